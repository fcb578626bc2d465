// Stand-in for Minecraft 1.20.1's DamageTypes: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.damagesource;

public class DamageTypes {
}
