// Stand-in for Minecraft 1.20.1's ClientLevel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.multiplayer;

public class ClientLevel extends net.minecraft.world.level.Level {
}
