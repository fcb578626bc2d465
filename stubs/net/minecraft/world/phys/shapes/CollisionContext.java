// Stand-in for Minecraft 1.20.1's CollisionContext: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys.shapes;

public interface CollisionContext {
}
