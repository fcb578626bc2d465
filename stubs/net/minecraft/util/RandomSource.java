// Stand-in for Minecraft 1.20.1's RandomSource: only what awakenawakennomi calls, under SRG names.
package net.minecraft.util;

import java.util.Random;

/** Seeded random numbers (backed by java.util.Random, so a seed replays the same run). */
public interface RandomSource {

    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    /** nextInt(bound) */
    int m_188503_(int bound);
    /** nextBoolean() */
    boolean m_188499_();
    /** nextFloat() */
    float m_188501_();
    /** nextDouble() */
    double m_188500_();
    /** nextGaussian() */
    double m_188583_();

    /** The plain implementation. */
    final class Seeded implements RandomSource {
        private final Random random;

        public Seeded(long seed) { this.random = new Random(seed); }

        public int m_188503_(int bound) { return random.nextInt(bound); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
