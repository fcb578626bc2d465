// Stand-in for Minecraft 1.20.1's RegistryAccess: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

public interface RegistryAccess {
}
