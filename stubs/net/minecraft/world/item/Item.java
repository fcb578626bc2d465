// Stand-in for Minecraft 1.20.1's Item: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public class Item implements net.minecraft.world.level.ItemLike {

    public static class Properties {
    }
}
