// Stand-in for Minecraft 1.20.1's Inventory: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.player;

public class Inventory {
}
