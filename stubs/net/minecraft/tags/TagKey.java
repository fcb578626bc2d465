// Stand-in for Minecraft 1.20.1's TagKey: only what awakenawakennomi calls, under SRG names.
package net.minecraft.tags;

public class TagKey<T> {
}
