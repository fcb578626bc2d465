// Stand-in for Minecraft 1.20.1's Mth: only what awakenawakennomi calls, under SRG names.
package net.minecraft.util;

public class Mth {
}
