// Stand-in for Minecraft 1.20.1's Camera: the render camera's position and angles (set by the harness, read by handlers).
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0.0D, 0.0D, 0.0D);
    private float xRot;
    private float yRot;
    private Entity entity;

    /** getPosition() */
    public Vec3 m_90583_() {
        return position;
    }

    /** setPosition(pos) */
    public void m_90584_(Vec3 position) {
        this.position = position;
    }

    /** setRotation(yRot, xRot) */
    public void m_90572_(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /** getXRot() */
    public float m_90589_() {
        return xRot;
    }

    /** getYRot() */
    public float m_90590_() {
        return yRot;
    }

    /** getEntity() */
    public Entity m_90592_() {
        return entity;
    }

    /** Harness: the entity the camera follows. */
    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
