// Stand-in for Minecraft 1.20.1's PlayerList: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.players;

public class PlayerList {
}
