// Stand-in for Minecraft 1.20.1's AgeableMob: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** getAge() / setAge(int) */
    public int m_146764_() {
        return age;
    }

    public void m_146762_(int age) {
        this.age = age;
    }

    /** isBaby() / setBaby(boolean) */
    public boolean m_6162_() {
        return age < 0;
    }

    public void m_6863_(boolean baby) {
        age = baby ? -24000 : 0;
    }
}
