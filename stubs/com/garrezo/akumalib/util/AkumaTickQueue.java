// Stand-in for akumalib's AkumaTickQueue: work deferred to a later server tick (listens to TickEvent.ServerTickEvent).
package com.garrezo.akumalib.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public class AkumaTickQueue {
    private static final class Task {
        final long due;
        final Runnable work;

        Task(long due, Runnable work) {
            this.due = due;
            this.work = work;
        }
    }

    private static final List<Task> TASKS = new ArrayList<>();
    /** Server ticks seen so far (counted at the START phase). */
    private static long serverTicks;

    static {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, TickEvent.ServerTickEvent.class, AkumaTickQueue::onServerTick);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, ServerStoppingEvent.class, e -> clear());
    }

    /** Runs {@code work} at the start of the next server tick. */
    public static void run(Runnable work) {
        runIn(1, work);
    }

    /** Runs {@code work} at the start of the server tick {@code ticks} ticks from now (at least the next one). */
    public static void runIn(int ticks, Runnable work) {
        if (work == null)
            return;
        synchronized (TASKS) {
            TASKS.add(new Task(serverTicks + Math.max(1, ticks), work));
        }
    }

    public static void clear() {
        synchronized (TASKS) {
            TASKS.clear();
        }
    }

    private static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.START)
            return;
        List<Task> due = new ArrayList<>();
        synchronized (TASKS) {
            serverTicks++;
            TASKS.removeIf(t -> {
                if (t.due <= serverTicks) {
                    due.add(t);
                    return true;
                }
                return false;
            });
        }
        for (Task t : due)
            t.work.run();
    }
}
