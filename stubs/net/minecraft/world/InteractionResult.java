// Stand-in for Minecraft 1.20.1's InteractionResult: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world;

public enum InteractionResult {
    CONSUME, FAIL, PASS, SUCCESS;
}
