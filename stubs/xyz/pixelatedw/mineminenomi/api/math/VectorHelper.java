// Stand-in for Mine Mine no Mi's VectorHelper: vector maths.
package xyz.pixelatedw.mineminenomi.api.math;

import net.minecraft.world.phys.Vec3;

public class VectorHelper {

    /** origin + offset, the offset (x = left/right, y = up, z = forward) turned by the yaw (degrees). */
    public static Vec3 getRelativeOffset(Vec3 origin, float yaw, Vec3 offset) {
        double rad = Math.toRadians(yaw);
        double cos = Math.cos(rad), sin = Math.sin(rad);
        double x = offset.f_82479_ * cos - offset.f_82481_ * sin;
        double z = offset.f_82479_ * sin + offset.f_82481_ * cos;
        return new Vec3(origin.f_82479_ + x, origin.f_82480_ + offset.f_82480_, origin.f_82481_ + z);
    }
}
