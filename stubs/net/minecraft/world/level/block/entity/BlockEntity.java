// Stand-in for Minecraft 1.20.1's BlockEntity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}
