// Stand-in for Minecraft's net.minecraft.client.gui.GuiGraphics (GUI pose, scissor and colour state; draws nothing).
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.joml.Matrix4f;

public class GuiGraphics {
    private final Minecraft minecraft;
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource bufferSource;
    private final Deque<int[]> scissorStack = new ArrayDeque<>();
    /**
     * Nothing in this stub sets this to true, so every draw call flushes the buffers at once.
     */
    private boolean managed;

    public GuiGraphics(Minecraft minecraft, MultiBufferSource.BufferSource bufferSource) {
        this.minecraft = minecraft;
        this.bufferSource = bufferSource;
    }

    public int guiWidth() {
        return minecraft.getWindow().getGuiScaledWidth();
    }

    public int guiHeight() {
        return minecraft.getWindow().getGuiScaledHeight();
    }

    public PoseStack pose() {
        return pose;
    }

    public MultiBufferSource.BufferSource bufferSource() {
        return bufferSource;
    }

    public void flush() {
        bufferSource.endBatch();
    }

    private void flushIfUnmanaged() {
        if (!managed) flush();
    }

    /**
     * This only records the clipped rectangle for containsPointInScissor, and unlike the game no
     * scissor test is applied to rendering.
     */
    public void enableScissor(int minX, int minY, int maxX, int maxY) {
        int[] top = scissorStack.peekLast();
        int[] rect = top == null ? new int[]{minX, minY, maxX, maxY}
                : new int[]{Math.max(minX, top[0]), Math.max(minY, top[1]), Math.min(maxX, top[2]), Math.min(maxY, top[3])};
        scissorStack.addLast(rect);
    }

    public void disableScissor() {
        if (scissorStack.pollLast() == null) throw new IllegalStateException("Scissor stack underflow");
    }

    public boolean containsPointInScissor(int x, int y) {
        int[] top = scissorStack.peekLast();
        return top == null || x >= top[0] && x < top[2] && y >= top[1] && y < top[3];
    }

    public void setColor(float r, float g, float b, float a) {
        flushIfUnmanaged();
        RenderSystem.setShaderColor(r, g, b, a);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fill(RenderType.guiOverlay(), minX, minY, maxX, maxY, 0, color);
    }

    public void fill(int minX, int minY, int maxX, int maxY, int z, int color) {
        fill(RenderType.guiOverlay(), minX, minY, maxX, maxY, z, color);
    }

    public void fill(RenderType renderType, int minX, int minY, int maxX, int maxY, int color) {
        fill(renderType, minX, minY, maxX, maxY, 0, color);
    }

    /**
     * Corners are used as given here, while the game first swaps a reversed minX/maxX or minY/maxY
     * pair.
     */
    public void fill(RenderType renderType, int minX, int minY, int maxX, int maxY, int z, int color) {
        Matrix4f matrix = pose.last().pose();
        VertexConsumer consumer = bufferSource.getBuffer(renderType);
        consumer.addVertex(matrix, minX, minY, z).setColor(color);
        consumer.addVertex(matrix, minX, maxY, z).setColor(color);
        consumer.addVertex(matrix, maxX, maxY, z).setColor(color);
        consumer.addVertex(matrix, maxX, minY, z).setColor(color);
        flushIfUnmanaged();
    }

    public void fillGradient(int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo) {
        fillGradient(RenderType.guiOverlay(), minX, minY, maxX, maxY, colorFrom, colorTo, 0);
    }

    public void fillGradient(RenderType renderType, int minX, int minY, int maxX, int maxY, int colorFrom, int colorTo, int z) {
        Matrix4f matrix = pose.last().pose();
        VertexConsumer consumer = bufferSource.getBuffer(renderType);
        consumer.addVertex(matrix, minX, minY, z).setColor(colorFrom);
        consumer.addVertex(matrix, minX, maxY, z).setColor(colorTo);
        consumer.addVertex(matrix, maxX, maxY, z).setColor(colorTo);
        consumer.addVertex(matrix, maxX, minY, z).setColor(colorFrom);
        flushIfUnmanaged();
    }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        if (text == null) return 0;
        int end = font.drawInBatch(text, x, y, color, dropShadow, pose.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
        flushIfUnmanaged();
        return end;
    }

    public int drawString(Font font, FormattedCharSequence text, int x, int y, int color, boolean dropShadow) {
        int end = font.drawInBatch(text, x, y, color, dropShadow, pose.last().pose(), bufferSource, Font.DisplayMode.NORMAL, 0, 15728880);
        flushIfUnmanaged();
        return end;
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getVisualOrderText(), x, y, color, dropShadow);
    }

    public void blitSprite(ResourceLocation sprite, int x, int y, int width, int height) {
        blitSprite(sprite, x, y, 0, width, height);
    }

    /**
     * This blits the whole texture at the sprite's location with UVs from 0 to 1, unlike the game,
     * which looks the sprite up in the GUI sprite atlas and applies its nine-slice or tile
     * scaling.
     */
    public void blitSprite(ResourceLocation sprite, int x, int y, int blitOffset, int width, int height) {
        blit(sprite, x, x + width, y, y + height, blitOffset, 0, 1, 0, 1);
    }

    public void blit(ResourceLocation atlas, int x, int y, float uOffset, float vOffset, int width, int height, int textureWidth, int textureHeight) {
        blit(atlas, x, y, width, height, uOffset, vOffset, width, height, textureWidth, textureHeight);
    }

    public void blit(ResourceLocation atlas, int x, int y, int width, int height, float uOffset, float vOffset, int uWidth, int vHeight, int textureWidth, int textureHeight) {
        blit(atlas, x, x + width, y, y + height, 0, uOffset / textureWidth, (uOffset + uWidth) / textureWidth, vOffset / textureHeight, (vOffset + vHeight) / textureHeight);
    }

    /**
     * The quad is queued through the buffer source with a text render type, while the game draws
     * it at once with the position-texture shader.
     */
    private void blit(ResourceLocation atlas, int x1, int x2, int y1, int y2, int blitOffset, float minU, float maxU, float minV, float maxV) {
        RenderSystem.setShaderTexture(0, atlas);
        Matrix4f matrix = pose.last().pose();
        VertexConsumer consumer = bufferSource.getBuffer(RenderType.text(atlas));
        consumer.addVertex(matrix, x1, y1, blitOffset).setUv(minU, minV);
        consumer.addVertex(matrix, x1, y2, blitOffset).setUv(minU, maxV);
        consumer.addVertex(matrix, x2, y2, blitOffset).setUv(maxU, maxV);
        consumer.addVertex(matrix, x2, y1, blitOffset).setUv(maxU, minV);
        flushIfUnmanaged();
    }

    public void renderItem(ItemStack stack, int x, int y) {
        renderItem(minecraft.player, minecraft.level, stack, x, y, 0);
    }

    public void renderItem(LivingEntity entity, ItemStack stack, int x, int y, int seed) {
        renderItem(entity, entity.level(), stack, x, y, seed);
    }

    public void renderFakeItem(ItemStack stack, int x, int y) {
        renderItem(null, minecraft.level, stack, x, y, 0);
    }

    private void renderItem(LivingEntity entity, Level level, ItemStack stack, int x, int y, int seed) {
        if (stack.isEmpty()) return;
        BakedModel model = minecraft.getItemRenderer().getModel(stack, level, entity, seed);
        pose.pushPose();
        pose.translate(x + 8, y + 8, 150);
        pose.scale(16.0F, -16.0F, 16.0F);
        minecraft.getItemRenderer().render(stack, ItemDisplayContext.GUI, false, pose, bufferSource, 15728880, OverlayTexture.NO_OVERLAY, model);
        flush();
        pose.popPose();
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) {
        renderItemDecorations(font, stack, x, y, null);
    }

    /**
     * This draws only the count or the given text, while the game also draws the durability bar
     * and the cooldown overlay.
     */
    public void renderItemDecorations(Font font, ItemStack stack, int x, int y, String text) {
        if (stack.isEmpty()) return;
        pose.pushPose();
        if (stack.getCount() != 1 || text != null) {
            String count = text == null ? String.valueOf(stack.getCount()) : text;
            pose.translate(0.0F, 0.0F, 200.0F);
            drawString(font, count, x + 17 - font.width(count), y + 9, 0xFFFFFF, true);
        }
        pose.popPose();
    }

    /**
     * The tooltip methods draw nothing here, unlike the game.
     */
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) {
    }

    public void renderTooltip(Font font, Component text, int mouseX, int mouseY) {
    }

    public void renderTooltip(Font font, List<Component> lines, Optional<TooltipComponent> image, int mouseX, int mouseY) {
    }
}
