// Stand-in for Minecraft 1.20.1's LookAtPlayerGoal: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.goal;

public class LookAtPlayerGoal extends net.minecraft.world.entity.ai.goal.Goal {
}
