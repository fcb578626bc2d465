// Stand-in for Minecraft 1.20.1's Util: only what awakenawakennomi calls, under SRG names.
package net.minecraft;

public class Util {
}
