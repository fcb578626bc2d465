// Stand-in for Minecraft 1.20.1's Monster: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** Concrete here (abstract in MC) so EntityType.f_20501_ (ZOMBIE) can make a plain hostile mob. */
public class Monster extends PathfinderMob implements Enemy {
    public Monster(EntityType<? extends Monster> type, Level level) {
        super(type, level);
    }

    /** createMonsterAttributes() */
    public static AttributeSupplier.Builder m_33035_() {
        return Mob.m_21552_().m_22266_(Attributes.f_22281_);
    }

    @Override
    public void m_8107_() {
        m_21203_();
        super.m_8107_();
    }
}
