// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (render type descriptions; nothing is drawn).
package net.minecraft.client.renderer;

import com.google.common.collect.ImmutableList;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderType extends RenderStateShard {
    private static final Map<String, Map<ResourceLocation, RenderType>> BY_TEXTURE = new HashMap<>();
    private static final RenderType GUI_OVERLAY = create("gui_overlay", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 1536, false, false,
            CompositeState.builder().setShaderState(RENDERTYPE_GUI_SHADER).setTransparencyState(TRANSLUCENT_TRANSPARENCY).setDepthTestState(NO_DEPTH_TEST).setWriteMaskState(COLOR_WRITE).createCompositeState(false));
    private static final RenderType LIGHTNING = create("lightning", DefaultVertexFormat.POSITION_COLOR, VertexFormat.Mode.QUADS, 1536, false, true,
            CompositeState.builder().setShaderState(RENDERTYPE_LIGHTNING_SHADER).setTransparencyState(LIGHTNING_TRANSPARENCY).createCompositeState(false));
    private final VertexFormat format;
    private final VertexFormat.Mode mode;
    private final int bufferSize;
    private final boolean affectsCrumbling;
    private final boolean sortOnUpload;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
        this.bufferSize = bufferSize;
        this.affectsCrumbling = affectsCrumbling;
        this.sortOnUpload = sortOnUpload;
    }

    public static CompositeRenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new CompositeRenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, state);
    }

    public static CompositeRenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, CompositeState state) {
        return create(name, format, mode, bufferSize, false, false, state);
    }

    private static RenderType textured(String kind, ResourceLocation texture, Function<ResourceLocation, RenderType> factory) {
        return BY_TEXTURE.computeIfAbsent(kind, k -> new HashMap<>()).computeIfAbsent(texture, factory);
    }

    public static RenderType entityCutout(ResourceLocation texture) {
        return textured("entity_cutout", texture, t -> create("entity_cutout", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, false,
                CompositeState.builder().setShaderState(RENDERTYPE_ENTITY_CUTOUT_SHADER).setTextureState(new TextureStateShard(t, false, false))
                        .setTransparencyState(NO_TRANSPARENCY).setLightmapState(LIGHTMAP).setOverlayState(OVERLAY).createCompositeState(true)));
    }

    public static RenderType itemEntityTranslucentCull(ResourceLocation texture) {
        // No shader is set here, so NO_SHADER stays in place, whereas Minecraft gives this type
        // its own item-entity translucent shader.
        return textured("item_entity_translucent_cull", texture, t -> create("item_entity_translucent_cull", DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS, 1536, true, true,
                CompositeState.builder().setTextureState(new TextureStateShard(t, false, false)).setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                        .setLightmapState(LIGHTMAP).setOverlayState(OVERLAY).createCompositeState(true)));
    }

    public static RenderType text(ResourceLocation texture) {
        return textType("text", texture, LEQUAL_DEPTH_TEST, COLOR_DEPTH_WRITE);
    }

    public static RenderType textSeeThrough(ResourceLocation texture) {
        return textType("text_see_through", texture, NO_DEPTH_TEST, COLOR_WRITE);
    }

    public static RenderType textPolygonOffset(ResourceLocation texture) {
        return textType("text_polygon_offset", texture, LEQUAL_DEPTH_TEST, COLOR_DEPTH_WRITE);
    }

    private static RenderType textType(String kind, ResourceLocation texture, BooleanStateShard depthTest, BooleanStateShard writeMask) {
        // Text types get no shader here, unlike Minecraft's text shaders, and textPolygonOffset
        // gets no polygon-offset layering, so it matches text in everything but its name.
        return textured(kind, texture, t -> create(kind, DefaultVertexFormat.POSITION_COLOR_TEX_LIGHTMAP, VertexFormat.Mode.QUADS, 1536,
                CompositeState.builder().setTextureState(new TextureStateShard(t, false, false)).setTransparencyState(TRANSLUCENT_TRANSPARENCY)
                        .setLightmapState(LIGHTMAP).setDepthTestState(depthTest).setWriteMaskState(writeMask).createCompositeState(false)));
    }

    public static RenderType guiOverlay() {
        return GUI_OVERLAY;
    }

    public static RenderType lightning() {
        return LIGHTNING;
    }

    public VertexFormat format() {
        return format;
    }

    public VertexFormat.Mode mode() {
        return mode;
    }

    public int bufferSize() {
        return bufferSize;
    }

    public boolean affectsCrumbling() {
        return affectsCrumbling;
    }

    public boolean sortOnUpload() {
        return sortOnUpload;
    }

    public static class CompositeRenderType extends RenderType {
        public final CompositeState state;

        CompositeRenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
            super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload,
                    () -> state.states.forEach(RenderStateShard::setupRenderState), () -> state.states.forEach(RenderStateShard::clearRenderState));
            this.state = state;
        }
    }

    public static final class CompositeState {
        public final EmptyTextureStateShard textureState;
        public final ShaderStateShard shaderState;
        final ImmutableList<RenderStateShard> states;

        /**
         * The outline flag is ignored here, while in Minecraft it decides whether the render type
         * takes part in entity outlines.
         */
        private CompositeState(CompositeStateBuilder b, boolean outline) {
            this.textureState = b.textureState;
            this.shaderState = b.shaderState;
            this.states = ImmutableList.of(b.textureState, b.shaderState, b.transparencyState, b.depthTestState, b.cullState, b.lightmapState, b.overlayState, b.writeMaskState);
        }

        public static CompositeStateBuilder builder() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private EmptyTextureStateShard textureState = NO_TEXTURE;
            private ShaderStateShard shaderState = NO_SHADER;
            private TransparencyStateShard transparencyState = NO_TRANSPARENCY;
            private BooleanStateShard depthTestState = LEQUAL_DEPTH_TEST;
            private BooleanStateShard cullState = CULL;
            private BooleanStateShard lightmapState = NO_LIGHTMAP;
            private BooleanStateShard overlayState = NO_OVERLAY;
            private BooleanStateShard writeMaskState = COLOR_DEPTH_WRITE;

            public CompositeStateBuilder setTextureState(EmptyTextureStateShard state) {
                textureState = state;
                return this;
            }

            public CompositeStateBuilder setShaderState(ShaderStateShard state) {
                shaderState = state;
                return this;
            }

            public CompositeStateBuilder setTransparencyState(TransparencyStateShard state) {
                transparencyState = state;
                return this;
            }

            public CompositeStateBuilder setDepthTestState(BooleanStateShard state) {
                depthTestState = state;
                return this;
            }

            public CompositeStateBuilder setCullState(BooleanStateShard state) {
                cullState = state;
                return this;
            }

            public CompositeStateBuilder setLightmapState(BooleanStateShard state) {
                lightmapState = state;
                return this;
            }

            public CompositeStateBuilder setOverlayState(BooleanStateShard state) {
                overlayState = state;
                return this;
            }

            public CompositeStateBuilder setWriteMaskState(BooleanStateShard state) {
                writeMaskState = state;
                return this;
            }

            public CompositeState createCompositeState(boolean outline) {
                return new CompositeState(this, outline);
            }
        }
    }
}
