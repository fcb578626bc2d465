// Stand-in for Minecraft 1.20.1's RangedAttribute: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

public class RangedAttribute extends net.minecraft.world.entity.ai.attributes.Attribute {
}
