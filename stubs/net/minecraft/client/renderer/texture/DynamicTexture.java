// Stand-in for Minecraft 1.20.1's DynamicTexture: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer.texture;

public class DynamicTexture extends net.minecraft.client.renderer.texture.AbstractTexture {
}
