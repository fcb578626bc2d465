// Stand-in for Minecraft 1.20.1's ServerLevel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.level;

public class ServerLevel extends net.minecraft.world.level.Level {
}
