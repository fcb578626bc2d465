// Stand-in for Minecraft 1.20.1's com.mojang.math.Axis: the six unit axes as rotation factories (joml quaternions).
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    /**
     * Only XP and YP exist here; Minecraft's Axis also has XN, YN, ZN and ZP.
     */
    Axis XP = a -> new Quaternionf().rotationX(a);
    Axis YP = a -> new Quaternionf().rotationY(a);
    Axis f_252529_ = XP;
    Axis f_252436_ = YP;

    /** rotation(radians) */
    Quaternionf m_252961_(float radians);

    /** rotationDegrees(degrees) */
    default Quaternionf m_252977_(float degrees) {
        return m_252961_(degrees * ((float) Math.PI / 180F));
    }
}
