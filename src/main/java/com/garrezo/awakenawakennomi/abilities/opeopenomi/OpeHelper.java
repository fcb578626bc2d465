package com.garrezo.awakenawakennomi.abilities.opeopenomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared rules for the Ope Ope no Mi abilities, kept in one place.
 */
public class OpeHelper {

	/** Pale blue film cast over the skin once someone is under Anesthesia. */
	public static final Color ANESTHESIA_COLOR = new Color(0.46F, 0.93F, 0.9F, 0.55F);

	/**
	 * Bonus damage of a K-Room coated hit with the arm and with a coated weapon.
	 */
	public static final float ARM_BONUS_DAMAGE = 30F;
	/**
	 * These values match the literals shown in AnesthesiaAbility's stat lines.
	 */
	public static final float WEAPON_BONUS_DAMAGE = 20F;

	/** How long Anesthesia lasts, in ticks. */
	public static final int ANESTHESIA_TICKS = 120;

	/** Share of attack speed taken by Anesthesia. */
	public static final float ANESTHESIA_ATTACK_SPEED_LOSS = 0.4F;

	/** Share of attack damage taken by Anesthesia. */
	public static final float ANESTHESIA_ATTACK_DAMAGE_LOSS = 0.25F;

	/** Walking speed taken by Anesthesia, as a share of movement speed. */
	public static final float ANESTHESIA_MOVEMENT_LOSS = 0.25F;

	/**
	 * Set while {@link #strikeNow} applies a hit, so other code can tell such
	 * hits apart.
	 */
	private static boolean applyingStrike = false;

	/**
	 * Static helpers only; never instantiated.
	 */
	private OpeHelper() {
	}

	/**
	 * Awakening-only ability: unlocked through the Ope Ope no Mi awakening.
	 */
	public static boolean canUnlock(LivingEntity user) {
		return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.OPE_OPE_NO_MI);
	}

	/**
	 * Returns the user's equipped K-Room if it is currently active, otherwise
	 * null.
	 */
	public static KRoomAbility getActiveKRoom(LivingEntity entity) {
		IAbilityData props = AbilityCapability.get(entity).orElse(null);
		if (props == null)
			return null;

		KRoomAbility kRoom = props.getEquippedAbility(KRoomAbility.INSTANCE.get());
		// K-Room that is equipped but not running counts as inactive and yields null.
		return kRoom != null && kRoom.isContinuous() ? kRoom : null;
	}

	public static boolean isKRoomActive(LivingEntity entity) {
		return getActiveKRoom(entity) != null;
	}

	/**
	 * Bonus damage carried by {@code holder}'s current attack while {@code kRoom}
	 * is up: the arm mode always, the weapon mode only if the held stack carries
	 * the K-Room mark.
	 *
	 * @return the flat bonus on top of the hit, or 0 if the attack is unmarked
	 */
	public static float getCoatedBlowDamage(LivingEntity holder, KRoomAbility kRoom) {
		// Arm mode gives the bonus whatever is held.
		if (kRoom.isArmMode())
			return ARM_BONUS_DAMAGE;

		ItemStack held = holder.m_21205_();
		// Weapon mode needs the mark on the holder's own main-hand stack. An unmarked stack or an
		// empty hand gives 0.
		boolean coated = held.m_41782_() && held.m_41783_().m_128471_(KRoomAbility.WEAPON_TAG);
		return coated ? WEAPON_BONUS_DAMAGE : 0F;
	}

	/**
	 * Use check for abilities that need K-Room to be active.
	 */
	public static Result requiresKRoom(LivingEntity entity, IAbility ability) {
		if (!isKRoomActive(entity))
			return Result.fail(Component.m_237115_("awakenawakennomi.ability.requires_k_room"));

		return Result.success();
	}

	/**
	 * Whether the entity has the Anesthesia passive and can currently use it.
	 */
	public static boolean hasAnesthesia(LivingEntity entity) {
		// Missing ability data or a missing passive both end up as false.
		return AbilityCapability.get(entity)
				.map(props -> props.getPassiveAbility(AnesthesiaAbility.INSTANCE.get()))
				.map(passive -> passive.canUse(entity).isSuccess())
				.orElse(false);
	}

	/**
	 * Applies or refreshes Anesthesia and records the surgeon as its owner. Sound
	 * and particles play only when the effect is newly applied.
	 */
	public static void anesthetise(LivingEntity surgeon, LivingEntity target) {
		// Checked before the effect is added, so refreshing an existing Anesthesia does not replay
		// the sound and particles.
		boolean wasUnder = target.m_21023_(AwakenEffects.ANESTHESIA.get());
		target.m_7292_(new MobEffectInstance(AwakenEffects.ANESTHESIA.get(), ANESTHESIA_TICKS, 0, false, true, true));
		// The owner is overwritten on every hit, so the most recent surgeon owns the effect.
		EffectOwners.set(target, AwakenEffects.ANESTHESIA.get(), surgeon);

		// Sound and particles are sent only from the server level.
		if (!wasUnder && target.m_9236_() instanceof ServerLevel level) {
			level.m_5594_(null, target.m_20183_(), AwakenSounds.ANESTHESIA.get(),
					SoundSource.PLAYERS, 0.8F, 0.85F);
			level.m_8767_(ParticleTypes.f_123810_, target.m_20185_(), target.m_20227_(0.6),
					target.m_20189_(), 12, 0.35, 0.5, 0.35, 0.02);
		}
	}

	/**
	 * Is {@code target} under Anesthesia for {@code attacker}? True if the
	 * attacker applied the effect, or if whoever applied it is not the
	 * attacker's enemy.
	 */
	public static boolean isAnesthetisedBy(LivingEntity target, LivingEntity attacker) {
		if (EffectOwners.isAppliedBy(target, AwakenEffects.ANESTHESIA.get(), attacker))
			return true;

		LivingEntity surgeon = EffectOwners.get(target, AwakenEffects.ANESTHESIA.get());
		// With no recorded owner the target does not count as anesthetised for this attacker.
		return surgeon != null && !AkumaTargeting.isEnemy(surgeon, attacker);
	}

	/**
	 * Defers {@link #strikeNow} through {@link AkumaTickQueue}.
	 */
	public static void queueStrike(LivingEntity user, LivingEntity target, float realHp,
			SoundEvent sound, float volume, float pitch) {
		// All arguments are captured now and the strike runs when the queue executes it.
		AkumaTickQueue.run(() -> strikeNow(user, target, realHp, sound, volume, pitch));
	}

	/**
	 * Applies a hit of {@code realHp} to the target right away, resetting its
	 * {@code f_20916_}/{@code f_19802_} timers first so the hit is not swallowed
	 * by invulnerability frames.
	 */
	public static void strikeNow(LivingEntity user, LivingEntity target, float realHp) {
		strikeNow(user, target, realHp, null, 0F, 1F);
	}

	public static void strikeNow(LivingEntity user, LivingEntity target, float realHp,
			SoundEvent sound, float volume, float pitch) {
		// The previous value is saved and restored rather than set to false. A strike nested
		// inside another therefore leaves the flag set for the outer one.
		boolean outer = applyingStrike;
		applyingStrike = true;
		try {
			strike(user, target, realHp, sound, volume, pitch);
		} finally {
			applyingStrike = outer;
		}
	}

	private static void strike(LivingEntity user, LivingEntity target, float realHp,
			SoundEvent sound, float volume, float pitch) {
		// Dead, removed or invulnerable targets are skipped entirely, and no sound plays.
		if (!target.m_6084_() || target.m_213877_() || EffectsHelper.isInvulnerable(target))
			return;

		target.f_20916_ = 0;
		target.f_19802_ = 0;
		// The user is both the direct and the causing entity of the damage source.
		target.m_6469_(user.m_269291_().m_269104_(user, user), realHp);

		if (sound != null && target.m_9236_() instanceof ServerLevel level) {
			level.m_5594_(null, target.m_20183_(), sound, SoundSource.PLAYERS, volume, pitch);
		}
	}

	/**
	 * Whether a hit from {@link #strikeNow} is being applied right now.
	 */
	public static boolean isApplyingStrike() {
		return applyingStrike;
	}

	/**
	 * Forces the flag off regardless of any strike still in progress.
	 */
	public static void clear() {
		applyingStrike = false;
	}

}
