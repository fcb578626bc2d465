// Stand-in for Minecraft 1.20.1's EntityAnchorArgument: only what awakenawakennomi calls, under SRG names.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {

    public static enum Anchor {
        EYES;
    }
}
