// Stand-in for Minecraft 1.20.1's Registries: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.registries;

public class Registries {
}
