// Stand-in for Minecraft 1.20.1's ItemEntity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.item;

public class ItemEntity extends net.minecraft.world.entity.Entity {
}
