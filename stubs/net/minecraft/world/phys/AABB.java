// Stand-in for Minecraft 1.20.1's AABB: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys;

public class AABB {
}
