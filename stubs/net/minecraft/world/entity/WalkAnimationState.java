// Stand-in for Minecraft 1.20.1's WalkAnimationState: the limb-swing state a living entity keeps for its model.
package net.minecraft.world.entity;

public class WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;

    /** update(targetSpeed, factor) */
    public void m_267566_(float targetSpeed, float factor) {
        speedOld = speed;
        speed += (targetSpeed - speed) * factor;
        position += speed;
    }

    /** speed(partialTicks) */
    public float m_267711_(float partial) {
        return speedOld + (speed - speedOld) * partial;
    }

    /** position(partialTicks) */
    public float m_267590_(float partial) {
        return position - speed * (1.0F - partial);
    }
}
