// Stand-in for Minecraft 1.20.1's Options: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client;

public class Options {
}
