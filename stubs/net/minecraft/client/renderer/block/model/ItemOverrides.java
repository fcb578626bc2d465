// Stand-in for Minecraft 1.20.1's ItemOverrides: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer.block.model;

public class ItemOverrides {
}
