// Stand-in for Minecraft 1.20.1's Input: the movement keys state of the local player.
package net.minecraft.client.player;

public class Input {
    /** leftImpulse, forwardImpulse */
    public float f_108566_;
    public float f_108567_;
}
