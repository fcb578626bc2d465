// Stand-in for Minecraft 1.20.1's LightningBolt: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import java.util.List;

import net.minecraft.world.level.Level;

/** Strikes once on its first tick (5 lightning damage and 8 s of fire within 3 blocks) unless visual only; gone after 3 ticks. */
public class LightningBolt extends Entity {
    private int life = 2;
    private boolean visualOnly;
    private boolean struck;

    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) {
        super(type, level);
        this.f_19811_ = true;
    }

    /** setVisualOnly(boolean) */
    public void m_20874_(boolean visualOnly) {
        this.visualOnly = visualOnly;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!struck && !visualOnly && !m_9236_().m_5776_()) {
            struck = true;
            List<Entity> hit = m_9236_().m_6249_(this, m_20191_().m_82377_(3.0, 3.0, 3.0), Entity::m_6084_);
            for (Entity e : hit) {
                e.m_7311_(e.m_20094_() + 1);
                if (e.m_20094_() == 0 || e.m_20094_() < 160) e.m_20254_(8);
                e.m_6469_(m_269291_().m_269548_(), 5.0F);
            }
        }
        if (--life < 0) m_146870_();
    }
}
