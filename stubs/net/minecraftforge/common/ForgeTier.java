// Stand-in for Forge 47's ForgeTier: only what awakenawakennomi calls.
package net.minecraftforge.common;

public class ForgeTier implements net.minecraft.world.item.Tier {
}
