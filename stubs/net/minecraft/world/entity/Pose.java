// Stand-in for Minecraft 1.20.1's Pose: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public enum Pose {
    STANDING, FALL_FLYING, SLEEPING, SWIMMING, SPIN_ATTACK, CROUCHING, LONG_JUMPING, DYING, CROAKING,
    USING_TONGUE, SITTING, ROARING, SNIFFING, EMERGING, DIGGING;
}
