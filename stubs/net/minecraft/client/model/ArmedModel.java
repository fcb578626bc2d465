// Stand-in for Minecraft 1.20.1's ArmedModel: a model that can place a held item at a hand.
package net.minecraft.client.model;

public interface ArmedModel {
}
