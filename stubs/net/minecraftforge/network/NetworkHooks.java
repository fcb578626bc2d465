// Stand-in for Forge 47's NetworkHooks: only what awakenawakennomi calls.
package net.minecraftforge.network;

public class NetworkHooks {
}
