package com.garrezo.awakenawakennomi.entities.projectiles.ori;

import com.garrezo.awakenawakennomi.abilities.oriorinomi.IronTetherAbility;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/**
 * Slim iron band shot out of the tether knuckle.
 *
 * The projectile carries no damage. When it hits a living entity, the tether
 * link is started between the owner and that entity. Whenever the band is
 * removed, the parent ability is notified.
 */
public class IronTetherProjectile extends NuProjectileEntity {

    /**
     * Not read anywhere in this class.
     */
    public static final float SIZE = 0.6f;

    /** Ticks the band travels before giving up. ~1 second at 20 TPS. */
    private static final int MAX_LIFE = 20;

    public IronTetherProjectile(EntityType type, Level world) {
        super(type, world);
    }

    public IronTetherProjectile(Level world, LivingEntity player, IAbility ability) {
        super(AwakenProjectiles.IRON_TETHER.get(), world, player, ability);
        this.setDamage(0F);
        this.setMaxLife(MAX_LIFE);

        // Anchor the tether to whatever living entity the band lands on.
        this.addEntityHitEvent(100, ProjectileHits.entity(this::onEntityHit));
    }

    /**
     * Starts the link only when all three hold: the hit entity is living, the band has an owner,
     * and the parent ability is an IronTetherAbility. Any other hit is ignored.
     */
    private void onEntityHit(EntityHitResult hit) {
        if (this.m_9236_().m_5776_()) return;
        if (hit.m_82443_() instanceof LivingEntity living) {
            LivingEntity owner = this.getOwner();
            if (owner == null) return;

            if (this.getParent().orElse(null) instanceof IronTetherAbility tether) {
                tether.startTether(owner, living);
            }
        }
    }

    /**
     * Notifies the ability before super, for every removal reason. getOwner() may be null here, as
     * onEntityHit allows, so onBandGone must accept a null owner.
     */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Whatever removed the band, let the ability handle it. Only done
        // on the server side.
        if (!this.m_9236_().m_5776_()
                && this.getParent().orElse(null) instanceof IronTetherAbility tether) {
            tether.onBandGone(this, this.getOwner());
        }
        super.m_142687_(reason);
    }
}
