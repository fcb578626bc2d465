// Stand-in for Minecraft 1.20.1's ArmorItem: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public class ArmorItem extends net.minecraft.world.item.Item {

    public static enum Type {
        BOOTS, CHESTPLATE, HELMET, LEGGINGS;
    }
}
