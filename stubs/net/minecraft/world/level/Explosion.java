// Stand-in for Minecraft 1.20.1's Explosion: only its type, which awakenawakennomi's blocks name.
package net.minecraft.world.level;

public class Explosion {
}
