// Stand-in for Minecraft 1.20.1's AgeableMob: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends PathfinderMob {

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }
}
