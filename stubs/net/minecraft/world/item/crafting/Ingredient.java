// Stand-in for Minecraft 1.20.1's Ingredient: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item.crafting;

public class Ingredient {
}
