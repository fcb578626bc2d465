// Stand-in for Minecraft 1.20.1's Component: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.chat;

public interface Component {
}
