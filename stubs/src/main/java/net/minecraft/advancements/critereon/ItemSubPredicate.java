// Stand-in for Minecraft's net.minecraft.advancements.critereon.ItemSubPredicate (a registered item stack test).
package net.minecraft.advancements.critereon;

import com.mojang.serialization.Codec;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import java.util.Map;

public interface ItemSubPredicate {
    Codec<Map<Type<?>, ItemSubPredicate>> CODEC = Codec.lazyInitialized(() -> Codec.dispatchedMap(BuiltInRegistries.ITEM_SUB_PREDICATE_TYPE.byNameCodec(), Type::codec));

    boolean matches(ItemStack stack);

    record Type<T extends ItemSubPredicate>(Codec<T> codec) {
    }
}
