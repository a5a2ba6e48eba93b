/*
 * Holds one guide book reference for REI. It stores an item stack or an item tag, the number of
 * references, the filter text and predicate used to open the guide on it, and a visibility check.
 * The same one-entry list is returned as both input and output, so the display can be reached from
 * either side in REI. FILTER hides these displays while their visibility check is false.
 */
package net.talrivel.genshincraft.linkage.rei;

import dev.architectury.event.EventResult;

import java.util.List;
import java.util.function.BooleanSupplier;

import me.shedaniel.rei.api.client.registry.display.visibility.DisplayVisibilityPredicate;
import me.shedaniel.rei.api.common.category.CategoryIdentifier;
import me.shedaniel.rei.api.common.display.Display;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.util.EntryIngredients;

import net.talrivel.genshincraft.gui.GuideBookScreen;
import net.talrivel.genshincraft.guidebook.GuideBookManager;
import net.talrivel.genshincraft.misc.ItemStackKey;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class GuideBookRefDisplay implements Display {
    private final List<EntryIngredient> refs;
    /**
     * FILTER reads this check again each time it runs, so visibility can change at runtime without
     * rebuilding the display.
     */
    private final BooleanSupplier visible;
    public final EntryIngredient ref;
    public final int count;
    public final String filterText;
    public final GuideBookScreen.Filter filter;

    /**
     * Other displays always pass. A reference display passes while it is visible, and otherwise is
     * forced hidden with interruptFalse.
     */
    public static final DisplayVisibilityPredicate FILTER = (category, display) -> {
        if (display instanceof GuideBookRefDisplay refDisplay) {
            if (refDisplay.visible.getAsBoolean()) return EventResult.pass();
            else return EventResult.interruptFalse();
        }
        return EventResult.pass();
    };

    public GuideBookRefDisplay(ItemStackKey refStack, BooleanSupplier visible, int refCount) {
        this.ref = EntryIngredients.of(refStack.value());
        this.refs = List.of(this.ref);
        // For an apple stack this gives "@[item=minecraft:apple]"; only the item id goes into the
        // text, not the stack's components.
        this.filterText = "@[item=%s]".formatted(BuiltInRegistries.ITEM.getKey(refStack.value().getItem()));
        // True when the manager's item links for current contain the pair of this exact
        // ItemStackKey and value.
        this.filter = (current, value) -> GuideBookManager.instance.itemLinks(current).containsEntry(refStack, value);
        this.count = refCount;
        this.visible = visible;
    }

    public GuideBookRefDisplay(TagKey<Item> refStack, BooleanSupplier visible, int refCount) {
        this.ref = EntryIngredients.ofItemTag(refStack);
        this.refs = List.of(this.ref);
        // The tag form adds a '#', for example "@[item=#minecraft:logs]", and the predicate checks
        // the tag links instead.
        this.filterText = "@[item=#%s]".formatted(refStack.location());
        this.filter = (current, value) -> GuideBookManager.instance.itemTagLinks(current).containsEntry(refStack, value);
        this.count = refCount;
        this.visible = visible;
    }

    @Override
    public List<EntryIngredient> getInputEntries() {
        return refs;
    }

    @Override
    public List<EntryIngredient> getOutputEntries() {
        return refs;
    }

    @Override
    public CategoryIdentifier<?> getCategoryIdentifier() {
        return REIPlugin.GUIDEBOOK_REF;
    }
}
