// Stand-in for Minecraft 1.20.1's ArmedModel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.model;

public interface ArmedModel {
}
