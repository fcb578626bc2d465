// Stand-in for Minecraft 1.20.1's BlockBehaviour: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.state;

public class BlockBehaviour {

    public static class Properties {
    }

    public static class BlockStateBase {
    }
}
