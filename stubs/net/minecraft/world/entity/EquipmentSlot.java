// Stand-in for Minecraft 1.20.1's EquipmentSlot: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public enum EquipmentSlot {
    CHEST, FEET, HEAD, LEGS, MAINHAND, OFFHAND;

    public static enum Type {
        ARMOR;
    }
}
