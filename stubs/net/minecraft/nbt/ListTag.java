// Stand-in for Minecraft 1.20.1's ListTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class ListTag implements net.minecraft.nbt.Tag {
}
