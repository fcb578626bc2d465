// Stand-in for Minecraft 1.20.1's Vec3i: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

public class Vec3i {
}
