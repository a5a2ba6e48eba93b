// Stand-in for Minecraft's net.minecraft.client.Minecraft (the client singleton and its plain fields; renders nothing).
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.Window;
import java.util.function.Function;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.MobEffectTextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static Minecraft instance;
    public final Options options = new Options();
    public final Font font;
    public final ParticleEngine particleEngine;
    public final GameRenderer gameRenderer;
    public final Gui gui;
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;
    public MultiPlayerGameMode gameMode;
    public ResourceManager resourceManager;
    private Entity cameraEntity;
    private final Window window;
    private final RenderTarget mainRenderTarget;
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final SoundManager soundManager = new SoundManager();
    private final LanguageManager languageManager = new LanguageManager("en_us");
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final MobEffectTextureManager mobEffectTextures = new MobEffectTextureManager();

    public Minecraft(Window window) {
        instance = this;
        this.window = window;
        this.mainRenderTarget = new RenderTarget(window.getWidth(), window.getHeight());
        this.font = fontManager.createFont();
        this.particleEngine = new ParticleEngine(null);
        this.gameRenderer = new GameRenderer(this);
        this.gui = new Gui(this);
        textureManager.register(TextureAtlas.LOCATION_BLOCKS, new TextureAtlas(TextureAtlas.LOCATION_BLOCKS));
        textureManager.register(TextureAtlas.LOCATION_PARTICLES, new TextureAtlas(TextureAtlas.LOCATION_PARTICLES));
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        // A null screen is kept as is here, whereas Minecraft swaps in the title screen when no
        // level is loaded and also grabs or releases the mouse.
        this.screen = screen;
        if (screen != null) screen.init(this, window.getGuiScaledWidth(), window.getGuiScaledHeight());
    }

    public void setLevel(ClientLevel level) {
        this.level = level;
        particleEngine.setLevel(level);
    }

    public Entity getCameraEntity() {
        return cameraEntity != null ? cameraEntity : player;
    }

    public void setCameraEntity(Entity entity) {
        this.cameraEntity = entity;
    }

    public ClientPacketListener getConnection() {
        return player == null ? null : player.connection;
    }

    public Function<ResourceLocation, TextureAtlasSprite> getTextureAtlas(ResourceLocation location) {
        AbstractTexture texture = textureManager.getTexture(location);
        if (!(texture instanceof TextureAtlas atlas)) throw new IllegalArgumentException("Not a texture atlas: " + location);
        return atlas::getSprite;
    }

    public Window getWindow() {
        return window;
    }

    public RenderTarget getMainRenderTarget() {
        return mainRenderTarget;
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public SoundManager getSoundManager() {
        return soundManager;
    }

    public LanguageManager getLanguageManager() {
        return languageManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public ItemRenderer getItemRenderer() {
        return itemRenderer;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    public RenderBuffers renderBuffers() {
        return renderBuffers;
    }

    public MobEffectTextureManager getMobEffectTextures() {
        return mobEffectTextures;
    }
}
