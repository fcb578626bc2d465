// Stand-in for Minecraft 1.20.1's HoeItem: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public class HoeItem extends net.minecraft.world.item.TieredItem {
}
