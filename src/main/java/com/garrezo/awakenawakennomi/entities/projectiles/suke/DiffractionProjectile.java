package com.garrezo.awakenawakennomi.entities.projectiles.suke;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * One of the seven rainbow beams of Diffraction: a thin, fast beam of light that flies
 * straight, pierces every entity on its way, stops at the first block and fades after
 * {@link #MAX_LIFE} ticks. Whoever it burns glows for a moment. The colours differ only in
 * their entity type (and so their renderer colour) and, for red, their damage.
 */
public abstract class DiffractionProjectile extends NuProjectileEntity {

    public static final float DAMAGE = 20.0F;
    private static final int MAX_LIFE = 12;
    private static final int GLOW_TICKS = 60;

    public DiffractionProjectile(EntityType type, Level world) {
        super(type, world);
    }

    public DiffractionProjectile(EntityType type, Level world, LivingEntity thrower, Ability ability) {
        super(type, world, thrower, ability);
        this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        this.setMaxLife(MAX_LIFE);
        this.setGravity(0.0F);
        this.setPassThroughEntities();
        this.setEntityCollisionSize(0.5);
        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityHit));
    }

    private void onEntityHit(EntityHitResult hit) {
        if (!this.m_9236_().m_5776_() && hit.m_82443_() instanceof LivingEntity target && target != this.getOwner())
            target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, GLOW_TICKS, 0, false, false));
    }
}
