// Stand-in for Minecraft 1.20.1's BlockAndTintGetter: a block getter that also answers light and tint (none of which the mod reads).
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
