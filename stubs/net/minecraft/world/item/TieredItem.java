// Stand-in for Minecraft 1.20.1's TieredItem: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public class TieredItem extends net.minecraft.world.item.Item {
}
