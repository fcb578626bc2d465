// Stand-in for Minecraft 1.20.1's PlayerModelPart: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
    LEFT_SLEEVE, RIGHT_SLEEVE;
}
