package com.garrezo.awakenawakennomi.entities.projectiles.mero;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.awakenawakennomi.abilities.meromeronomi.HeartReboundAbility;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;

/** The large heart of {@link HeartReboundAbility}. Flies out through blocks and entities until it has covered
 * {@link #OUT_RANGE}, then turns back toward the owner and is discarded on arrival. Each living entity is struck
 * once per pass; on the way back struck entities are also pulled toward the owner.
 */
public class HeartReboundProjectile extends NuProjectileEntity {

	public static final float SIZE = 2F;
	public static final double OUT_RANGE = 30;

	/** Outbound and return speeds (blocks per tick). */
	private static final double OUT_SPEED = 1.5;
	private static final double BACK_SPEED = 1.8;
	private static final double PULL = 0.9;
	private static final int MAX_LIFE = 120;

	/**
	 * Separate sets let an entity struck on the way out be struck again on the way back. Neither
	 * is ever cleared, so each entity takes at most two hits.
	 */
	private final Set<UUID> struckOut = new HashSet<>();
	private final Set<UUID> struckBack = new HashSet<>();

	/**
	 * Stays null until launch is called; if it is never called, the first steer turns the heart
	 * back at once.
	 */
	private Vec3 origin = null;
	private boolean returning = false;

	public HeartReboundProjectile(EntityType type, Level world) {
		super(type, world);
	}

	public HeartReboundProjectile(Level world, LivingEntity owner, IAbility ability) {
		super(AwakenProjectiles.HEART_REBOUND.get(), world, owner, ability);
		this.setMaxLife(MAX_LIFE);
		this.setGravity(0);
		this.setPassThroughEntities();
		this.setPassThroughBlocks();
		this.setEntityCollisionSize(SIZE);

		this.addTickEvent(100, this::steer);

		// every living entity it passes through gets struck
		this.addEntityHitEvent(100, ProjectileHits.entity(result -> {
			Entity hit = result.m_82443_();
			if (hit instanceof LivingEntity target) {
				this.strike(target);
			}
		}));
	}

	/**
	 * Call after construction. It records the starting point and sets OUT_SPEED regardless of the
	 * direction's length.
	 */
	public void launch(Vec3 direction) {
		this.origin = this.m_20182_();
		this.m_20256_(direction.m_82541_().m_82490_(OUT_SPEED));
	}

	/**
	 * Out until the range runs out, then back toward the owner's eyes. Discarded on arrival, or when the owner
	 * is gone, dead or in another level. Server-side steering only.
	 */
	private void steer() {
		if (this.m_9236_().m_5776_()) {
			return;
		}

		LivingEntity owner = this.getOwner();
		if (owner == null || !owner.m_6084_() || owner.m_9236_() != this.m_9236_()) {
			this.m_146870_();
			return;
		}

		if (!this.returning) {
			// Flipping the flag returns without steering, so the heart keeps its outbound velocity
			// for one more tick before it turns.
			if (this.origin == null || this.m_20182_().m_82557_(this.origin) >= OUT_RANGE * OUT_RANGE) {
				this.returning = true;
			}
			return;
		}

		// Aims 0.4 below the owner's m_146892_ point, re-read each tick so the heart follows a
		// moving owner.
		Vec3 toOwner = owner.m_146892_().m_82492_(0, 0.4, 0).m_82546_(this.m_20182_());
		// Arrival radius is 1.5 (2.25 squared). A straight 1.8 step cannot skip past it: from 3.0
		// it lands at 1.2.
		if (toOwner.m_82556_() <= 1.5 * 1.5) {
			this.m_146870_();
			return;
		}
		this.m_20256_(toOwner.m_82541_().m_82490_(BACK_SPEED));
	}

	private void strike(LivingEntity target) {
		if (this.m_9236_().m_5776_()) {
			return;
		}
		LivingEntity owner = this.getOwner();
		// The heart flies back into its owner, so the owner must be excluded here.
		if (owner == null || target == owner) {
			return;
		}
		// Without a HeartReboundAbility parent there is no damage component, so nothing is struck.
		if (!(this.getParent().orElse(null) instanceof HeartReboundAbility ability)) {
			return;
		}

		// once per entity per pass (out and back are separate allotments)
		Set<UUID> struck = this.returning ? this.struckBack : this.struckOut;
		if (!struck.add(target.m_20148_())) {
			return;
		}

		// The same 70 base damage on both passes; only the pull differs.
		float damage = AwakenAbilityHelper.scaledDamage(70F);
		AwakenAbilityHelper.hurtBurst(ability.getDealDamageComponent(), owner, target, damage);

		// on the way back it pulls targets toward the owner
		if (this.returning) {
			Vec3 pull = owner.m_20182_().m_82546_(target.m_20182_());
			// Skips the pull when the target is almost on the owner's position, where the
			// direction is near zero.
			if (pull.m_165925_() > 1.0E-4) {
				AkumaMotion.shoveAlong(target, pull, PULL, 0.3);
			}
		}
	}
}
