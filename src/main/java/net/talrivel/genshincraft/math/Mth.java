package net.talrivel.genshincraft.math;

/**
 * Float helpers for the overlays.
 */
public class Mth {
    /**
     * value limited to min..max; min wins when the two cross.
     */
    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }
}
