package com.garrezo.awakenawakennomi.entities.projectiles.neko.leopard;

import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** A short-lived thrown projectile. It ends on the first entity it hits (server-side) or on a solid block. */
public class BachiProjectile extends NuProjectileEntity {

	public static final float DAMAGE = 12;
	public static final float SPEED = 4;
	/** Lifetime in ticks. */
	private static final int LIFE = 8;
	/**
	 * 4 blocks per tick for 8 ticks gives 32.
	 */
	public static final int RANGE = (int) (SPEED * LIFE);

	/**
	 * Guards against repeat hits while the projectile is still alive, including on the client,
	 * where a hit does not discard it.
	 */
	private final Set<UUID> struck = new HashSet<>();

	public BachiProjectile(EntityType type, Level world) {
		super(type, world);
	}

	public BachiProjectile(Level world, LivingEntity shooter, IAbility ability) {
		super(AwakenProjectiles.BACHI.get(), world, shooter, ability);
		this.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
		this.setMaxLife(LIFE);
	}

	/**
	 * Hits each entity at most once, clearing a living target's hurt cooldowns first so the hit always lands.
	 * On the server it then spawns a few particles and ends.
	 */
	@Override
	public void m_5790_(EntityHitResult result) {
		Entity target = result.m_82443_();
		// De-duplication comes first so cooldowns are reset only once per target.
		if (!this.struck.add(target.m_20148_())) {
			return;
		}

		// Order matters: the resets must come before super.m_5790_ handles the hit.
		if (target instanceof LivingEntity living) {
			living.f_19802_ = 0;
			living.f_20916_ = 0;
		}

		super.m_5790_(result);

		if (this.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6D), target.m_20189_(), 5, 0.15D, 0.15D, 0.15D, 0.2D);
			// a hit ends the flight
			this.m_146870_();
		}
	}

	/**
	 * Ends on a solid block with a collision shape, with a small puff of particles; other blocks are ignored.
	 */
	@Override
	public void m_8060_(BlockHitResult result) {
		BlockPos pos = result.m_82425_();
		BlockState state = this.m_9236_().m_8055_(pos);
		// Returning without discarding lets the projectile keep flying through these blocks.
		if (!state.m_280296_() || state.m_60812_(this.m_9236_(), pos).m_83281_()) {
			return;
		}
		if (this.m_9236_() instanceof ServerLevel level) {
			level.m_8767_(ParticleTypes.f_123759_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 5, 0.1D, 0.1D, 0.1D, 0.04D);
		}
		this.m_146870_();
	}
}
