// Stand-in for Minecraft 1.20.1's DamageTypeTags: only what awakenawakennomi calls, under SRG names.
package net.minecraft.tags;

public class DamageTypeTags {
}
