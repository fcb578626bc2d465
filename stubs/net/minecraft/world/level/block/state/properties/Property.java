// Stand-in for Minecraft 1.20.1's Property: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.state.properties;

public class Property {
}
