// Stand-in for Minecraft 1.20.1's CubeDeformation: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model.geom.builders;

public class CubeDeformation {
}
