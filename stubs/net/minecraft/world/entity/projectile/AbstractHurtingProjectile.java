// Stand-in for Minecraft 1.20.1's AbstractHurtingProjectile: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies without gravity, accelerated by its power each tick (fireball-like); hits what is on its path. */
public class AbstractHurtingProjectile extends Projectile {
    /** xPower, yPower, zPower */
    public double f_36813_;
    public double f_36814_;
    public double f_36815_;

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z,
            double dx, double dy, double dz, Level level) {
        this(type, level);
        m_7678_(x, y, z, m_146908_(), m_146909_());
        double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (len != 0.0) {
            f_36813_ = dx / len * 0.1;
            f_36814_ = dy / len * 0.1;
            f_36815_ = dz / len * 0.1;
        }
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter,
            double dx, double dy, double dz, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level);
        m_5602_(shooter);
        m_146922_(shooter.m_146908_());
        m_146926_(shooter.m_146909_());
    }

    /** getInertia() */
    protected float m_6884_() {
        return 0.95F;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (m_213877_()) return;
        HitResult hit = ProjectileUtil.m_37294_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        m_37283_();
        // Inertia stays 0.95 in water, where the game uses 0.8, and nothing is set on fire each
        // tick as the game does for one that should burn.
        m_20256_(v.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(m_6884_()));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Saved as PowerX, PowerY and PowerZ, while the game writes one three-double list under
        // power.
        tag.m_128347_("PowerX", f_36813_);
        tag.m_128347_("PowerY", f_36814_);
        tag.m_128347_("PowerZ", f_36815_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36813_ = tag.m_128459_("PowerX");
        f_36814_ = tag.m_128459_("PowerY");
        f_36815_ = tag.m_128459_("PowerZ");
    }
}
