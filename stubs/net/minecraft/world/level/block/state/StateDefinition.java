// Stand-in for Minecraft 1.20.1's StateDefinition: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.state;

public class StateDefinition {

    public static class Builder<O, S> {
    }
}
