// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.AttributeMap (an entity's live attribute instances).
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import org.jetbrains.annotations.Nullable;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Set<AttributeInstance> dirtyAttributes = new HashSet<>();
    private final AttributeSupplier supplier;

    public AttributeMap(AttributeSupplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Every change lands in this one set here, while the game also keeps a second set that holds
     * only client-syncable attributes.
     */
    private void onAttributeModified(AttributeInstance instance) {
        dirtyAttributes.add(instance);
    }

    public Set<AttributeInstance> getDirtyAttributes() {
        return dirtyAttributes;
    }

    public Collection<AttributeInstance> getSyncableAttributes() {
        return attributes.values().stream().filter(i -> i.getAttribute().value().isClientSyncable()).toList();
    }

    @Nullable
    public AttributeInstance getInstance(Holder<Attribute> attribute) {
        return attributes.computeIfAbsent(attribute, a -> supplier.createInstance(this::onAttributeModified, a));
    }

    public boolean hasAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute) != null || supplier.hasAttribute(attribute);
    }

    public boolean hasModifier(Holder<Attribute> attribute, ResourceLocation id) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.getModifier(id) != null : false;
    }

    public double getValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.getValue() : supplier.getValue(attribute);
    }

    public double getBaseValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        return instance != null ? instance.getBaseValue() : supplier.getBaseValue(attribute);
    }

    public void assignAllValues(AttributeMap other) {
        other.attributes.values().forEach(instance -> {
            AttributeInstance mine = getInstance(instance.getAttribute());
            if (mine != null) mine.replaceFrom(instance);
        });
    }
}
