// Stand-in for Minecraft 1.20.1's TickTask: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server;

/** A runnable for the server to run once its tick count reaches the task's tick. */
public class TickTask implements Runnable {
    private final int tick;
    private final Runnable runnable;

    public TickTask(int tick, Runnable runnable) {
        this.tick = tick;
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
