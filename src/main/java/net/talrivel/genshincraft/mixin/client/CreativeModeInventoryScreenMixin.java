/*
 * Extends the creative inventory screen. It pins vision slots to a fixed spot, draws a slot frame
 * behind them, and adds an artifacts button that sends an OpenScreenPacket. The button is shown
 * only on the inventory tab. The vision toggle key moves the hovered slot's item into the player's
 * vision inventory.
 */
package net.talrivel.genshincraft.mixin.client;

import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.talrivel.genshincraft.item.element.VisionInventory;
import net.talrivel.genshincraft.item.element.VisionSlot;
import net.talrivel.genshincraft.network.KeyEvents;
import net.talrivel.genshincraft.network.Networking;
import net.talrivel.genshincraft.network.packet.OpenScreenPacket;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CreativeModeInventoryScreen.class)
public abstract class CreativeModeInventoryScreenMixin extends EffectRenderingInventoryScreen<CreativeModeInventoryScreen.ItemPickerMenu> {
	/**
	 * Normal and highlighted sprites for the artifacts button.
	 */
	@Unique
	private static final WidgetSprites ARTIFACT = new WidgetSprites(ResourceLocation.fromNamespaceAndPath("genshincraft", "artifact"),
			ResourceLocation.fromNamespaceAndPath("genshincraft", "artifact_highlighted"));
	/**
	 * Created in init. The init injection runs right after the super init call, so the button
	 * already exists when selectTab reads it.
	 */
	@Unique
	private Button artifact;

	public CreativeModeInventoryScreenMixin(CreativeModeInventoryScreen.ItemPickerMenu abstractContainerMenu, Inventory inventory, Component component) {
		super(abstractContainerMenu, inventory, component);
	}

	/**
	 * When selectTab wraps menu slots for the creative inventory tab, vision slots get fixed
	 * coordinates (127, 20) instead of their menu positions. Every other slot keeps its own
	 * coordinates.
	 */
	@WrapOperation(method = "selectTab", at = @At(value = "NEW", target = "(Lnet/minecraft/world/inventory/Slot;III)Lnet/minecraft/client/gui/screens/inventory/CreativeModeInventoryScreen$SlotWrapper;"))
	private CreativeModeInventoryScreen.SlotWrapper slotWrapper(Slot target, int slotIndex, int x, int y, Operation<CreativeModeInventoryScreen.SlotWrapper> operation) {
		if(target instanceof VisionSlot) return operation.call(target, slotIndex, 127, 20);
		return operation.call(target, slotIndex, x, y);
	}

	@Inject(method = "renderBg", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;renderEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphics;IIIIIFFFLnet/minecraft/world/entity/LivingEntity;)V"))
	private void renderBg(GuiGraphics graphics, float partial, int mouseX, int mouseY, CallbackInfo info) {
		// Draws the 18x18 slot texture at (126, 19), one pixel up and left of the vision slot, so
		// it frames the item. It is drawn just before the player model.
		graphics.blit(Render.slot, leftPos + 126, topPos + 19, 0, 0,18,18,18,18);
	}

	/**
	 * Runs before vanilla key handling and only acts when the toggle vision key is pressed over a
	 * slot.
	 */
	@Inject(method = "keyPressed", at = @At("HEAD"))
	private void keyPressed(int keyCode, int scanCode, int modifiers, CallbackInfoReturnable<Boolean> info) {
		if(KeyEvents.TOGGLE_VISION.matches(keyCode, scanCode) && hoveredSlot != null) {
			VisionInventory vision = minecraft.player.getVision();
			ItemStack stack;
			// Creative palette slots give a copy, so the palette keeps its item. For other slots,
			// the hovered item goes into vision slot 1 and the item from vision slot 0 goes into
			// the hovered slot.
			if((Object) hoveredSlot instanceof CreativeModeInventoryScreen.CustomCreativeSlot) {
				vision.setItem(1, hoveredSlot.getItem().copy());
			} else {
				stack = vision.getItem(0);
				vision.setItem(1, hoveredSlot.getItem());
				hoveredSlot.set(stack);
			}
			// Pushes the changed slots through the player's inventory menu to its listeners.
			minecraft.player.inventoryMenu.broadcastChanges();
		}
	}

	@Inject(method = "init", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/EffectRenderingInventoryScreen;init()V", shift = At.Shift.AFTER))
	private void init(CallbackInfo info) {
		// A 20 by 18 button at (145, 19), just right of the vision slot frame.
		addRenderableWidget(artifact = new ImageButton(leftPos + 145, topPos + 19, 20,18, ARTIFACT,
				button -> Networking.createPacket(new OpenScreenPacket()).send()));
		artifact.setTooltip(Tooltip.create(Component.translatable("menu.genshincraft.artifacts")));
	}

	/**
	 * Runs before the tab switch, so the button is hidden on every tab except the inventory tab.
	 */
	@Inject(method = "selectTab", at = @At("HEAD"))
	private void selectTab(CreativeModeTab tab, CallbackInfo info) {
		artifact.visible = tab.getType() == CreativeModeTab.Type.INVENTORY;
	}
}
