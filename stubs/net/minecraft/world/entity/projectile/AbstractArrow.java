// Stand-in for Minecraft 1.20.1's AbstractArrow: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies with gravity and drag, deals speed x base damage to the entity it hits, sticks in blocks. */
public class AbstractArrow extends Projectile {
    /** pickup */
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean inGround;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
    }

    /** setOwner(Entity): players' arrows can be picked up */
    @Override
    public void m_5602_(Entity owner) {
        super.m_5602_(owner);
        if (owner instanceof Player player) f_36705_ = player.m_7500_() ? Pickup.CREATIVE_ONLY : Pickup.ALLOWED;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        if (inGround) {
            // A stuck arrow stays put here even if its block goes away; in the game it starts
            // falling again once the block it sits in changes.
            if (++life >= 1200) m_146870_();
            return;
        }
        HitResult hit = ProjectileUtil.m_37294_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_() || inGround) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_37283_();
        // Drag is always 0.99 here, while in the game an arrow in water uses its water inertia of
        // 0.6 instead.
        v = v.m_82490_(0.99);
        if (!m_20068_()) v = v.m_82520_(0.0, -0.05, 0.0);
        m_20256_(v);
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        float speed = (float) m_20184_().m_82553_();
        // Unlike the game, a critical arrow gets no random extra damage here, and piercing,
        // knockback and fire are not applied.
        int damage = (int) Math.ceil(Math.max(0.0, Math.min(speed * baseDamage, Integer.MAX_VALUE)));
        Entity owner = m_19749_();
        if (target.m_6469_(m_269291_().m_269418_(this, owner != null ? owner : this), damage)) {
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        Vec3 at = result.m_82450_();
        m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
        m_20256_(Vec3.f_82478_);
        inGround = true;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("pickup", f_36705_.ordinal());
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("inGround", inGround);
        tag.m_128405_("life", life);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36705_ = Pickup.values()[Math.max(0, Math.min(2, tag.m_128451_("pickup")))];
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        inGround = tag.m_128471_("inGround");
        life = tag.m_128451_("life");
    }

    public static enum Pickup {
        DISALLOWED, ALLOWED, CREATIVE_ONLY;
    }
}
