// Stand-in for Minecraft 1.20.1's PathNavigation: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
}
