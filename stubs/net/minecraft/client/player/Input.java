// Stand-in for Minecraft 1.20.1's Input: only what awakenawakennomi calls, under SRG names.
package net.minecraft.client.player;

public class Input {
}
