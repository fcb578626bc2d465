// Stand-in for Minecraft 1.20.1's MobEffect: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.effect;

public class MobEffect {
}
