// Stand-in for Minecraft 1.20.1's Position: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

/** A point in space (Vec3 implements it). */
public interface Position {
    /** x() */
    double m_7096_();
    /** y() */
    double m_7098_();
    /** z() */
    double m_7094_();
}
