// Stand-in for Minecraft 1.20.1's Shapes: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.phys.shapes;

public class Shapes {
}
