// Stand-in for Minecraft's net.minecraft.server.packs.resources.PreparableReloadListener (two-phase resource reload).
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

public interface PreparableReloadListener {
    CompletableFuture<Void> reload(PreparationBarrier barrier, ResourceManager manager, ProfilerFiller preparationsProfiler, ProfilerFiller reloadProfiler, Executor backgroundExecutor, Executor gameExecutor);

    default String getName() {
        return getClass().getSimpleName();
    }

    interface PreparationBarrier {
        <T> CompletableFuture<T> wait(T value);
    }
}
