package com.garrezo.awakenawakennomi.entities.projectiles.hiso;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * A wide ring of whispered sound ({@link #SIZE} blocks across). It drifts forward through
 * every entity in its way and fades at the first wall; each one it passes hears the whisper
 * inside their head: they take damage, their sight swims (Nausea) and their strength drains
 * (Weakness).
 */
public class EtherealWhisperProjectile extends NuProjectileEntity {

    public static final float SIZE = 5.0F;
    public static final float DAMAGE = 12.0F;
    public static final int DAZE_TICKS = 120;
    private static final int MAX_LIFE = 30;

    public EtherealWhisperProjectile(EntityType type, Level level) {
        super(type, level);
    }

    public EtherealWhisperProjectile(Level level, LivingEntity shooter, IAbility ability) {
        super(AwakenProjectiles.ETHEREAL_WHISPER.get(), level, shooter, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0F);
        this.setPassThroughEntities();
        this.setEntityCollisionSize(SIZE / 2.0);
        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityHit));
        this.addTickEvent(100, this::onTick);
    }

    private void onEntityHit(EntityHitResult hit) {
        if (this.m_9236_().m_5776_() || !(hit.m_82443_() instanceof LivingEntity target) || target == this.getOwner())
            return;
        target.m_7292_(new MobEffectInstance(MobEffects.f_19604_, DAZE_TICKS, 0, false, true));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, DAZE_TICKS, 1, false, true));
    }

    private void onTick() {
        if (this.f_19797_ % 3 == 0 && this.m_9236_() instanceof ServerLevel level)
            level.m_8767_(ParticleTypes.f_123758_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, SIZE / 3.0, SIZE / 3.0, SIZE / 3.0, 0.0);
    }
}
