// Stand-in for Forge 47's SimpleChannel: only what awakenawakennomi calls.
package net.minecraftforge.network.simple;

public class SimpleChannel {
}
