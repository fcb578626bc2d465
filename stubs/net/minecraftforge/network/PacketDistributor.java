// Stand-in for Forge 47's PacketDistributor: only what awakenawakennomi calls.
package net.minecraftforge.network;

public class PacketDistributor {
}
