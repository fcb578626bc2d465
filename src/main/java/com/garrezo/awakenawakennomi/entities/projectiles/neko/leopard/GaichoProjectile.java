package com.garrezo.awakenawakennomi.entities.projectiles.neko.leopard;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityExplosion;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.CommonExplosionParticleEffect;

/** A wide cutting projectile, {@link #WINGSPAN} across and {@link #HEIGHT} tall. It passes through entities,
 * cutting each one once, and bursts in a small explosion when it meets a solid block.
 */
public class GaichoProjectile extends NuProjectileEntity {

	public static final float DAMAGE = 54;
	public static final float SPEED = 2.5F;
	private static final int LIFE = 16;
	public static final double WINGSPAN = 5.5;
	private static final double HEIGHT = 3.5;
	/**
	 * Matches SPEED × LIFE: 2.5 × 16 = 40.
	 */
	public static final int RANGE = 40;

	private static final float BURST_SIZE = 3.0F;
	/**
	 * A flat 10, not passed through the damage scaling that DAMAGE is.
	 */
	private static final float BURST_DAMAGE = 10;

	private final Set<UUID> cut = new HashSet<>();

	public GaichoProjectile(EntityType type, Level world) {
		super(type, world);
	}

	public GaichoProjectile(Level world, LivingEntity owner, IAbility ability) {
		super(AwakenProjectiles.GAICHO.get(), world, owner, ability);
		this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
		this.setMaxLife(LIFE);
		this.setPassThroughEntities();
		// The hitbox is 5.5 on both horizontal axes and 3.5 tall.
		this.setEntityCollisionSize(WINGSPAN, HEIGHT, WINGSPAN);

		this.addBlockHitEvent(100, ProjectileHits.block(this::burst));
	}

	/** Each entity is cut once. */
	@Override
	public void m_5790_(EntityHitResult result) {
		Entity target = result.m_82443_();
		// De-duplication comes before the flag is set, so repeat contacts never touch cutting.
		if (!this.cut.add(target.m_20148_())) {
			return;
		}
		// block hits raised while the entity hit is handled must not burst
		this.cutting = true;
		// finally clears the flag even if hit handling throws. Otherwise every later block hit
		// would be ignored and the projectile would never burst.
		try {
			super.m_5790_(result);
		} finally {
			this.cutting = false;
		}
	}

	/**
	 * On a solid block with a collision shape, and not while an entity hit is handled, sets off a small explosion
	 * that spares the owner and ends the projectile. Server-side only.
	 */
	private void burst(BlockHitResult result) {
		// Without a qualifying block the projectile only ends when LIFE runs out.
		if (this.cutting || this.m_9236_().m_5776_()) {
			return;
		}
		BlockPos pos = result.m_82425_();
		BlockState state = this.m_9236_().m_8055_(pos);
		// only solid blocks with a collision shape
		if (!state.m_280296_() || state.m_60812_(this.m_9236_(), pos).m_83281_()) {
			return;
		}

		ExplosionComponent.createExplosion(this.getParent().orElse(null), comp -> {
			AbilityExplosion ex = comp.createExplosion(this, this.getOwner(), this.m_20185_(), this.m_20186_(), this.m_20189_(), BURST_SIZE);
			ex.setStaticDamage(BURST_DAMAGE);
			// Spares the owner, who may stand close to the block being hit.
			ex.setDamageOwner(false);
			// the burst is incidental to the cut, not a brand on the floor
			ex.setFireAfterExplosion(false);
			ex.setSmokeParticles(ModParticleEffects.COMMON_EXPLOSION.get(),
					new CommonExplosionParticleEffect.Details(BURST_SIZE));
			ex.m_46061_();
		});

		// Reached only on the server, after the explosion.
		this.m_146870_();
	}

	// set while an entity hit is handled, so block hits raised meanwhile don't burst
	private boolean cutting;
}
