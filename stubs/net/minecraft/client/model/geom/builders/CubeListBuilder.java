// Stand-in for Minecraft 1.20.1's CubeListBuilder: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model.geom.builders;

public class CubeListBuilder {
}
