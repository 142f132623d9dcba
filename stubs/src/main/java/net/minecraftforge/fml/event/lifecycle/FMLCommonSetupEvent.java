// Stand-in of Forge's FMLCommonSetupEvent class for running the mod here.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        work.add(runnable);
        return new CompletableFuture<>();
    }

    /** Host: runs the queued work on the main thread, in the order it was added. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
    }
}
