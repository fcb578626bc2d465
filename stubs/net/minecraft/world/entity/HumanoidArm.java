// Stand-in for Minecraft 1.20.1's HumanoidArm: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public enum HumanoidArm {
    LEFT, RIGHT;
}
