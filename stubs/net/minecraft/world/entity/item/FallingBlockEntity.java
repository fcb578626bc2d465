// Stand-in for Minecraft 1.20.1's FallingBlockEntity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.item;

public class FallingBlockEntity extends net.minecraft.world.entity.Entity {
}
