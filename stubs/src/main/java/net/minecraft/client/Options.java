// Stand-in for Minecraft's net.minecraft.client.Options (client settings and key mappings; plain values).
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public boolean hideGui;
    /**
     * Stored as a plain key code, whereas Minecraft binds keyUse as a mouse button, which this
     * stub's KeyMapping cannot express.
     */
    public final KeyMapping keyUse = new KeyMapping("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    public final KeyMapping keyInventory = new KeyMapping("key.inventory", GLFW.GLFW_KEY_E, "key.categories.inventory");
    public final KeyMapping keyDrop = new KeyMapping("key.drop", GLFW.GLFW_KEY_Q, "key.categories.inventory");
    private final OptionInstance<Boolean> bobView = new OptionInstance<>("options.viewBobbing", true);
    private final OptionInstance<Integer> fov = new OptionInstance<>("options.fov", 70);
    private final OptionInstance<Double> fovEffectScale = new OptionInstance<>("options.fovEffectScale", 1.0);
    private final OptionInstance<Double> screenEffectScale = new OptionInstance<>("options.screenEffectScale", 1.0);

    public OptionInstance<Boolean> bobView() {
        return bobView;
    }

    public OptionInstance<Integer> fov() {
        return fov;
    }

    public OptionInstance<Double> fovEffectScale() {
        return fovEffectScale;
    }

    public OptionInstance<Double> screenEffectScale() {
        return screenEffectScale;
    }
}
