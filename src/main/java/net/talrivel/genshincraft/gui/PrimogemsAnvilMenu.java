/*
 * Holds a menu where four input slots feed a transmute recipe lookup, and a take-only output slot
 * shows the assembled result. Any change through an input slot calls update, which on the server
 * scans the transmute recipes, remembers the first match and writes its result to the output.
 * Taking the output runs the recipe's reduce on the inputs and then runs update again.
 * Shift-clicks move stacks between the five menu slots and the 36 player inventory slots, and
 * closing the menu hands the inputs back to the player.
 */
package net.talrivel.genshincraft.gui;

import java.util.List;

import net.talrivel.genshincraft.block.GenshinBlocks;
import net.talrivel.genshincraft.recipe.GenshinRecipes;
import net.talrivel.genshincraft.recipe.TransmuteInput;
import net.talrivel.genshincraft.recipe.TransmuteRecipe;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;

import org.jetbrains.annotations.NotNull;

public class PrimogemsAnvilMenu extends AbstractContainerMenu {
    /**
     * The factory uses the buffer constructor, which passes ContainerLevelAccess.NULL, so on that
     * side update never runs and stillValid falls back to true.
     */
    public static final MenuType<PrimogemsAnvilMenu> Type = IMenuTypeExtension.create(PrimogemsAnvilMenu::new);
    /**
     * Here inventory is the four-slot input container, not the player's inventory, while output
     * holds the single derived result stack.
     */
    private final Container inventory, output = new SimpleContainer(1);
    private final ContainerLevelAccess access;
    /**
     * Last recipe matched by update; take uses it to consume the inputs.
     */
    private RecipeHolder<TransmuteRecipe> recipe;

    public PrimogemsAnvilMenu(int containerId, Inventory inventory, RegistryFriendlyByteBuf buf) {
        this(containerId, inventory, new SimpleContainer(4), ContainerLevelAccess.NULL);
    }

    public PrimogemsAnvilMenu(int containerId, Inventory inventory, Container container, ContainerLevelAccess access) {
        super(Type, containerId);
        this.access = access;
        this.inventory = container;
        // Slot order is fixed: 0–3 are inputs, 4 is the output, 5–31 are the main inventory and
        // 32–40 the hotbar, and quickMoveStack and move rely on these indices.
        addSlot(new InputSlot(container, 0, 31, 39));
        addSlot(new InputSlot(container, 1, 80, 21));
        addSlot(new InputSlot(container, 2, 80, 39));
        addSlot(new InputSlot(container, 3, 80, 57));
        addSlot(new Slot(output, 0, 138, 39) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                take(player);
            }
        });
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j)
                addSlot(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int k = 0; k < 9; ++k)
            addSlot(new Slot(inventory, k, 8 + k * 18, 142));
    }

    private void take(Player player) {
        // The ServerPlayer check means inputs are only reduced on the server, and update then
        // recomputes the output from what is left.
        if (recipe != null && player instanceof ServerPlayer serverPlayer) {
            recipe.value().reduce(new TransmuteInput(((SimpleContainer) inventory).getItems()), serverPlayer);
            update();
        }
    }

    private void update() {
        access.execute((level, pos) -> {
            MinecraftServer server = level.getServer();
            // A level with no server yields null here, and the output is then left unchanged.
            if (server == null) return;
            List<RecipeHolder<TransmuteRecipe>> list = server.getRecipeManager().getAllRecipesFor(GenshinRecipes.TRANSMUTE);
            TransmuteInput input = new TransmuteInput(((SimpleContainer) inventory).getItems());
            // Recipes are tried in the order the recipe manager returns them, and the first match
            // wins; if none match, the output is emptied.
            for (RecipeHolder<TransmuteRecipe> holder : list) {
                if (holder.value().matches(input, level)) {
                    recipe = holder;
                    output.setItem(0, holder.value().assemble(input, level.registryAccess()));
                    return;
                }
            }
            output.setItem(0, ItemStack.EMPTY);
        });
    }

    // Prefers the hotbar while it has a free slot, otherwise falls back to the main inventory
    private boolean move(ItemStack stack) {
        // Each empty hotbar slot found triggers a merge attempt over the whole hotbar range, and
        // the first success returns true.
        for (int i = slots.size() - 9; i < slots.size(); ++i)
            if (slots.get(i).getItem().isEmpty() && moveItemStackTo(stack, slots.size() - 9, slots.size(), false))
                return true;
        // Range 5 up to size-9 is the main inventory, which skips the five menu slots.
        return moveItemStackTo(stack, 5, slots.size() - 9, false);
    }

    @Override
    public @NotNull ItemStack quickMoveStack(Player player, int index) {
        ItemStack item = ItemStack.EMPTY;
        Slot slot = slots.get(index);
        if (slot.hasItem()) {
            ItemStack stack = slot.getItem();
            item = stack.copy();
            // Slots below 5 (inputs and output) go to the player's inventory, and everything else
            // goes into menu slots 0–4; if nothing could move, EMPTY ends the shift-click.
            if (index < 5 ? !move(stack) : !moveItemStackTo(stack, 0, 5, false)) return ItemStack.EMPTY;
            if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
            else slot.setChanged();
            // An unchanged count means nothing moved, and returning EMPTY stops the repeated
            // shift-click loop.
            if (item.getCount() == stack.getCount())
                return ItemStack.EMPTY;
            // For the output slot this runs take, so a shift-click consumes the inputs just like a
            // normal pickup.
            slot.onTake(player, item);
        }
        return item;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // clearContainer returns the input stacks to the player; with NULL access nothing happens.
        access.execute((level, pos) -> clearContainer(player, inventory));
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays valid only while the block at pos is still the primogems anvil and the
        // player is within interaction range plus 4; with NULL access it defaults to true.
        return access.evaluate((level, pos) ->
                level.getBlockState(pos).is(GenshinBlocks.primogems_anvil) && player.canInteractWithBlock(pos, 4), true);
    }

    private class InputSlot extends Slot {
        public InputSlot(Container container, int index, int x, int y) {
            super(container, index, x, y);
        }

        @Override
        public void setChanged() {
            super.setChanged();
            update();
        }
    }
}
