// Stand-in for Mine Mine no Mi's Interval: a tick counter that answers true once every N calls of canTick().
package xyz.pixelatedw.mineminenomi.api.util;

public class Interval {
    private int interval;
    private int ticks;

    public Interval(int interval) {
        this.interval = Math.max(0, interval);
        this.ticks = this.interval;
    }

    /** Counts one tick down; true when the interval elapsed (then restarts). */
    public boolean canTick() {
        if (--this.ticks <= 0) {
            this.ticks = this.interval;
            return true;
        }
        return false;
    }

    public int getInterval() {
        return this.interval;
    }

    /** The next canTick() answers true. */
    public void restartIntervalToZero() {
        this.ticks = 0;
    }
}
