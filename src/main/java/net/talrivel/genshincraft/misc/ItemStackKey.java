/*
 * Lets an ItemStack serve as a map key. Hash and equality go by item and components and ignore
 * count, and an empty stack only equals another empty one.
 */
package net.talrivel.genshincraft.misc;

import net.minecraft.world.item.ItemStack;

public record ItemStackKey(ItemStack value) {
    public ItemStackKey {
        if (value == null) throw new NullPointerException("value is null");
    }
    @Override
    public int hashCode() {
        return ItemStack.hashItemAndComponents(value);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStackKey(ItemStack to) && (value == to || value.isEmpty() == to.isEmpty() && ItemStack.isSameItemSameComponents(value, to));
    }
}
