/*
 * Draws client-side GUI quads, colored rectangles, text and items, mostly by queuing vertices into
 * one immediate buffer source that a caller flushes with draw(). The push methods each write four
 * corners of a textured quad into a buffer chosen by render type; fill and posColor do the same
 * for untextured color. The render types are defined in the nested subclass of RenderType and all
 * turn off depth testing. As a result, what is drawn later lands on top, whatever its z value.
 * renderItem is the exception: it writes into the GuiGraphics buffer source and flushes that
 * itself.
 */
package net.talrivel.genshincraft.render;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.talrivel.genshincraft.render.text.TextRenderer;
import net.minecraft.CrashReport;
import net.minecraft.CrashReportCategory;
import net.minecraft.ReportedException;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

import org.joml.Matrix4f;
import org.joml.Vector4f;

@OnlyIn(Dist.CLIENT)
public class Render {
    /**
     * Apart from slot, which is a full texture file path, these ids are sprite names that callers
     * resolve through atlas to get UV bounds.
     */
    public static final ResourceLocation health_bar = ResourceLocation.fromNamespaceAndPath("genshincraft", "health_bar");
    public static final ResourceLocation health_bar_damaging = ResourceLocation.fromNamespaceAndPath("genshincraft", "health_bar_damage");
    public static final ResourceLocation health_bar_bg = ResourceLocation.fromNamespaceAndPath("genshincraft", "health_bar_bg");
    public static final ResourceLocation health_bar_low = ResourceLocation.fromNamespaceAndPath("genshincraft", "health_bar_low");
    public static final ResourceLocation health_bar_mask = ResourceLocation.fromNamespaceAndPath("genshincraft", "health_bar_mask");

    public static final ResourceLocation pyro_element = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s5");
    public static final ResourceLocation hydro_element = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s7");
    public static final ResourceLocation electro_element = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s2");
    public static final ResourceLocation cryo_element = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s6");
    public static final ResourceLocation dendro_element = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s1");
    public static final ResourceLocation anemo_element = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s3");
    public static final ResourceLocation geo_element = ResourceLocation.fromNamespaceAndPath("genshincraft", "element/s4");
    public static final ResourceLocation element_bg = ResourceLocation.fromNamespaceAndPath("genshincraft", "element_bg");
    public static final ResourceLocation e_icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "e_icon");
    public static final ResourceLocation q_icon = ResourceLocation.fromNamespaceAndPath("genshincraft", "q_icon");
    public static final ResourceLocation list_item = ResourceLocation.fromNamespaceAndPath("genshincraft", "list_item");
    public static final ResourceLocation list_item_hover = ResourceLocation.fromNamespaceAndPath("genshincraft", "list_item_hover");
    public static final ResourceLocation list_item_selected = ResourceLocation.fromNamespaceAndPath("genshincraft", "list_item_selected");
    public static final ResourceLocation slot = ResourceLocation.fromNamespaceAndPath("genshincraft", "textures/gui/slot.png");

    /**
     * Looks up sprites in the block atlas, the same texture the Texture and TextureWithColor types
     * bind, so its UVs are the right ones for the push overloads without a ResourceLocation.
     */
    public final Function<ResourceLocation, TextureAtlasSprite> atlas = Minecraft.getInstance().getTextureAtlas(InventoryMenu.BLOCK_ATLAS);
    /**
     * Sprites from the mob effect atlas, which is the texture bound by the Effect type, so these
     * UVs pair with pushEffect.
     */
    public final Function<Holder<MobEffect>, TextureAtlasSprite> effects = Minecraft.getInstance().getMobEffectTextures()::get;

    /**
     * Backing storage of 0x200000 bytes (2 MiB), static and so shared by every Render instance.
     */
    private static final ByteBufferBuilder buffer = new ByteBufferBuilder(0x200000);
    /**
     * An immediate source with no fixed buffers: asking it for a different render type ends the
     * batch in progress, so quads of mixed types are drawn in call order.
     */
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.immediate(buffer);

    /**
     * Corners are written bottom-left, bottom-right, top-right, top-left, with (u0, v0) at the
     * top-left (x, y) and (u1, v1) at (x + w, y + h). For example, x=10, y=20, w=16, h=8 spans
     * 10..26 by 20..28.
     */
    public void push(Matrix4f matrix, float x, float y, float w, float h, float z, float u0, float v0, float u1, float v1) {
        var x1 = x + w;
        var y1 = y + h;
        var buffer = bufferSource.getBuffer(CustomRenderType.Texture);
        buffer.addVertex(matrix, x, y1, z).setUv(u0, v1);
        buffer.addVertex(matrix, x1, y1, z).setUv(u1, v1);
        buffer.addVertex(matrix, x1, y, z).setUv(u1, v0);
        buffer.addVertex(matrix, x, y, z).setUv(u0, v0);
    }

    /**
     * Binds location itself through a render type created for this call, so u and v run over that
     * whole texture, 0 to 1, rather than over an atlas.
     */
    public void push(ResourceLocation location, Matrix4f matrix, float x, float y, float w, float h, float z, float u0, float v0, float u1, float v1) {
        var x1 = x + w;
        var y1 = y + h;
        var buffer = bufferSource.getBuffer(CustomRenderType.singleTexture(location));
        buffer.addVertex(matrix, x, y1, z).setUv(u0, v1);
        buffer.addVertex(matrix, x1, y1, z).setUv(u1, v1);
        buffer.addVertex(matrix, x1, y, z).setUv(u1, v0);
        buffer.addVertex(matrix, x, y, z).setUv(u0, v0);
    }

    /**
     * The texture is multiplied by r, g, b, a in the 0..1 range. For example, .4, .4, .4, .8
     * darkens it to 40% and makes it slightly see-through.
     */
    public void push(Matrix4f matrix, float x, float y, float w, float h, float z, float u0, float v0, float u1, float v1, float r, float g, float b, float a) {
        var x1 = x + w;
        var y1 = y + h;
        var buffer = bufferSource.getBuffer(CustomRenderType.TextureWithColor);
        buffer.addVertex(matrix, x, y1, z).setUv(u0, v1).setColor(r, g, b, a);
        buffer.addVertex(matrix, x1, y1, z).setUv(u1, v1).setColor(r, g, b, a);
        buffer.addVertex(matrix, x1, y, z).setUv(u1, v0).setColor(r, g, b, a);
        buffer.addVertex(matrix, x, y, z).setUv(u0, v0).setColor(r, g, b, a);
    }

    /**
     * UVs must come from the effects lookup, since this quad samples the mob effect atlas.
     */
    public void pushEffect(Matrix4f matrix, float x, float y, float w, float h, float z, float u0, float v0, float u1, float v1) {
        var x1 = x + w;
        var y1 = y + h;
        var buffer = bufferSource.getBuffer(CustomRenderType.Effect);
        buffer.addVertex(matrix, x, y1, z).setUv(u0, v1);
        buffer.addVertex(matrix, x1, y1, z).setUv(u1, v1);
        buffer.addVertex(matrix, x1, y, z).setUv(u1, v0);
        buffer.addVertex(matrix, x, y, z).setUv(u0, v0);
    }

    /**
     * Unlike the rest of the class, this writes into the GuiGraphics buffer source and flushes it
     * here, so the item is already on screen when the method returns. An empty stack draws
     * nothing.
     */
    public static void renderItem(LivingEntity entity, Level level, ItemStack itemStack, float x, float y, int seed, float guiOffset, GuiGraphics graphics) {
        Minecraft minecraft = Minecraft.getInstance();
        if (!itemStack.isEmpty()) {
            BakedModel bakedmodel = minecraft.getItemRenderer().getModel(itemStack, level, entity, seed);
            PoseStack posestack = graphics.pose();
            posestack.pushPose();
            // Moves to the centre of a 16-pixel slot at (x, y), at depth 150. guiOffset is added
            // only for models that report themselves as 3D in the GUI.
            posestack.translate(x + 8.0F, y + 8.0F, 150.0F + (bakedmodel.isGui3d() ? guiOffset : 0.0F));

            try {
                // Model units become 16 pixels, and the negative y flips the model's upward y axis
                // to the screen's downward one.
                posestack.scale(16.0F, -16.0F, 16.0F);
                // Models without block light are lit flat. The 3D item lighting is put back after
                // the flush, so later items are not affected.
                boolean flag = !bakedmodel.usesBlockLight();
                if (flag) {
                    Lighting.setupForFlatItems();
                }

                // 0xF000F0 is full brightness in the packed sky and block light format.
                minecraft.getItemRenderer().render(itemStack, ItemDisplayContext.GUI, false, posestack, graphics.bufferSource(), 0xF000F0, OverlayTexture.NO_OVERLAY, bakedmodel);
                graphics.flush();
                if (flag) {
                    Lighting.setupFor3DItems();
                }
            } catch (Throwable throwable) {
                // Any failure becomes a crash report that names the item, its components and its
                // foil flag.
                CrashReport report = CrashReport.forThrowable(throwable, "Rendering item");
                CrashReportCategory category = report.addCategory("Item being rendered");
                category.setDetail("Item Type", () -> String.valueOf(itemStack.getItem()));
                category.setDetail("Item Components", () -> String.valueOf(itemStack.getComponents()));
                category.setDetail("Item Foil", () -> String.valueOf(itemStack.hasFoil()));
                throw new ReportedException(report);
            }

            posestack.popPose();
        }
    }

    /**
     * The colour at the end of the gradient is a mix of start and end, weighted by factor clamped
     * to 0..1. For example, factor 0.25 with start (1,0,0,1) and end (0,0,1,1) gives
     * (0.75,0,0.25,1).
     */
    public void pushGradientText(Font font, FormattedCharSequence s, float x, float y, Vector4f start, Vector4f end, boolean block, Matrix4f pose, int packedLight, int backgroundColor, float factor) {
        factor = Math.clamp(factor, 0f, 1f);
        var customText = new CustomTextRenderer(font, bufferSource, x, y, start, new Vector4f(start).mul(1f - factor).add(end.mul(factor)), block, pose, backgroundColor);
        s.accept(customText);
        customText.finish(packedLight, x);
    }

    /**
     * Same blend of start towards end as the other overload, but the glyphs are laid out by
     * TextRenderer using the font name given.
     */
    public void pushGradientText(String str, String font, int color, int backgroundColor, boolean diagonal, float startX, float startY, Vector4f start, Vector4f end, Matrix4f pose, int packedLight, float factor) {
        factor = Math.clamp(factor, 0f, 1f);
        TextRenderer.renderText(str, font, pose, bufferSource, color, backgroundColor, diagonal, startX, startY, packedLight, start, new Vector4f(start).mul(1f - factor).add(end.mul(factor)));
    }

    public void pushSingleText(Font font, FormattedCharSequence s, float x, float y, int color, Matrix4f pose, Font.DisplayMode displayMode, int backgroundColor, int packedLight) {
        // Drawn with no drop shadow.
        font.renderText(s, x, y, color, false, pose, bufferSource, displayMode, backgroundColor, packedLight);
    }

    public void pushText(Font font, FormattedCharSequence s, float x, float y, int color, boolean block, Matrix4f pose, Font.DisplayMode displayMode, int backgroundColor, int packedLight) {
        // The block flag is passed in the slot where Font expects its drop-shadow flag.
        font.drawInternal(s, x, y, color, block, pose, bufferSource, displayMode, backgroundColor, packedLight);
    }

    public void pushText(Font font, String s, float x, float y, int color, boolean block, Matrix4f pose, Font.DisplayMode displayMode, int backgroundColor, int packedLight) {
        font.drawInBatch(s, x, y, color, block, pose, bufferSource, displayMode, backgroundColor, packedLight);
    }

    /**
     * After the swaps, minX and minY hold the larger values. For example, minX=2, maxX=10 becomes
     * minX=10, maxX=2; a pair already in descending order stays as it is.
     */
    public void fill(Matrix4f matrix, float minX, float minY, float maxX, float maxY, float z, int color) {
        if (minX < maxX) {
            float i = minX;
            minX = maxX;
            maxX = i;
        }

        if (minY < maxY) {
            float j = minY;
            minY = maxY;
            maxY = j;
        }

        // color is one packed ARGB int, applied to all four corners.
        var build = bufferSource.getBuffer(CustomRenderType.Overlay);
        build.addVertex(matrix, minX, minY, z).setColor(color);
        build.addVertex(matrix, minX, maxY, z).setColor(color);
        build.addVertex(matrix, maxX, maxY, z).setColor(color);
        build.addVertex(matrix, maxX, minY, z).setColor(color);
    }

    /**
     * The returned consumer is a position-and-colour triangle strip with culling off. The caller
     * adds the vertices, and they are drawn by the next draw() or by a switch to another render
     * type.
     */
    public VertexConsumer posColor() {
        return bufferSource.getBuffer(CustomRenderType.Color);
    }

    /**
     * Nothing queued by this instance appears until this runs; it draws every pending batch and
     * leaves the buffers empty for reuse.
     */
    public void draw() {
        bufferSource.endBatch();
    }

    /**
     * Subclassing RenderType gives access to its protected create method and state shards.
     */
    private static class CustomRenderType extends RenderType {

        private static final RenderStateShard.ShaderStateShard POSITION_TEX_COLOR_SHADER = new RenderStateShard.ShaderStateShard(GameRenderer::getPositionTexColorShader);
        /**
         * Blending is on with the default function while a batch draws and off again afterwards.
         */
        private static final RenderStateShard.TransparencyStateShard DEFAULT_TRANSPARENCY = new TransparencyStateShard("default_transparency", () -> {
            RenderSystem.enableBlend();
            RenderSystem.defaultBlendFunc();
        }, RenderSystem::disableBlend);
        /**
         * No lightmap, no depth test and writes to colour only. Quads therefore neither hide
         * behind nor hide later geometry by depth.
         */
        private static final RenderType Texture = create("pos_texture", DefaultVertexFormat.POSITION_TEX, VertexFormat.Mode.QUADS, 0x200000, true, false, RenderType.CompositeState.builder()
                .setLightmapState(NO_LIGHTMAP)
                .setShaderState(POSITION_TEX_SHADER)
                .setTextureState(BLOCK_SHEET)
                .setTransparencyState(DEFAULT_TRANSPARENCY)
                .setDepthTestState(NO_DEPTH_TEST)
                .setWriteMaskState(COLOR_WRITE)
                .createCompositeState(false));
        /**
         * Same settings as Texture, but sampling the mob effect atlas.
         */
        private static final RenderType Effect = create("pos_texture", DefaultVertexFormat.POSITION_TEX, VertexFormat.Mode.QUADS, 0x200000, true, false, RenderType.CompositeState.builder()
                .setLightmapState(NO_LIGHTMAP)
                .setShaderState(POSITION_TEX_SHADER)
                .setTextureState(new TextureStateShard(ResourceLocation.withDefaultNamespace("textures/atlas/mob_effects.png"), false, false))
                .setTransparencyState(DEFAULT_TRANSPARENCY)
                .setDepthTestState(NO_DEPTH_TEST)
                .setWriteMaskState(COLOR_WRITE)
                .createCompositeState(false));
        private static final RenderType TextureWithColor = create("pos_texture_color", DefaultVertexFormat.POSITION_TEX_COLOR, VertexFormat.Mode.QUADS, 0x200000, true, false, RenderType.CompositeState.builder()
                .setLightmapState(NO_LIGHTMAP)
                .setShaderState(POSITION_TEX_COLOR_SHADER)
                .setTextureState(BLOCK_SHEET)
                .setTransparencyState(DEFAULT_TRANSPARENCY)
                .setDepthTestState(NO_DEPTH_TEST)
                .setWriteMaskState(COLOR_WRITE)
                .createCompositeState(false));
        /**
         * The strip mode means each vertex after the second forms a triangle with the two before
         * it.
         */
        private static final RenderType Color = create("pos_color", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.TRIANGLE_STRIP, 0x200000, true, false, RenderType.CompositeState.builder()
                .setCullState(NO_CULL)
                .setLightmapState(NO_LIGHTMAP)
                .setShaderState(POSITION_COLOR_SHADER)
                .setTextureState(BLOCK_SHEET)
                .setTransparencyState(DEFAULT_TRANSPARENCY)
                .setDepthTestState(NO_DEPTH_TEST)
                .setWriteMaskState(COLOR_WRITE)
                .createCompositeState(false));
        /**
         * Uses the vanilla GUI shader with translucent blending; fill is the only user.
         */
        private static final CompositeRenderType Overlay = create("overlay", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 0x200000, CompositeState.builder()
                .setShaderState(RENDERTYPE_GUI_SHADER)
                .setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                .setDepthTestState(NO_DEPTH_TEST)
                .createCompositeState(false));

        /**
         * Builds a new render type on every call. Two calls with the same location are therefore
         * separate types to the buffer source.
         */
        private static RenderType singleTexture(ResourceLocation location) {
            return create("pos_texture", DefaultVertexFormat.POSITION_TEX, VertexFormat.Mode.QUADS, 0x200000, true, false, RenderType.CompositeState.builder()
                    .setLightmapState(NO_LIGHTMAP)
                    .setShaderState(POSITION_TEX_SHADER)
                    .setTextureState(new TextureStateShard(location, false, false))
                    .setTransparencyState(DEFAULT_TRANSPARENCY)
                    .setDepthTestState(NO_DEPTH_TEST)
                    .setWriteMaskState(COLOR_WRITE)
                    .createCompositeState(false));
        }

        /**
         * Required only to satisfy the superclass constructor; the class is used only through its
         * static members.
         */
        private CustomRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setRenderState, Runnable clearRenderState) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setRenderState, clearRenderState);
        }
    }
}
