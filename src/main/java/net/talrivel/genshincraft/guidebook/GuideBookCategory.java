/*
 * A set of guide holders that is filled with add() and then frozen by lock(), which turns it into
 * an immutable snapshot and builds two-way lookups between guide ids and holders.
 */
package net.talrivel.genshincraft.guidebook;

import com.google.common.collect.ImmutableSet;

import java.util.AbstractSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class GuideBookCategory extends AbstractSet<GuideBookCategory.Holder> {
    private Set<Holder> set = new HashSet<>();
    private Map<ResourceLocation, Holder> byId;
    private Map<Holder, ResourceLocation> toId;

    @Override
    public boolean add(Holder holder) {
        return set.add(holder);
    }

    @Override
    public Iterator<Holder> iterator() {
        return set.iterator();
    }

    @Override
    public int size() {
        return set.size();
    }

    /**
     * The get methods only work after lock(), because before it both maps are null. Calling add()
     * after lock() throws, because the set is then an ImmutableSet.
     */
    public void lock() {
        set = ImmutableSet.copyOf(set);
        byId = new HashMap<>();
        toId = new HashMap<>();
        set.forEach(e -> {
            // If two holders share an id, whichever is visited last keeps the byId slot.
            byId.put(e.id, e);
            toId.put(e, e.id);
        });
    }

    public Holder get(ResourceLocation id) {
        return byId.get(id);
    }

    public ResourceLocation get(Holder holder) {
        return toId.get(holder);
    }

    public record Holder(ResourceLocation id, GuideBook value) {
    }
}
