// Stand-in for Minecraft 1.20.1's PathfinderMob: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }
}
