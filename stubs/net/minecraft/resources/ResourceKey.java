// Stand-in for Minecraft 1.20.1's ResourceKey: only what awakenawakennomi calls, under SRG names.
package net.minecraft.resources;

public class ResourceKey<T> {
}
