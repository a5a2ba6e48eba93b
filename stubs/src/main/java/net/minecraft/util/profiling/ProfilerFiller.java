// Stand-in for Minecraft's net.minecraft.util.profiling.ProfilerFiller (profiler sections; records nothing here).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {
    };

    default void push(String name) {
    }

    default void pop() {
    }
}
