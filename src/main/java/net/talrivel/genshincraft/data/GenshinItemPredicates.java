/*
 * Adds two item sub-predicate types under the genshincraft namespace to the vanilla registry. The
 * static block that does this runs only when the class is first initialised. Both types use
 * Codec.unit, so their JSON takes no fields.
 */
package net.talrivel.genshincraft.data;

import com.mojang.serialization.Codec;

import net.talrivel.genshincraft.gui.ElementalInfusionMenu;
import net.minecraft.advancements.critereon.ItemSubPredicate;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class GenshinItemPredicates {
    static {
        register("is_not_blocked", Codec.unit((ItemSubPredicate) stack -> !(stack.getItem() instanceof ElementalInfusionMenu.BlockedItem)));
        // An item without the component falls back to PermanentInfusion.EMPTY, whose overwritable
        // flag is true, so the item passes.
        register("can_overwrite_infusion", Codec.unit((ItemSubPredicate) stack -> stack.getOrDefault(GenshinComponents.PERMANENT_INFUSION, PermanentInfusion.EMPTY).overwritable()));
    }

    private static <T extends ItemSubPredicate> void register(String name, Codec<T> codec) {
        Registry.register(BuiltInRegistries.ITEM_SUB_PREDICATE_TYPE, ResourceLocation.fromNamespaceAndPath("genshincraft", name), new ItemSubPredicate.Type<>(codec));
    }
}
