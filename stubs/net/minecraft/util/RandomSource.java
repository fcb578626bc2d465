// Stand-in for Minecraft 1.20.1's RandomSource: only what awakenawakennomi calls, under SRG names.
package net.minecraft.util;

import java.util.Random;

/** Seeded random numbers (backed by java.util.Random, so a seed replays the same run). */
public interface RandomSource {
    /** create(): a fresh source with a random seed. */
    static RandomSource m_216327_() { return new Seeded(new Random().nextLong()); }

    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new Seeded(seed); }

    /** fork() */
    RandomSource m_213769_();
    /** setSeed(seed) */
    void m_188584_(long seed);
    /** nextInt() */
    int m_188502_();
    /** nextInt(bound) */
    int m_188503_(int bound);
    /** nextLong() */
    long m_188505_();
    /** nextBoolean() */
    boolean m_188499_();
    /** nextFloat() */
    float m_188501_();
    /** nextDouble() */
    double m_188500_();
    /** nextGaussian() */
    double m_188583_();

    /** nextIntBetweenInclusive(min, max) */
    default int m_216332_(int min, int max) { return min + m_188503_(max - min + 1); }

    /** The plain implementation. */
    final class Seeded implements RandomSource {
        private final Random random;

        public Seeded(long seed) { this.random = new Random(seed); }

        public RandomSource m_213769_() { return new Seeded(random.nextLong()); }
        public void m_188584_(long seed) { random.setSeed(seed); }
        public int m_188502_() { return random.nextInt(); }
        public int m_188503_(int bound) { return random.nextInt(bound); }
        public long m_188505_() { return random.nextLong(); }
        public boolean m_188499_() { return random.nextBoolean(); }
        public float m_188501_() { return random.nextFloat(); }
        public double m_188500_() { return random.nextDouble(); }
        public double m_188583_() { return random.nextGaussian(); }
    }
}
