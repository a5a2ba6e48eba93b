// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (player inventory slots and the 2x2 grid).
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;

/**
 * Lacks Minecraft's abstract recipe-book grid methods.
 */
public class InventoryMenu extends RecipeBookMenu<CraftingInput, CraftingRecipe> {
    public static final ResourceLocation BLOCK_ATLAS = ResourceLocation.withDefaultNamespace("textures/atlas/blocks.png");
    public static final int INV_SLOT_START = 9;
    public static final int USE_ROW_SLOT_START = 36;
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 2, 2);
    private final SimpleContainer resultSlots = new SimpleContainer(1);

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        addSlot(new Slot(resultSlots, 0, 154, 28) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        for (int i = 0; i < 2; i++)
            for (int j = 0; j < 2; j++)
                addSlot(new Slot(craftSlots, j + i * 2, 98 + j * 18, 18 + i * 18));
        // Armor slots here accept any stack and show no empty-slot icon, unlike Minecraft, which
        // admits only gear for each slot.
        for (int i = 0; i < 4; i++)
            addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 9; j++)
                addSlot(new Slot(inventory, j + (i + 1) * 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; i++)
            addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    public CraftingContainer getCraftSlots() {
        return craftSlots;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack before = stack.copy();
        boolean moved;
        // Routes every stack by range alone. Minecraft moves the result slot in reverse order and
        // sends armor and shields to their own slots first.
        if (index < INV_SLOT_START || index == 45) moved = moveItemStackTo(stack, INV_SLOT_START, 45, false);
        else if (index < USE_ROW_SLOT_START) moved = moveItemStackTo(stack, USE_ROW_SLOT_START, 45, false);
        else moved = moveItemStackTo(stack, INV_SLOT_START, USE_ROW_SLOT_START, false);
        if (!moved) return ItemStack.EMPTY;
        if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, stack);
        return before;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        resultSlots.clearContent();
        if (!player.level().isClientSide) clearContainer(player, craftSlots);
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
