// Stand-in for Forge 47's NetworkRegistry: only what awakenawakennomi calls.
package net.minecraftforge.network;

public class NetworkRegistry {
}
