// Stand-in for Minecraft 1.20.1's TamableAnimal: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** isTame() / setTame(boolean) */
    public boolean m_21824_() {
        return tame;
    }
}
