// Stand-in for Minecraft's net.minecraft.client.renderer.RenderStateShard (named setup/clear steps; plain state).
package net.minecraft.client.renderer;

import java.util.Optional;
import java.util.function.Supplier;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public abstract class RenderStateShard {
    protected final String name;
    private final Runnable setupState;
    private final Runnable clearState;

    /**
     * The setup and clear actions given to these transparency constants do nothing here, unlike
     * Minecraft, where they enable or disable blending and set the blend function.
     */
    protected static final TransparencyStateShard NO_TRANSPARENCY = new TransparencyStateShard("no_transparency", () -> {}, () -> {});
    protected static final TransparencyStateShard LIGHTNING_TRANSPARENCY = new TransparencyStateShard("lightning_transparency", () -> {}, () -> {});
    protected static final TransparencyStateShard TRANSLUCENT_TRANSPARENCY = new TransparencyStateShard("translucent_transparency", () -> {}, () -> {});
    protected static final ShaderStateShard NO_SHADER = new ShaderStateShard();
    protected static final ShaderStateShard POSITION_COLOR_SHADER = new ShaderStateShard(GameRenderer::getPositionColorShader);
    protected static final ShaderStateShard POSITION_TEX_SHADER = new ShaderStateShard(GameRenderer::getPositionTexShader);
    protected static final ShaderStateShard RENDERTYPE_GUI_SHADER = new ShaderStateShard(GameRenderer::getRendertypeGuiShader);
    protected static final ShaderStateShard RENDERTYPE_TEXT_INTENSITY_SEE_THROUGH_SHADER = new ShaderStateShard(GameRenderer::getRendertypeTextIntensitySeeThroughShader);
    protected static final ShaderStateShard RENDERTYPE_ENTITY_CUTOUT_SHADER = new ShaderStateShard(GameRenderer::getRendertypeEntityCutoutShader);
    protected static final ShaderStateShard RENDERTYPE_LIGHTNING_SHADER = new ShaderStateShard(GameRenderer::getRendertypeLightningShader);
    protected static final TextureStateShard BLOCK_SHEET = new TextureStateShard(TextureAtlas.LOCATION_BLOCKS, false, false);
    protected static final EmptyTextureStateShard NO_TEXTURE = new EmptyTextureStateShard();
    protected static final BooleanStateShard NO_CULL = new BooleanStateShard("cull", false);
    protected static final BooleanStateShard CULL = new BooleanStateShard("cull", true);
    protected static final BooleanStateShard NO_DEPTH_TEST = new BooleanStateShard("depth_test", false);
    protected static final BooleanStateShard LEQUAL_DEPTH_TEST = new BooleanStateShard("depth_test", true);
    protected static final BooleanStateShard LIGHTMAP = new BooleanStateShard("lightmap", true);
    protected static final BooleanStateShard NO_LIGHTMAP = new BooleanStateShard("lightmap", false);
    protected static final BooleanStateShard OVERLAY = new BooleanStateShard("overlay", true);
    protected static final BooleanStateShard NO_OVERLAY = new BooleanStateShard("overlay", false);
    protected static final BooleanStateShard COLOR_DEPTH_WRITE = new BooleanStateShard("depth_write", true);
    protected static final BooleanStateShard COLOR_WRITE = new BooleanStateShard("depth_write", false);

    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
        this.setupState = setupState;
        this.clearState = clearState;
    }

    public void setupRenderState() {
        setupState.run();
    }

    public void clearRenderState() {
        clearState.run();
    }

    @Override
    public String toString() {
        return name;
    }

    public static class TransparencyStateShard extends RenderStateShard {
        public TransparencyStateShard(String name, Runnable setupState, Runnable clearState) {
            super(name, setupState, clearState);
        }
    }

    public static class BooleanStateShard extends RenderStateShard {
        public final boolean enabled;

        public BooleanStateShard(String name, boolean enabled) {
            // The enabled flag is only stored and setup and clear do nothing, whereas Minecraft's
            // matching shards turn the GL state on or off, such as face culling, lightmap or
            // overlay.
            super(name, () -> {}, () -> {});
            this.enabled = enabled;
        }
    }

    public static class ShaderStateShard extends RenderStateShard {
        public final Optional<Supplier<ShaderInstance>> shader;

        public ShaderStateShard(Supplier<ShaderInstance> shader) {
            // Setup never installs the supplied shader here, unlike Minecraft, whose shader shard
            // sets it as the active shader through RenderSystem.
            super("shader", () -> {}, () -> {});
            this.shader = Optional.of(shader);
        }

        public ShaderStateShard() {
            super("shader", () -> {}, () -> {});
            this.shader = Optional.empty();
        }
    }

    public static class EmptyTextureStateShard extends RenderStateShard {
        public EmptyTextureStateShard(Runnable setupState, Runnable clearState) {
            super("texture", setupState, clearState);
        }

        EmptyTextureStateShard() {
            super("texture", () -> {}, () -> {});
        }

        protected Optional<ResourceLocation> cutoutTexture() {
            return Optional.empty();
        }
    }

    public static class TextureStateShard extends EmptyTextureStateShard {
        public final Optional<ResourceLocation> texture;
        protected boolean blur;
        protected boolean mipmap;

        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            // Setup binds no texture and blur and mipmap are only stored, whereas Minecraft binds
            // the texture and sets its filtering from those two flags.
            super(() -> {}, () -> {});
            this.texture = Optional.of(texture);
            this.blur = blur;
            this.mipmap = mipmap;
        }

        @Override
        protected Optional<ResourceLocation> cutoutTexture() {
            return texture;
        }
    }
}
