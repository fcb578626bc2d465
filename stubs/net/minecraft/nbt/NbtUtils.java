// Stand-in for Minecraft 1.20.1's NbtUtils: only what awakenawakennomi calls, under SRG names.
package net.minecraft.nbt;

public class NbtUtils {
}
