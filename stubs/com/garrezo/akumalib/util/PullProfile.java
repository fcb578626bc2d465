// Stand-in for akumalib's PullProfile: how hard a pull toward a point is (speed = base + perBlock * distance, capped at max,
// plus an upward lift), whether it replaces or adds to the current motion, and what happens to the vertical motion.
package com.garrezo.akumalib.util;

public class PullProfile {

    public static enum Mode {
        /** The pull becomes the new motion. */
        SET,
        /** The pull is added to the current motion. */
        ADD;
    }

    public static enum Vertical {
        /** Vertical motion follows the pull direction, plus the lift. */
        FOLLOW,
        /** Vertical motion is replaced by the lift alone (horizontal pull only). */
        REPLACE,
        /** The current vertical motion is kept; the lift is added to it. */
        KEEP;
    }

    private final double base;
    private final double perBlock;
    private final double max;
    private final double lift;
    private final double minDistance;
    private final Mode mode;
    private final Vertical vertical;

    private PullProfile(Builder b) {
        this.base = b.base;
        this.perBlock = b.perBlock;
        this.max = b.max;
        this.lift = b.lift;
        this.minDistance = b.minDistance;
        this.mode = b.mode;
        this.vertical = b.vertical;
    }

    public static Builder builder() {
        return new Builder();
    }

    public Builder toBuilder() {
        Builder b = new Builder();
        b.base = this.base;
        b.perBlock = this.perBlock;
        b.max = this.max;
        b.lift = this.lift;
        b.minDistance = this.minDistance;
        b.mode = this.mode;
        b.vertical = this.vertical;
        return b;
    }

    /** Pull speed (blocks per tick) for a target {@code distance} blocks away. */
    public double speedAt(double distance) {
        return Math.min(this.max, this.base + this.perBlock * distance);
    }

    public double getLift() { return this.lift; }
    public double getMinDistance() { return this.minDistance; }
    public Mode getMode() { return this.mode; }
    public Vertical getVertical() { return this.vertical; }

    public static class Builder {
        private double base = 0.0D;
        private double perBlock = 0.0D;
        private double max = Double.MAX_VALUE;
        private double lift = 0.0D;
        private double minDistance = 0.5D;
        private Mode mode = Mode.SET;
        private Vertical vertical = Vertical.FOLLOW;

        public Builder base(double base) { this.base = base; return this; }
        public Builder perBlock(double perBlock) { this.perBlock = perBlock; return this; }
        public Builder max(double max) { this.max = max; return this; }
        public Builder lift(double lift) { this.lift = lift; return this; }
        public Builder minDistance(double minDistance) { this.minDistance = minDistance; return this; }
        public Builder mode(Mode mode) { this.mode = mode; return this; }
        public Builder vertical(Vertical vertical) { this.vertical = vertical; return this; }

        public PullProfile build() {
            return new PullProfile(this);
        }
    }
}
