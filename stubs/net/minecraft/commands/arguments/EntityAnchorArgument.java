// Stand-in for Minecraft 1.20.1's EntityAnchorArgument: only what awakenawakennomi calls, under SRG names.
package net.minecraft.commands.arguments;

public class EntityAnchorArgument {

    /** Which point of an entity a "look at" aims from: its feet or its eyes. */
    public static enum Anchor {
        FEET, EYES;
    }
}
