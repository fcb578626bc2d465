// Stand-in for Minecraft 1.20.1's PlayerInfo: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.multiplayer;

public class PlayerInfo {
}
