// Stand-in for Minecraft's net.minecraft.client.player.Input (movement key state and impulses).
package net.minecraft.client.player;

public class Input {
    public float leftImpulse;
    public float forwardImpulse;
    public boolean up;
    public boolean down;
    public boolean left;
    public boolean right;
    public boolean jumping;
    public boolean shiftKeyDown;

    /**
     * Computes impulses from the flags itself; in Minecraft the base Input leaves this to
     * KeyboardInput.
     */
    public void tick(boolean isSneaking, float sneakingSpeedMultiplier) {
        forwardImpulse = up == down ? 0.0F : (up ? 1.0F : -1.0F);
        leftImpulse = left == right ? 0.0F : (left ? 1.0F : -1.0F);
        if (isSneaking) {
            forwardImpulse *= sneakingSpeedMultiplier;
            leftImpulse *= sneakingSpeedMultiplier;
        }
    }
}
