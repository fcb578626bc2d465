package com.garrezo.awakenawakennomi.util;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaMotion;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.math.VectorHelper;

/** Awaken-side shim over {@link AkumaAbilityHelper} plus a few small entity helpers. */
public class AwakenAbilityHelper
{
	/** Public re-export of {@link AkumaAbilityHelper#scaledDamage}. */
	public static float scaledDamage(float realDamage)
	{
		return AkumaAbilityHelper.scaledDamage(realDamage);
	}

	/** Public re-export of {@link AkumaAbilityHelper#getProjectileTooltipsScaled}. */
	public static AbilityDescriptionLine.IDescriptionLine[] getProjectileTooltipsScaled()
	{
		return AkumaAbilityHelper.getProjectileTooltipsScaled();
	}

	/** Public re-export of {@link AkumaAbilityHelper#hurtBurst(DealDamageComponent, LivingEntity, LivingEntity, float, DamageSource)}. */
	public static boolean hurtBurst(DealDamageComponent dealDamage, LivingEntity attacker, LivingEntity target, float damage, DamageSource source)
	{
		return AkumaAbilityHelper.hurtBurst(dealDamage, attacker, target, damage, source);
	}

	/** Public re-export of {@link AkumaAbilityHelper#hurtBurst(DealDamageComponent, LivingEntity, LivingEntity, float)}. */
	public static boolean hurtBurst(DealDamageComponent dealDamage, LivingEntity attacker, LivingEntity target, float damage)
	{
		return AkumaAbilityHelper.hurtBurst(dealDamage, attacker, target, damage);
	}

	/**
	 * Pushes {@code target} along {@code direction}. A near-zero horizontal
	 * direction only sets the vertical component and clears the horizontal motion.
	 */
	public static void shove(Entity target, Vec3 direction, double strength, double upComponent)
	{
		if (target == null || direction == null)
			return;

		// Below 1.0E-4 the direction is not handed to shoveAlong. Only the upward component is
		// applied, and horizontal motion is zeroed.
		if (direction.m_165925_() < 1.0E-4)
		{
			AbilityHelper.setDeltaMovement(target, 0.0, upComponent, 0.0);
			return;
		}
		AkumaMotion.shoveAlong(target, direction, strength, upComponent);
	}

	public static boolean ensureOnGroundOrNotify(LivingEntity user)
	{
		return AkumaAbilityHelper.ensureOnGroundOrNotify(user);
	}

	/**
	 * Adds the effect without particles or icon, unless the target already
	 * carries a visible instance of it.
	 */
	public static void addHiddenEffect(LivingEntity target, MobEffect effect, int durationTicks, int amplifier)
	{
		MobEffectInstance existing = target.m_21124_(effect);
		// A visible instance is left as it is, including its duration and amplifier. When the
		// existing instance is hidden, or there is none, the new hidden one is passed on.
		if (existing != null && existing.m_19572_())
			return;
		target.m_7292_(new MobEffectInstance(effect, durationTicks, amplifier, false, false));
	}

	/** Removes the effect only when the current instance is a hidden one. */
	public static void removeIfOurs(LivingEntity target, MobEffect effect)
	{
		MobEffectInstance current = target.m_21124_(effect);
		// Counterpart of addHiddenEffect. An instance for which m_19572_() is true is left in
		// place.
		if (current != null && !current.m_19572_())
			target.m_21195_(effect);
	}

	/** See {@link Awakenings#canUnlock(net.minecraft.world.entity.LivingEntity, net.minecraftforge.registries.RegistryObject)}. */
	public static boolean canUnlockAwakening(LivingEntity user, RegistryObject<?> awakeningFruitItem)
	{
		return Awakenings.canUnlock(user, awakeningFruitItem);
	}
	/**
	 * Places the projectile beside the owner. A null owner or projectile does nothing.
	 */
	public static void moveToHand(LivingEntity owner, NuProjectileEntity projectile)
	{
		if (owner == null || projectile == null)
			return;

		// Offsets scale with m_20205_() against 0.6. At 0.6 the result is 0.75 sideways and 0.25
		// down; at 1.2 it is 1.5 and 0.5.
		float sizeScale = owner.m_20205_() / 0.6f;
		// The side flips with m_5737_(): RIGHT gives -0.75, any other value gives +0.75.
		float horizontal = (owner.m_5737_() == HumanoidArm.RIGHT ? -0.75f : 0.75f) * sizeScale;
		float vertical = -0.25f * sizeScale;
		Vec3 offset = new Vec3(horizontal, vertical, 0);
		// The offset is turned around m_20182_() using m_6080_(). m_20192_() is then added to the
		// height only.
		offset = VectorHelper.getRelativeOffset(owner.m_20182_(), owner.m_6080_(), offset);
		projectile.m_7678_(
				offset.f_82479_, offset.f_82480_ + owner.m_20192_(), offset.f_82481_,
				owner.m_146908_(), owner.m_146909_());
	}
}
