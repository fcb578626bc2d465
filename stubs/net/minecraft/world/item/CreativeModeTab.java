// Stand-in for Minecraft 1.20.1's CreativeModeTab: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public class CreativeModeTab {

    public static class Builder {
    }

    public static class Output {
    }
}
