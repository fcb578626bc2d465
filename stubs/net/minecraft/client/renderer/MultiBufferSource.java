// Stand-in for Minecraft 1.20.1's MultiBufferSource: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
