// Stand-in for FML's net.neoforged.fml.event.lifecycle.ParallelDispatchEvent (queues work for the main thread).
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public abstract class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();

    /**
     * Work runs only when runEnqueuedWork is called; FML runs it on the main thread after
     * dispatch.
     */
    public CompletableFuture<Void> enqueueWork(Runnable task) {
        CompletableFuture<Void> future = new CompletableFuture<>();
        work.add(() -> {
            try {
                task.run();
                future.complete(null);
            } catch (Throwable t) {
                future.completeExceptionally(t);
            }
        });
        return future;
    }

    public void runEnqueuedWork() {
        List<Runnable> tasks = new ArrayList<>(work);
        work.clear();
        tasks.forEach(Runnable::run);
    }
}
