/*
 * A passive fire aura with a six-block radius; the AuraAbility base class calls the overrides here
 * for radius, interval, chance, per-target effect and particles. Each target takes fire damage and
 * burn time that both rise with how far the owner's doriki exceeds the target's, so weaker targets
 * suffer more. Damage goes through the DealDamageComponent after AwakenAbilityHelper.scaledDamage,
 * the same scaling the tooltip shows.
 */
package com.garrezo.awakenawakennomi.abilities.merameranomi;

import com.garrezo.awakenawakennomi.api.abilities.AuraAbility;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

public class HomuraAbility extends AuraAbility {
	private static final double AURA_RADIUS = 6D;
	/**
	 * Ticks between aura effects; 20 ticks is one second.
	 */
	private static final int EFFECT_TICK_INTERVAL = 20;
	private static final float MIN_DAMAGE = 1F;
	private static final float MAX_DAMAGE = 10F;
	/**
	 * A doriki gap this large or larger gives the full ratio of 1.
	 */
	private static final int DORIKI_THRESHOLD = 10_000;
	/**
	 * Burn time range in seconds, picked by the same ratio as the damage.
	 */
	private static final int MIN_FIRE_SECONDS = 1;
	private static final int MAX_FIRE_SECONDS = 10;

	private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText(
			"awakenawakennomi", "homura", new Pair[] {
			ImmutablePair.of("Flames spread out from the user and burn nearby enemies, "
					+ "dealing more damage the weaker they are.", null) });

	public static final RegistryObject<AbilityCore<HomuraAbility>> INSTANCE =
			AwakenRegistry.registerAbility("homura", "Homura",
					(id, name) -> new AbilityCore.Builder<>(id, name,
							AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, HomuraAbility::new)
							.addDescriptionLine(DESCRIPTION)
							.addAdvancedDescriptionLine(
									AbilityDescriptionLine.NEW_LINE,
									DealDamageComponent.getTooltip(
											AwakenAbilityHelper.scaledDamage(MIN_DAMAGE),
											AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)),
									RangeComponent.getTooltip((float) AURA_RADIUS, RangeComponent.RangeType.AOE))
							.setUnlockCheck(MeraAwakenHelper::canUnlock)
							.setSourceHakiNature(SourceHakiNature.SPECIAL)
							.setSourceType(SourceType.INDIRECT)
							.setSourceElement(SourceElement.FIRE)
							.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mera/homura.png"))
							.build("awakenawakennomi"));

	private final DealDamageComponent dealDamageComponent;

	public HomuraAbility(AbilityCore<HomuraAbility> core) {
		super(core);
		this.dealDamageComponent = new DealDamageComponent(this);
		super.addComponents(this.dealDamageComponent);
	}

	@Override
	protected double getAuraRadius() {
		return AURA_RADIUS;
	}

	@Override
	protected int getEffectTickInterval() {
		return EFFECT_TICK_INTERVAL;
	}

	@Override
	protected double getChance(LivingEntity owner, LivingEntity target) {
		// A fixed chance of 1 for every owner and target, independent of their stats.
		return 1.0D;
	}

	@Override
	protected void applyAuraEffect(LivingEntity owner, LivingEntity target) {
		// Either entity may lack the stats capability; then the ratio stays 0, the low end of both
		// ranges.
		IEntityStats attackerStats = EntityStatsCapability.get(owner).orElse(null);
		IEntityStats targetStats = EntityStatsCapability.get(target).orElse(null);

		// invert doriki ratio: weaker target → 1.0, stronger → 0.0
		double ratio = 0D;
		if (attackerStats != null && targetStats != null) {
			double attackerDoriki = attackerStats.getDoriki();
			double targetDoriki = targetStats.getDoriki();
			// E.g. owner 15,000 against target 10,000 gives 5,000 / 10,000 = 0.5. A target at or
			// above the owner's doriki clamps to 0, and a gap of 10,000 or more clamps to 1.
			ratio = Math.max(0D, Math.min(1D, (attackerDoriki - targetDoriki) / DORIKI_THRESHOLD));
		}

		float damage = InoHelper.linearInterpollation(MIN_DAMAGE, MAX_DAMAGE, (float) ratio);
		// The interpolated value goes through the same scaledDamage that the tooltip applies to
		// its bounds.
		this.dealDamageComponent.hurtTarget(owner, target, AwakenAbilityHelper.scaledDamage(damage));

		// The cast truncates, so a fractional result such as 5.5 burns for 5 seconds.
		int fireSeconds = (int) InoHelper.linearInterpollation(MIN_FIRE_SECONDS, MAX_FIRE_SECONDS, (float) ratio);
		// Sets the target alight for that many seconds each time the aura hits it.
		target.m_20254_(fireSeconds);
	}

	@Override
	protected void spawnAmbientParticles(ServerLevel world, LivingEntity owner) {
		// Visual only; these particles have no effect on targets.
		RandomSource rand = owner.m_217043_();
		double cx = owner.m_20185_();
		// The centre point is at mid-body height, not at the feet.
		double cy = owner.m_20186_() + owner.m_20206_() * 0.5D;
		double cz = owner.m_20189_();

		int count = 4;
		// Four particles per call, each at a random angle on a ring 0.4 to 1.0 blocks from the
		// centre, with a vertical offset of up to half the entity height above or below mid-body.
		for (int i = 0; i < count; i++) {
			double angle = rand.m_188500_() * Math.PI * 2D;
			double radius = 0.4D + rand.m_188500_() * 0.6D;
			double ox = Math.cos(angle) * radius;
			double oy = (rand.m_188500_() - 0.5D) * owner.m_20206_();
			double oz = Math.sin(angle) * radius;
			WyHelper.spawnParticleEffect(ModParticleEffects.MERA_LOGIA.get(), owner, cx + ox, cy + oy, cz + oz);
		}
	}
}
