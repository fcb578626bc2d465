// Stand-in for Minecraft 1.20.1's TickTask: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server;

public class TickTask {
}
