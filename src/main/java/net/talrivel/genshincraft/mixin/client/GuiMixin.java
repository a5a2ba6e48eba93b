/*
 * Extends the HUD in three ways. It draws an extra slot beside the hotbar for the player's vision
 * item. It hides the crosshair once the musket aim animation passes tick 4. It recolours the
 * highlighted item name. Name colour is chosen in order: a block item whose block implements
 * ICustomNameColor, then an item that does, then, for common-rarity stacks only, the
 * permanent-infusion element colour, then a nonzero elemental-infusion colour. Otherwise vanilla
 * styling is used.
 */
package net.talrivel.genshincraft.mixin.client;

import com.llamalad7.mixinextras.sugar.Local;

import java.util.function.UnaryOperator;

import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.interfaces.ICustomNameColor;
import net.talrivel.genshincraft.item.MiscItems;
import net.talrivel.genshincraft.item.element.ElementItem;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public abstract class GuiMixin {
	/**
	 * This vanilla off-hand slot sprite is used as the background of the vision slot.
	 */
	@Unique private static final ResourceLocation ICON = ResourceLocation.withDefaultNamespace("hud/hotbar_offhand_left");
	@Shadow @Final private Minecraft minecraft;
	@Shadow private ItemStack lastToolHighlight;

	@Inject(at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/systems/RenderSystem;disableBlend()V", ordinal = 0, remap = false), method = "renderItemHotbar")
	private void renderItemHotbar(GuiGraphics guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci, @Local Player localPlayer) {
		if (!localPlayer.getVision().isEmpty()) {
			int i = guiGraphics.guiWidth() / 2;
			// The background sits 98 px right of screen centre. The item inside it is offset 3 px
			// right and 4 px down (101−98, 23−19).
			guiGraphics.blitSprite(ICON, i + 98, guiGraphics.guiHeight() - 23, 29, 24);
			this.renderSlot(guiGraphics, i + 101, guiGraphics.guiHeight() - 19, deltaTracker, localPlayer, localPlayer.getVision().getItem(0), 256);
		}
	}

	@Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
	private void renderCrosshair(GuiGraphics guiGraphics, DeltaTracker deltaTracker, CallbackInfo ci) {
		assert minecraft.player != null;
		// The crosshair is hidden only while the musket is in the main hand and its animation tick
		// is past 4.
		if (minecraft.player.getMainHandItem().is(MiscItems.electro_musket) && minecraft.player.getMusketAnimationTick() > 4)
			ci.cancel();
	}

	@Shadow
	
	protected abstract void renderSlot(GuiGraphics guiGraphics, int x, int y, DeltaTracker deltaTracker, Player player, ItemStack itemStack, int seed);

	/**
	 * Replaces the name's withStyle call. The formatter still runs, and the colour is set
	 * afterwards, so it overrides any colour the formatter applied.
	 */
	@Redirect(method = "renderSelectedItemName(Lnet/minecraft/client/gui/GuiGraphics;I)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/network/chat/MutableComponent;withStyle(Ljava/util/function/UnaryOperator;)Lnet/minecraft/network/chat/MutableComponent;"))
	private MutableComponent withStyle(MutableComponent instance, UnaryOperator<Style> formatter) {
		Item item = lastToolHighlight.getItem();
		if (item instanceof BlockItem blockItem && blockItem.getBlock() instanceof ICustomNameColor nameColor)
			return instance.setStyle(formatter.apply(instance.getStyle()).withColor(nameColor.getCustomNameColor(lastToolHighlight)));
		else if (item instanceof ICustomNameColor nameColor)
			return instance.setStyle(formatter.apply(instance.getStyle()).withColor(nameColor.getCustomNameColor(lastToolHighlight)));
		else if (lastToolHighlight.getRarity() == Rarity.COMMON) {
			PermanentInfusion permanentInfusion = lastToolHighlight.get(GenshinComponents.PERMANENT_INFUSION);
			if (permanentInfusion != null)
				return instance.setStyle(formatter.apply(instance.getStyle()).withColor(ElementItem.getElementColor(permanentInfusion.type())));
			ElementalInfusionContent infusion = lastToolHighlight.get(GenshinComponents.ELEMENTAL_INFUSION);
			if (infusion != null && infusion.type != 0)
				return instance.setStyle(formatter.apply(instance.getStyle()).withColor(ElementItem.getElementColor(infusion.type)));
		}
		// No custom colour applies, so the original styling call is made unchanged.
		return instance.withStyle(formatter);
	}
}
