package net.talrivel.genshincraft.item.artifact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

/**
 * A player's store of up to 2000 artifacts, beside the five equipped ones. On the server the
 * stacks are kept packed from index 0, so size() is both the number of artifacts and the first
 * free index. A slot emptied in place (removeItemNoUpdate, or a stack used up by a quick move)
 * stays as a gap until setChanged packs the list again.
 */
public class ArtifactInventory implements Container, Iterable<ItemStack> {
    private static final int CAPACITY = 2000;
    private final List<ItemStack> items = new ArrayList<>();
    /**
     * True for the client copy. The server decides every change; the client copy only holds the
     * stacks the server puts into given slots, so it is never packed and tryAdd stores nothing in
     * it.
     */
    private final boolean remote;

    private ArtifactInventory(boolean remote) {
        this.remote = remote;
    }

    public static ArtifactInventory create(boolean isClientSide) {
        return new ArtifactInventory(isClientSide);
    }

    /**
     * Replaces the contents with the saved stacks, in saved order. Stacks that no longer parse
     * (an item that is gone) are dropped, so the list stays packed.
     */
    public void load(HolderLookup.Provider provider, ListTag list) {
        items.clear();
        for (int i = 0; i < list.size(); i++) {
            var stack = ItemStack.parseOptional(provider, list.getCompound(i));
            if (!stack.isEmpty()) items.add(stack);
        }
    }

    /**
     * Number of stored stacks, gaps not yet packed included.
     */
    public int size() {
        return items.size();
    }

    /**
     * Appends the stack itself, not a copy, so the caller must drop its own reference (empty the
     * slot or the cursor) on success. Only artifacts are taken, and only while fewer than 2000 are
     * stored. On the client any artifact is reported as taken, the server's result reaching the
     * client with the next sync.
     */
    public boolean tryAdd(ItemStack stack) {
        if (!(stack.getItem() instanceof ArtifactItem)) return false;
        if (remote) return true;
        if (items.size() >= CAPACITY) return false;
        items.add(stack);
        return true;
    }

    @Override
    public int getContainerSize() {
        return CAPACITY;
    }

    @Override
    public boolean isEmpty() {
        for (ItemStack stack : items) {
            if (!stack.isEmpty()) return false;
        }
        return true;
    }

    @Override
    public @NotNull ItemStack getItem(int i) {
        // Indices past the stored stacks read as empty, so a view may look beyond the end.
        return i >= 0 && i < items.size() ? items.get(i) : ItemStack.EMPTY;
    }

    @Override
    public @NotNull ItemStack removeItem(int i, int j) {
        return ContainerHelper.removeItem(items, i, j);
    }

    @Override
    public @NotNull ItemStack removeItemNoUpdate(int i) {
        // Leaves a gap at i; setChanged packs it away.
        return ContainerHelper.takeItem(items, i);
    }

    @Override
    public void setItem(int i, @NotNull ItemStack stack) {
        // Anything but an artifact or an empty stack is dropped silently, as in the trinket
        // inventory. A stack placed past the end fills the indices before it with gaps.
        if (!stack.isEmpty() && !(stack.getItem() instanceof ArtifactItem)) return;
        if (i < items.size()) items.set(i, stack);
        else if (!stack.isEmpty() && i < CAPACITY) {
            while (items.size() < i) items.add(ItemStack.EMPTY);
            items.add(stack);
        }
    }

    /**
     * On the server, removes every empty stack, so the artifacts after a gap move up. Callers run
     * this after taking stacks out or using them up.
     */
    @Override
    public void setChanged() {
        if (!remote) items.removeIf(ItemStack::isEmpty);
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        return true;
    }

    @Override
    public void clearContent() {
        items.clear();
    }

    /**
     * Takes over the stacks of the old player's inventory when a player is recreated (respawn or
     * return from the End). The stack objects are shared, not copied.
     */
    public void restore(Player player) {
        items.clear();
        items.addAll(player.getArtifactInventory().items);
    }

    @Override
    public @NotNull Iterator<ItemStack> iterator() {
        return items.iterator();
    }
}
