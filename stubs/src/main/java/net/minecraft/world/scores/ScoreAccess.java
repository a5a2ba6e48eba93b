// Stand-in for Minecraft's net.minecraft.world.scores.ScoreAccess.
package net.minecraft.world.scores;

public interface ScoreAccess {
    int get();

    void set(int value);

    default void add(int amount) {
        set(get() + amount);
    }

    default void increment() {
        add(1);
    }
}
