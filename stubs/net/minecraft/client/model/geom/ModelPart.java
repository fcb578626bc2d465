// Stand-in for Minecraft 1.20.1's ModelPart: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model.geom;

public class ModelPart {
}
