// Stand-in for Minecraft's TickTask: a task queued on the server in a given tick.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final Runnable runnable;

    // The game lets a task wait while a tick runs long unless it is old; the stand-in runs every
    // queued task at the start of the next tick, so the tick is not kept.
    public TickTask(int tick, Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
