// Stand-in for Minecraft 1.20.1's Brain: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai;

public class Brain<T> {
}
