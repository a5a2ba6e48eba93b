// Stand-in for Minecraft's net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen (tab selection and slot wrapping).
package net.minecraft.client.gui.screens.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends EffectRenderingInventoryScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
    private static CreativeModeTab selectedTab;
    private List<Slot> originalSlots;

    public CreativeModeInventoryScreen(LocalPlayer player) {
        super(new ItemPickerMenu(player), player.getInventory(), Component.empty());
        this.imageWidth = 195;
        this.imageHeight = 136;
    }

    @Override
    protected void init() {
        super.init();
        if (selectedTab != null) selectTab(selectedTab);
    }

    private void selectTab(CreativeModeTab tab) {
        selectedTab = tab;
        if (tab.getType() == CreativeModeTab.Type.INVENTORY) {
            List<Slot> source = minecraft.player.inventoryMenu.slots;
            if (originalSlots == null) originalSlots = new ArrayList<>(menu.slots);
            menu.slots.clear();
            for (int i = 0; i < source.size(); i++) {
                // Every player slot goes into a 9-wide grid; Minecraft places armor, offhand and
                // crafting slots at their own spots and adds a destroy-item slot.
                menu.slots.add(new SlotWrapper(source.get(i), i, 9 + i % 9 * 18, 54 + i / 9 * 18));
            }
        } else if (originalSlots != null) {
            menu.slots.clear();
            menu.slots.addAll(originalSlots);
            originalSlots = null;
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Only the player preview is handled; Minecraft also draws the tab background, tabs and
        // scroller.
        if (selectedTab != null && selectedTab.getType() == CreativeModeTab.Type.INVENTORY) {
            InventoryScreen.renderEntityInInventoryFollowsMouse(graphics, leftPos + 73, topPos + 6, leftPos + 105, topPos + 49, 20, 0.0625F, mouseX, mouseY, minecraft.player);
        }
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // Passes straight up; Minecraft sends keys to the search box and hotbar save and load
        // first.
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        public final NonNullList<ItemStack> items = NonNullList.create();

        public ItemPickerMenu(Player player) {
            super(null, 0);
        }

        @Override
        public ItemStack quickMoveStack(Player player, int index) {
            return ItemStack.EMPTY;
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }
    }

    public static class SlotWrapper extends Slot {
        final Slot target;

        public SlotWrapper(Slot target, int index, int x, int y) {
            super(target.container, index, x, y);
            this.target = target;
        }

        @Override
        public ItemStack getItem() {
            return target.getItem();
        }

        @Override
        public void set(ItemStack stack) {
            target.set(stack);
        }
    }

    public static class CustomCreativeSlot extends Slot {
        public CustomCreativeSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }
    }
}
