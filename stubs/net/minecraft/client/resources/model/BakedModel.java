// Stand-in for Minecraft 1.20.1's BakedModel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.resources.model;

public interface BakedModel {
}
