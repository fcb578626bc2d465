// Stand-in for Minecraft 1.20.1's AbstractTexture: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer.texture;

public class AbstractTexture {
}
