// Stand-in for Forge 47's EventPriority: only what awakenawakennomi calls.
package net.minecraftforge.eventbus.api;

public enum EventPriority {
    HIGHEST, LOW, LOWEST;
}
