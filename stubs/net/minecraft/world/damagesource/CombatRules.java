// Stand-in for Minecraft 1.20.1's CombatRules: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.damagesource;

public class CombatRules {
}
