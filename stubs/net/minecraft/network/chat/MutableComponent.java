// Stand-in for Minecraft 1.20.1's MutableComponent: only what awakenawakennomi calls, under SRG names.
package net.minecraft.network.chat;

public class MutableComponent implements net.minecraft.network.chat.Component {
}
