// Stand-in for Minecraft 1.20.1's RenderType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer;

public class RenderType {
}
