// Stand-in for Minecraft 1.20.1's Mth: only what awakenawakennomi calls, under SRG names.
package net.minecraft.util;

public class Mth {
    /** Degrees to radians factor (the project reads it as f_14179_). */
    public static final float f_14179_ = (float) (Math.PI / 180.0);

    /** sin(float) */
    public static float m_14031_(float v) { return (float) Math.sin(v); }
    /** cos(float) */
    public static float m_14089_(float v) { return (float) Math.cos(v); }
    /** sqrt(float) */
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }

    /** floor(double) */
    public static int m_14107_(double v) { return (int) Math.floor(v); }
    /** floor(float) */
    public static int m_14143_(float v) { return (int) Math.floor(v); }
    /** ceil(double) */
    public static int m_14165_(double v) { return (int) Math.ceil(v); }

    /** clamp(int,int,int) */
    public static int m_14045_(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    /** clamp(float,float,float) */
    public static float m_14036_(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    /** clamp(double,double,double) */
    public static double m_14008_(double v, double min, double max) { return v < min ? min : Math.min(v, max); }

    /** lerp(float,float,float) */
    public static float m_14179_(float delta, float start, float end) { return start + delta * (end - start); }
    /** lerp(double,double,double) */
    public static double m_14139_(double delta, double start, double end) { return start + delta * (end - start); }

    /** atan2(y, x) */
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }

    /** wrapDegrees(float): into [-180, 180). */
    public static float m_14177_(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    /** ceillog2(int): bits needed for values below v (v rounded up to a power of two). */
    public static int m_14163_(int v) {
        int p = v <= 1 ? 1 : Integer.highestOneBit(v - 1) << 1;
        return Integer.numberOfTrailingZeros(p);
    }
}
