// Stand-in for Minecraft 1.20.1's DoubleTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class DoubleTag implements net.minecraft.nbt.Tag {
}
