// Stand-in for Forge 47's ForgeSpawnEggItem: only what awakenawakennomi calls.
package net.minecraftforge.common;

public class ForgeSpawnEggItem extends net.minecraft.world.item.Item {
}
