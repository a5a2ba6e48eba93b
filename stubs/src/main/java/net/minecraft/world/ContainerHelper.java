// Stand-in for Minecraft's net.minecraft.world.ContainerHelper.
package net.minecraft.world;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> stacks, int index, int amount) {
        if (index < 0 || index >= stacks.size() || amount <= 0) return ItemStack.EMPTY;
        ItemStack stack = stacks.get(index);
        return stack.isEmpty() ? ItemStack.EMPTY : stack.split(amount);
    }

    public static ItemStack takeItem(List<ItemStack> stacks, int index) {
        if (index < 0 || index >= stacks.size()) return ItemStack.EMPTY;
        ItemStack stack = stacks.get(index);
        stacks.set(index, ItemStack.EMPTY);
        return stack;
    }

    public static int clearOrCountMatchingItems(Container container, Predicate<ItemStack> filter, int max, boolean countOnly) {
        int total = 0;
        for (int i = 0; i < container.getContainerSize(); i++) {
            ItemStack stack = container.getItem(i);
            int n = clearOrCountMatchingItems(stack, filter, max - total, countOnly);
            if (n > 0 && !countOnly && stack.isEmpty()) container.setItem(i, ItemStack.EMPTY);
            total += n;
        }
        return total;
    }

    public static int clearOrCountMatchingItems(ItemStack stack, Predicate<ItemStack> filter, int max, boolean countOnly) {
        if (stack.isEmpty() || !filter.test(stack)) return 0;
        if (countOnly) return stack.getCount();
        int n = max < 0 ? stack.getCount() : Math.min(max, stack.getCount());
        stack.shrink(n);
        return n;
    }
}
