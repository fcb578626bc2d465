// Stand-in for Minecraft 1.20.1's LightningBolt: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

public class LightningBolt extends net.minecraft.world.entity.Entity {
}
