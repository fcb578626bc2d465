package com.garrezo.awakenawakennomi.abilities.otootonomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Rhythmic Purgatory: a very long-range rhythm zone. Every beat (20 ticks) builds an "air
 * pressure" on each enemy in earshot; on the drop beat (every 4th), that pressure drops and
 * pounds all of it out as damage (pressure x 12 each). Leaving the zone, or the zone going
 * quiet for too long, clears the buildup.
 */
public class RhythmicPurgatoryAbility extends ZoneAbility {

	/**
	 * Damage for each point of built-up pressure, before scaling. A full stack of 4 drops for 48.
	 * The tooltip shows that same 4 × 12 figure.
	 */
	public static final float DAMAGE_PER_PRESSURE = 12.0F;
	/** Pressure cap per target. */
	public static final int MAX_PRESSURE = 4;
	/** Every 4th beat is the drop. */
	public static final int BEATS_PER_DROP = 4;
	/**
	 * One beat per effect pass. A drop lands every 4 × 20 = 80 ticks (4 seconds) of continuous
	 * beats.
	 */
	public static final int BEAT_TICKS = 20;
	/** If the zone stops pulsing for this many ticks, the measure resets. */
	private static final int STALE_TICKS = 60;

	private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

	/**
	 * Built pressure per target UUID, held in this ability instance. An entry is removed when the
	 * drop unloads it, when the target leaves the zone, or when a stale gap clears the whole map.
	 */
	private final Map<UUID, Integer> pressure = new HashMap<>();
	/**
	 * Game time never takes this value, so the first effect pass always advances the beat.
	 */
	private long lastBeatTime = Long.MIN_VALUE;
	private int beat = 0;
	private boolean dropThisBeat = false;

	public static final RegistryObject<AbilityCore<RhythmicPurgatoryAbility>> INSTANCE = AwakenRegistry.registerAbility("rhythmic_purgatory", "Rhythmic Purgatory",
			(id, name) -> {
				Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
						new Pair[]{(Pair)ImmutablePair.of("Fills the area with a deadly beat that builds up pressure on every enemy inside with each beat, then the beat drops and they take damage for all of it.", null),
						(Pair)ImmutablePair.of("Enemies that can't hear are not affected.", null)});
				return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, RhythmicPurgatoryAbility::new))
						.addDescriptionLine(desc).setUnlockCheck(OtoHelper::canUnlock)
						.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/oto/rhythmic_purgatory.png"))
						.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
								CooldownComponent.getTooltip(2400.0F),
								ChargeComponent.getTooltip(60.0F, 240.0F),
								DealDamageComponent.getTooltip(
										AwakenAbilityHelper.scaledDamage(4.0F * DAMAGE_PER_PRESSURE)),
								AwakenTooltipHelper.getZoneRadiusTooltip(128),
								AwakenTooltipHelper.getEffectTickTooltip(BEAT_TICKS))
						.build("awakenawakennomi");
			});

	public RhythmicPurgatoryAbility(AbilityCore<RhythmicPurgatoryAbility> core) {
		super(core);
		this.addCanUseCheck(AkumaStates::canBeHeard);

		this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.RHYTHMIC_PURGATORY_CREATE, AwakenSounds.RHYTHMIC_PURGATORY_CHARGE, AwakenSounds.RHYTHMIC_PURGATORY_EXPAND, AwakenSounds.RHYTHMIC_PURGATORY_END).intervalClip(3.0F));

		this.zoneColor = OtoHelper.COLOR;
		// The effect interval is the beat length, so each pass over the zone is exactly one beat.
		this.setEffectsTickInterval(BEAT_TICKS);

		this.addComponents(this.dealDamageComponent);
	}

	@Override
	protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
		// Beat and pressure state only change on the server. Client calls do nothing.
		if (!(owner.m_9236_() instanceof ServerLevel level)) {
			return;
		}
		// Drive the beat on the first hit processed each effect tick.
		this.startBeatIfNew(owner, level);

		// The beat was already advanced above, so deaf enemies still keep the rhythm going even
		// though they never build pressure.
		if (!OtoHelper.canHear(target)) {
			return; // deaf enemies sit outside the measure
		}

		// Computed before the drop check, so the drop beat also counts. A target holding 3 takes 4
		// × 12 = 48. One that arrives on the drop beat takes 1 × 12. The result never exceeds
		// MAX_PRESSURE.
		int built = Math.min(MAX_PRESSURE, this.pressure.getOrDefault(target.m_20148_(), 0) + 1);

		if (this.dropThisBeat) {
			// Drop: unload all the pressure.
			this.pressure.remove(target.m_20148_());
			AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, owner, target,
					AwakenAbilityHelper.scaledDamage(DAMAGE_PER_PRESSURE * built));
			level.m_8767_(ParticleTypes.f_235902_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
		} else {
			// Quiet beat: pressure builds.
			this.pressure.put(target.m_20148_(), built);
			// The particle count equals the pressure, so 1 to 4 notes show how loaded the target
			// is.
			level.m_8767_(ParticleTypes.f_123758_, target.m_20185_(), target.m_20188_() + 0.6, target.m_20189_(), built, 0.3, 0.2, 0.3, 1.0);
		}
	}

	/**
	 * Runs once for every target in each pass. The time check makes only the first call per tick
	 * advance the beat. Beats only count on passes that process a target.
	 */
	private void startBeatIfNew(LivingEntity owner, ServerLevel level) {
		long now = level.m_46467_();
		if (now == this.lastBeatTime) {
			return; // already advanced the beat this tick
		}
		// Long silence = the rhythm broke; clear the measure.
		if (now - this.lastBeatTime > STALE_TICKS) {
			this.pressure.clear();
			this.beat = 0;
		}
		this.lastBeatTime = now;
		this.beat++;
		// Beats 4, 8, 12 and so on are drops.
		this.dropThisBeat = (this.beat % BEATS_PER_DROP) == 0;

		if (this.dropThisBeat) {
			level.m_5594_(null, owner.m_20183_(), AwakenSounds.RHYTHMIC_PURGATORY_DROP.get(), SoundSource.PLAYERS, 4.0F, 1.0F);
		} else {
			// Pitch rises into the drop: beats 1, 2 and 3 of a measure play at 1.0, 1.1 and 1.2.
			level.m_5594_(null, owner.m_20183_(), AwakenSounds.DRUM.get(), SoundSource.PLAYERS, 2.0F, 0.9F + (this.beat % BEATS_PER_DROP) * 0.1F);
		}
	}

	@Override
	protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
		// Leaving drops all stored pressure, so re-entering starts again from zero.
		this.pressure.remove(target.m_20148_());
	}
}
