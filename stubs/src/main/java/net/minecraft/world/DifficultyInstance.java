// Stand-in for Minecraft's net.minecraft.world.DifficultyInstance (plain state).
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    /**
     * Given here; Minecraft derives it from time and moon.
     */
    public DifficultyInstance(Difficulty base, float effectiveDifficulty) {
        this.base = base;
        this.effectiveDifficulty = effectiveDifficulty;
    }

    public Difficulty getDifficulty() {
        return base;
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }
}
