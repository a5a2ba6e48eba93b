// Stand-in for REI's me.shedaniel.rei.api.common.util.EntryIngredients (plain state).
package me.shedaniel.rei.api.common.util;

import java.util.function.Function;
import me.shedaniel.rei.api.common.entry.EntryIngredient;
import me.shedaniel.rei.api.common.entry.EntryStack;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class EntryIngredients {
    public static EntryIngredient of(ItemStack stack) {
        return EntryIngredient.builder().add(EntryStacks.of(stack)).build();
    }

    public static EntryIngredient of(ItemLike item, int count) {
        return of(new ItemStack(item, count));
    }

    public static EntryIngredient ofTag(TagKey<Item> tag, Function<Holder<Item>, ? extends EntryStack<?>> mapper) {
        EntryIngredient.Builder builder = EntryIngredient.builder();
        BuiltInRegistries.ITEM.getTag(tag).ifPresent(set -> {
            for (Holder<Item> holder : set) builder.add(mapper.apply(holder));
        });
        return builder.build();
    }

    public static EntryIngredient ofItemTag(TagKey<Item> tag) {
        return ofTag(tag, holder -> EntryStacks.of(holder.value()));
    }
}
