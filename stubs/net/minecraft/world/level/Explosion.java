// Stand-in for Minecraft 1.20.1's Explosion: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

public class Explosion {
}
