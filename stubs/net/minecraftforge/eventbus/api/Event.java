// Stand-in for Forge 47's Event: only what awakenawakennomi calls.
package net.minecraftforge.eventbus.api;

public class Event {

    public static enum Result {
        DENY;
    }
}
