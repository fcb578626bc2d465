/*
 * Fires a pad projectile whose strength comes from a pain amount given at construction, capped to
 * a 0–1 ratio. The server keeps the derived damage and radius in fields and in NBT, while the
 * ratio itself is synced data so clients can size the model through getScale. A block or entity
 * hit on the server calls createImpact once. It damages living entities inside the radius, shoves
 * everything found within the radius plus 6 outward, plays a sound and discards the projectile.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.nikyu;

import com.garrezo.awakenawakennomi.abilities.nikyunikyunomi.UrsusCalamitiAbility;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Entity for the {@link UrsusCalamitiAbility}.
 *
 * <p>Damage, impact radius and visual scale grow with the pain ratio it was fired with. On impact it damages
 * living entities within the radius and pushes back everything a little beyond it.</p>
 */
public class UrsusCalamitiProjectile extends NuProjectileEntity implements NuProjectileEntity.IOnHitBlockEvent, NuProjectileEntity.IOnHitEntityEvent {

	/**
	 * Synced so the client, which never runs the constructor math, can compute getScale.
	 */
	private static final EntityDataAccessor<Float> PAIN_RATIO = SynchedEntityData.m_135353_(UrsusCalamitiProjectile.class, EntityDataSerializers.f_135029_);

	private static final float BASE_DAMAGE = 20;
	private static final float MAX_ADDITIONAL_DAMAGE = 60;
	private static final float BASE_AOE_RADIUS = 8;
	private static final float MAX_ADDITIONAL_AOE_RADIUS = 12;
	private static final int MAX_LIFETIME = 60;

	private float realDamage;
	private double aoeRadius;

	public UrsusCalamitiProjectile(EntityType type, Level worldIn) {
		super(type, worldIn);
	}

	public UrsusCalamitiProjectile(Level world, LivingEntity player, float painInflicted, IAbility ability) {
		super(AwakenProjectiles.URSUS_CALAMITI.get(), world, player, ability);
		// The ratio caps at 1 for pain of 200 or more. For example, pain 100 gives 0.5, so damage
		// is 20 + 0.5·60 = 50 and radius is 8 + 0.5·12 = 14.
		float painInflictedRatio = Math.min(1F, painInflicted / 200F);
		this.f_19804_.m_135381_(PAIN_RATIO, painInflictedRatio);
		this.realDamage = BASE_DAMAGE + (painInflictedRatio * MAX_ADDITIONAL_DAMAGE);
		this.aoeRadius = BASE_AOE_RADIUS + (painInflictedRatio * MAX_ADDITIONAL_AOE_RADIUS);
		this.setMaxLife(MAX_LIFETIME);
	}

	@Override
	protected void m_8097_() {
		super.m_8097_();
		// Defaults to 0, so entities made by the registry constructor render at the minimum scale
		// of 0.4.
		this.f_19804_.m_135372_(PAIN_RATIO, 0f);
	}

	@Override
	public void m_7380_(CompoundTag compound) {
		super.m_7380_(compound);
		compound.m_128350_("RealDamage", this.realDamage);
		compound.m_128347_("AoeRadius", this.aoeRadius);
		// The save keys must match those read in m_7378_, or a reloaded projectile hits with zero
		// damage and radius.
		compound.m_128350_("PainRatio", this.f_19804_.m_135370_(PAIN_RATIO));
	}

	@Override
	public void m_7378_(CompoundTag compound) {
		super.m_7378_(compound);
		this.realDamage = compound.m_128457_("RealDamage");
		this.aoeRadius = compound.m_128459_("AoeRadius");
		this.f_19804_.m_135381_(PAIN_RATIO, compound.m_128457_("PainRatio"));
	}

	public float getScale() {
		// Maps ratio 0–1 linearly to scale 0.4–1.2.
		return 0.4f + this.f_19804_.m_135370_(PAIN_RATIO) * 0.8f;
	}

	@Override
	public void m_8060_(BlockHitResult hitResult) {
		if (this.m_9236_().m_5776_()) return;

		BlockPos blockPos = hitResult.m_82425_();
		BlockState blockState = this.m_9236_().m_8055_(blockPos);

		// Replaceable blocks do not set off the impact.
		if (blockState.m_247087_()) return;

		// The impact is centred on the middle of the struck block.
		this.createImpact(blockPos.m_123341_() + 0.5, blockPos.m_123342_() + 0.5, blockPos.m_123343_() + 0.5);
	}

	@Override
	public void m_5790_(EntityHitResult entityHitResult) {
		if (this.m_9236_().m_5776_()) return;

		Entity hitEntity = entityHitResult.m_82443_();
		// The impact is centred on the hit entity's feet position rather than the projectile's own
		// position.
		this.createImpact(hitEntity.m_20185_(), hitEntity.m_20186_(), hitEntity.m_20189_());
	}

	private void createImpact(double x, double y, double z) {
		// Without an owner, the area query and damage source cannot be built, so the projectile
		// ends harmlessly.
		if (this.getOwner() == null) {
			this.m_146870_();
			return;
		}

		BlockPos impactCenter = BlockPos.m_274561_(x, y, z);
		// With a radius of 14, entities out to 20 blocks are pushed, and only those within 14 take
		// damage.
		double knockbackRadius = this.aoeRadius + 6;

		List<LivingEntity> nearbyEntities = TargetHelper.getEntitiesInArea(this.m_9236_(), this.getOwner(), impactCenter, knockbackRadius, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);

		DamageSource damageSource = ModDamageSources.getInstance().ability(this, this.getOwner(), UrsusCalamitiAbility.INSTANCE.get());
		IDamageSourceHandler damageSourceHandler = IDamageSourceHandler.getHandler(damageSource);
		damageSourceHandler.addDamage(this.realDamage, SourceElement.SHOCKWAVE, SourceHakiNature.SPECIAL, SourceType.INTERNAL);
		damageSourceHandler.bypassLogia();

		for (LivingEntity entity : nearbyEntities) {
			// Squared distances are compared, so no square root is needed.
			if (entity.m_20275_(x, y, z) <= this.aoeRadius * this.aoeRadius) {
				// Clearing both hurt timers lets the hit land even on an entity that was just
				// damaged.
				entity.f_19802_ = 0;
				entity.f_20916_ = 0;
				entity.m_6469_(damageSource, damageSourceHandler.getTotalDamage());
			}

			Vec3 knockback = new Vec3(entity.m_20185_() - x, 0.0, entity.m_20189_() - z);
			double distance = knockback.m_82556_();
			// This skips entities straight above or below the impact, whose zero horizontal vector
			// cannot be normalised.
			if (distance > 0.001) {
				knockback = knockback.m_82541_();
				// Every pushed entity gets the same unit horizontal speed plus 0.25 upward,
				// whatever its distance.
				AbilityHelper.setDeltaMovement(entity, knockback.f_82479_, 0.25, knockback.f_82481_);
			}
		}

		this.m_9236_().m_5594_(null, impactCenter, ModSounds.PAD_HO_SFX.get(), SoundSource.PLAYERS, 10F, 0.25f);

		// A single impact ends the projectile, so both hit paths fire at most once.
		this.m_146870_();
	}
}
