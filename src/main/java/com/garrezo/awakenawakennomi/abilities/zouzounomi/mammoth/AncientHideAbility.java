package com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MobEffectComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Zou Zou no mi: Ancient Hide — a passive that is live while in an awakened mammoth form and
 * not affected by water: it caps a single hit's damage at a fraction of the mammoth's max
 * health, and keeps the Frozen and Frostbite effects from applying.
 */
public class AncientHideAbility extends PassiveAbility {

	/** The most a single hit can deal, as a fraction of the mammoth's max health. */
	public static final float MAX_BLOW_SHARE = 0.15F;

	/** Minimum ticks between absorb sounds. */
	private static final int SOUND_INTERVAL = 10;

	/**
	 * The tooltip stat is the literal 15.000001, not derived from MAX_BLOW_SHARE, so change the
	 * two together or the tooltip will disagree with the real cap.
	 */
	public static final RegistryObject<AbilityCore<AncientHideAbility>> INSTANCE = AwakenRegistry.registerAbility("ancient_hide", "Ancient Hide"
			, (id, name) -> {
				var desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						Pair.of("In an awakened form a single hit can never take more than a small part of the mammoth's health.", null),
						Pair.of("Its wool keeps it warm so it can't be frozen or get frostbite.", null));

				return new AbilityCore.Builder<AncientHideAbility>(id, name, AbilityCategory.DEVIL_FRUITS,
						AbilityType.PASSIVE, AncientHideAbility::new)
						.setUnlockCheck(AwakenMammothHelper::canUnlock)
						.addDescriptionLine(desc)
						.addAdvancedDescriptionLine(
								AbilityDescriptionLine.NEW_LINE,
								(entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_LARGEST_BLOW, 15.000001F)
										.withBuff(true).build().getStatDescription(0))
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/mammoth/ancient_hide.png"))
						.build("awakenawakennomi");
			});

	private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnDamageEvent(this::onDamage);
	private final MobEffectComponent mobEffectComponent = new MobEffectComponent(this);

	/** Game tick of the last audible absorb, for the sound cooldown. */
	private long lastSoundTick = -SOUND_INTERVAL;

	public AncientHideAbility(AbilityCore<AncientHideAbility> core) {
		super(core);

		this.addComponents(this.damageTakenComponent, this.mobEffectComponent);
		this.mobEffectComponent.setEffectCheck(this::checkEffect);
	}

	@Override
	public boolean isActive(LivingEntity entity) {
		// Either awakened morph counts, so the cap and frost immunity hold in Guard Point and
		// Heavy Point alike. Being affected by water switches both off.
		return AwakenMammothHelper.isInAwakenedForm(entity)
				&& !this.disableComponent.isDisabled()
				&& !AbilityHelper.isAffectedByWater(entity);
	}

	/**
	 * Caps the damage of a single hit at a share of the mammoth's max health.
	 */
	private float onDamage(LivingEntity entity, IAbility ability, DamageSource source, float damage) {
		// Zero or negative damage, and any hit while inactive, pass through unchanged and never
		// play the absorb sound.
		if (entity.m_9236_().m_5776_() || damage <= 0 || !this.isActive(entity)) {
			return damage;
		}

		// Damage with this tag passes through uncapped.
		if (source.m_269533_(DamageTypeTags.f_268738_)) {
			return damage;
		}

		// This damage type is negated entirely.
		if (source.m_276093_(DamageTypes.f_268444_)) {
			return 0;
		}

		// Example: max health 40 gives a cap of 6, so a 20-damage hit is cut to 6. A hit of
		// exactly the cap is left alone and stays silent.
		var cap = entity.m_21233_() * MAX_BLOW_SHARE;

		if (damage <= cap) {
			return damage;
		}

		this.cue(entity);

		return cap;
	}

	/** While active, Frozen and Frostbite are rejected. */
	private boolean checkEffect(LivingEntity entity, MobEffectInstance instance) {
		// While inactive every effect is accepted, so frost effects land normally outside the form
		// or in water.
		if (!this.isActive(entity)) {
			return true;
		}

		return instance.m_19544_() != ModEffects.FROZEN.get() && instance.m_19544_() != ModEffects.FROSTBITE.get();
	}

	/** The absorb sound, rate-limited so a flurry of blows sounds like one hit. */
	private void cue(LivingEntity entity) {
		var now = entity.m_9236_().m_46467_();

		// lastSoundTick starts at -SOUND_INTERVAL so the first capped hit at tick 0 or later is
		// heard. It only moves when a sound plays, so capped hits at ticks 100, 105 and 112 sound
		// at 100 and 112.
		if (now - this.lastSoundTick < SOUND_INTERVAL) {
			return;
		}

		this.lastSoundTick = now;
		entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.ANCIENT_HIDE_ABSORB.get(), SoundSource.PLAYERS,
				1.6F, 0.8F + entity.m_217043_().m_188501_() * 0.1F);
	}
}
