// Stand-in for Minecraft 1.20.1's ItemDisplayContext: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    ;
}
