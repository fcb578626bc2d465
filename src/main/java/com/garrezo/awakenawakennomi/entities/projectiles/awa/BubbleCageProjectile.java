/*
 * Server side, a hit on a living entity passes the owner and target to the parent
 * BubbleCageAbility's startCage, and removal for any reason reports the bubble and its owner to
 * onBubbleGone. The client skips both hooks and only moves and renders the bubble.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.awa;

import com.garrezo.awakenawakennomi.abilities.awaawanomi.BubbleCageAbility;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Bubble that cages the living entity it hits.
 *
 * <p>On an entity hit the owning {@link BubbleCageAbility} starts the cage
 * around the target; when the bubble is removed the ability is told so.</p>
 */
public class BubbleCageProjectile extends NuProjectileEntity {

    public static final float SIZE = 1.5F;

    private static final int MAX_LIFE = 40; // ~2 sec

    /**
     * Adds no hit or tick handlers, so a bubble built this way never starts a cage.
     */
    public BubbleCageProjectile(EntityType entityType, Level level) {
        super(entityType, level);
    }

    public BubbleCageProjectile(Level level, LivingEntity shooter, IAbility ability) {
        super(AwakenProjectiles.BUBBLE_CAGE.get(), level, shooter, ability);
        // No damage is set; a hit's whole effect comes from onEntityHit.
        this.setDamage(0);
        this.setMaxLife(MAX_LIFE);

        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityHit));
        this.addTickEvent(100, this::onTick);
    }

    private void onEntityHit(EntityHitResult hit) {
        if (this.m_9236_().m_5776_()) return;
        // Hits on non-living entities are ignored.
        if (!(hit.m_82443_() instanceof LivingEntity target)) return;
        LivingEntity owner = this.getOwner();
        // Without an owner no cage starts, though the bubble still flies on.
        if (owner == null) return;
        // Does nothing if the parent is absent or is a different ability.
        if (this.getParent().orElse(null) instanceof BubbleCageAbility ability) {
            ability.startCage(owner, target);
        }
    }

    private void onTick() {
        if (this.m_9236_().m_5776_()) return;
        // Runs on even ticks only, so a 40-tick life shows about 20 bursts.
        if (this.f_19797_ % 2 == 0) {
            WyHelper.spawnParticleEffect(
                    (ParticleEffect) ModParticleEffects.RELAX_HOUR.get(),
                    this, this.m_20185_(), this.m_20186_(), this.m_20189_());
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // The check runs for every removal reason, so expiry and removal after a hit both report
        // to the ability.
        if (!this.m_9236_().m_5776_()
                && this.getParent().orElse(null) instanceof BubbleCageAbility ability) {
            // The owner may be null here.
            ability.onBubbleGone(this, this.getOwner());
        }
        // The ability is told first, while this bubble is still in the level.
        super.m_142687_(reason);
    }
}
