// Stand-in for Minecraft 1.20.1's ModelLayers: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model.geom;

public class ModelLayers {
}
