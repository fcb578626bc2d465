// Stand-in for Minecraft 1.20.1's Camera: the render camera's position and angles (set by the harness, read by handlers).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private Entity entity;

    /** getPosition() */
    public Vec3 m_90583_() {
        return position;
    }
}
