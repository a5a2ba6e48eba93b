/*
 * Adds element markers to item slot decorations. A stack with a permanent infusion that has its
 * icon flag set gets its element sprite at 30% alpha over the slot. A stack with a nonzero
 * elemental infusion instead gets a colour bar that rises from the slot bottom in proportion to
 * count over max. fillRect is a float-coordinate fill, so bar heights that are not whole pixels
 * are kept rather than rounded.
 */
package net.talrivel.genshincraft.mixin.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.talrivel.genshincraft.data.ElementalInfusionContent;
import net.talrivel.genshincraft.data.GenshinComponents;
import net.talrivel.genshincraft.data.PermanentInfusion;
import net.talrivel.genshincraft.element.Element;
import net.talrivel.genshincraft.item.element.ElementItem;
import net.talrivel.genshincraft.render.Render;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.FastColor;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GuiGraphics.class)
public abstract class GuiGraphicsMixin {
	@Final @Shadow private PoseStack pose;
	@Final @Shadow private MultiBufferSource.BufferSource bufferSource;

	/**
	 * Injected before popPose, so the slot's pose transform still applies to what is drawn here.
	 */
	@Inject(method = "renderItemDecorations(Lnet/minecraft/client/gui/Font;Lnet/minecraft/world/item/ItemStack;IILjava/lang/String;)V", at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/PoseStack;popPose()V"))
	private void render(Font font, ItemStack stack, int xOffset, int yOffset, String text, CallbackInfo ci) {
		PermanentInfusion permanentInfusion = stack.get(GenshinComponents.PERMANENT_INFUSION);
		if (permanentInfusion != null) {
			// A permanent infusion without the icon flag returns here, so no infusion bar is drawn
			// either.
			if (!permanentInfusion.icon()) return;
			Render render = new Render();
			TextureAtlasSprite sprite = render.atlas.apply(ElementItem.getTexture(permanentInfusion.type()));
			render.push(pose.last().pose(), xOffset, yOffset, 16, 16, 1, sprite.getU0(), sprite.getV0(), sprite.getU1(), sprite.getV1(), 1, 1, 1, 0.3F);
			// Depth testing is switched off for this draw only, so the sprite is drawn whatever
			// depth the item already wrote.
			RenderSystem.disableDepthTest();
			render.draw();
			RenderSystem.enableDepthTest();
			return;
		}
		ElementalInfusionContent infusion = stack.get(GenshinComponents.ELEMENTAL_INFUSION);
		if (infusion != null && infusion.type != 0) {
			// The stored type indexes Element.Type.values(); 0 is treated as no infusion.
			Element.Type type = Element.Type.values()[infusion.type];
			// max is capped at 16 and the count at max. For example, max 4 and count 3 give p =
			// 0.75 and a 12-px bar from y+4 to y+16. With max 1 and any count, the whole slot is
			// filled.
			int max = Math.min(16, infusion.max);
			int v = Math.min(max, infusion.count);
			if (max == 1 && v >= 1)
				fill(RenderType.guiOverlay(), xOffset, yOffset, xOffset + 16, yOffset + 16, ElementItem.getElementColor(type));
			else {
				float p = (float)v / max;
				float ff = yOffset + 16F * (1 - p);
				fillRect(RenderType.guiOverlay(), xOffset, ff, xOffset + 16, ff + 16F * p, 0, ElementItem.getElementColor(type));
			}
		}
	}

	@Shadow
	
	public abstract void fill(RenderType renderType, int minX, int minY, int maxX, int maxY, int color);

	@Shadow
	protected abstract void flushIfUnmanaged();

	@Unique
	private void fillRect(RenderType renderType, float x0, float y0, float x1, float y1, int blitOffset, int color) {
		Matrix4f matrix4f = this.pose.last().pose();
		// The corners are swapped so that x0 ≥ x1 and y0 ≥ y1, which fixes the vertex winding
		// whatever order the caller uses.
		if (x0 < x1) {
			float i = x0;
			x0 = x1;
			x1 = i;
		}

		if (y0 < y1) {
			float i = y0;
			y0 = y1;
			y1 = i;
		}

		// The ARGB channels are turned into 0–1 floats for setColor, which takes red, green, blue,
		// then alpha.
		float f = (float)FastColor.ARGB32.alpha(color) / 255.0F;
		float g = (float)FastColor.ARGB32.red(color) / 255.0F;
		float h = (float)FastColor.ARGB32.green(color) / 255.0F;
		float k = (float)FastColor.ARGB32.blue(color) / 255.0F;
		VertexConsumer vertexConsumer = this.bufferSource.getBuffer(renderType);
		vertexConsumer.addVertex(matrix4f, x0, y0, (float)blitOffset).setColor(g, h, k, f);
		vertexConsumer.addVertex(matrix4f, x0, y1, (float)blitOffset).setColor(g, h, k, f);
		vertexConsumer.addVertex(matrix4f, x1, y1, (float)blitOffset).setColor(g, h, k, f);
		vertexConsumer.addVertex(matrix4f, x1, y0, (float)blitOffset).setColor(g, h, k, f);
		this.flushIfUnmanaged();
	}
}
