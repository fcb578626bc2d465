// Stand-in for Minecraft 1.20.1's AxeItem: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public class AxeItem extends net.minecraft.world.item.TieredItem {
}
