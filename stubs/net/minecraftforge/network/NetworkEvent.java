// Stand-in for Forge 47's NetworkEvent: only what awakenawakennomi calls.
package net.minecraftforge.network;

public class NetworkEvent {

    public static class Context {
    }
}
