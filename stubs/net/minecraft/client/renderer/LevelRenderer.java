// Stand-in for Minecraft 1.20.1's LevelRenderer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer;

public class LevelRenderer {
}
