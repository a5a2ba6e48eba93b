// Stand-in for Minecraft's net.minecraft.client.renderer.GameRenderer (camera, projection and shader registry; draws nothing).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.platform.Window;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import org.joml.Matrix4f;

public class GameRenderer implements AutoCloseable {
    private static final List<String> SHADER_NAMES = List.of("position_color", "position_tex", "position_tex_color", "particle", "rendertype_eyes",
            "rendertype_gui", "rendertype_text_intensity_see_through", "rendertype_entity_cutout", "rendertype_lightning");
    private static final Map<String, ShaderInstance> SHADERS = new HashMap<>();
    final Minecraft minecraft;
    private final Camera mainCamera = new Camera();
    private final ItemInHandRenderer itemInHandRenderer;
    private int confusionAnimationTick;
    private float renderDistance = 192;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
        this.itemInHandRenderer = new ItemInHandRenderer(minecraft);
        reloadShaders();
    }

    public void reloadShaders() {
        SHADERS.values().forEach(ShaderInstance::close);
        SHADERS.clear();
        SHADER_NAMES.forEach(name -> SHADERS.put(name, new ShaderInstance(name)));
    }

    public static ShaderInstance getPositionColorShader() {
        return SHADERS.get("position_color");
    }

    public static ShaderInstance getPositionTexShader() {
        return SHADERS.get("position_tex");
    }

    public static ShaderInstance getPositionTexColorShader() {
        return SHADERS.get("position_tex_color");
    }

    public static ShaderInstance getParticleShader() {
        return SHADERS.get("particle");
    }

    public static ShaderInstance getRendertypeEyesShader() {
        return SHADERS.get("rendertype_eyes");
    }

    public static ShaderInstance getRendertypeGuiShader() {
        return SHADERS.get("rendertype_gui");
    }

    public static ShaderInstance getRendertypeTextIntensitySeeThroughShader() {
        return SHADERS.get("rendertype_text_intensity_see_through");
    }

    public static ShaderInstance getRendertypeEntityCutoutShader() {
        return SHADERS.get("rendertype_entity_cutout");
    }

    public static ShaderInstance getRendertypeLightningShader() {
        return SHADERS.get("rendertype_lightning");
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    /**
     * Only advances the held-item state and the confusion counter, unlike Minecraft's tick, which
     * also updates the light texture and the FOV.
     */
    public void tick() {
        itemInHandRenderer.tick();
        confusionAnimationTick++;
    }

    /**
     * Returns the raw option or 70 and ignores camera and partialTick, unlike Minecraft, which
     * also applies the player's FOV modifier and narrows it underwater.
     */
    private double getFov(Camera camera, float partialTick, boolean useFovSetting) {
        return useFovSetting ? minecraft.options.fov().get() : 70.0;
    }

    public Matrix4f getProjectionMatrix(double fov) {
        Window window = minecraft.getWindow();
        return new Matrix4f().perspective((float) (fov * Math.PI / 180.0), (float) window.getWidth() / (float) window.getHeight(), 0.05F, renderDistance * 4.0F);
    }

    private void bobView(PoseStack poseStack, float partialTick) {
        if (minecraft.getCameraEntity() instanceof Player player) {
            float walked = -(player.walkDist + (player.walkDist - player.walkDistO) * partialTick);
            float bob = Mth.lerp(partialTick, player.oBob, player.bob);
            poseStack.translate(Mth.sin(walked * Mth.PI) * bob * 0.5F, -Math.abs(Mth.cos(walked * Mth.PI) * bob), 0.0F);
            poseStack.mulPose(Axis.ZP.rotationDegrees(Mth.sin(walked * Mth.PI) * bob * 3.0F));
        }
    }

    public void renderLevel(DeltaTracker deltaTracker) {
        float partialTick = deltaTracker.getGameTimeDeltaPartialTick(true);
        PoseStack poseStack = new PoseStack();
        if (minecraft.options.bobView().get()) bobView(poseStack, partialTick);
        // The matrix is built and then dropped, so no world is drawn, unlike Minecraft, which
        // passes it to the level renderer.
        getProjectionMatrix(getFov(mainCamera, partialTick, true));
    }

    public void render(DeltaTracker deltaTracker, boolean renderLevel) {
        minecraft.getMainRenderTarget().bindWrite(true);
        if (renderLevel && minecraft.level != null) renderLevel(deltaTracker);
    }

    @Override
    public void close() {
        SHADERS.values().forEach(ShaderInstance::close);
    }
}
