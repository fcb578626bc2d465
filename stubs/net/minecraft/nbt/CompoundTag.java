// Stand-in for Minecraft 1.20.1's CompoundTag: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class CompoundTag implements net.minecraft.nbt.Tag {
}
