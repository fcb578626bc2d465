// Stand-in for Minecraft 1.20.1's ItemStack: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public class ItemStack {
}
