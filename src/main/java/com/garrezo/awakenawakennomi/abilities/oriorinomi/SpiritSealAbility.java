/*
 * Defines a punch ability that deals no damage itself but seals the target's abilities when it
 * hits. The seal's duration comes from InoHelper.calculateEffectDuration, using the user, the
 * target, a 60 to 600 tick range and a doriki threshold. The inherited continuous component shows
 * an energy overlay on the body in the Ori colour when it starts and hides it when it ends. The
 * overrides set one use, parallel mode, zero punch damage and a cooldown of 800.
 */
package com.garrezo.awakenawakennomi.abilities.oriorinomi;

import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Ability to seal a target for a period
 */
public class SpiritSealAbility extends PunchAbility {

	/**
	 * Passed last to InoHelper.calculateEffectDuration, after the two duration bounds.
	 */
	protected static final int DORIKI_THRESHOLD = 10000;
	protected static final int MIN_EFFECT_DURATION = 60;
	/**
	 * 30 * 20 = 600 ticks, the upper bound for the seal's duration.
	 */
	protected static final int MAX_EFFECT_DURATION = 30 * 20;

	private static final float COOLDOWN = 800f;
	/**
	 * Returned by getPunchDamage, so the seal applied in onHitEffect is the punch's whole effect.
	 */
	private static final float DAMAGE = 0f;

	public static final RegistryObject<AbilityCore<SpiritSealAbility>> INSTANCE = AwakenRegistry
			.registerAbility("spirit_seal", "Spirit Seal", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SpiritSealAbility::new)
					.setUnlockCheck(OriHelper::canUnlock)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
							Pair.of("Hits the target and seals them, stopping them from using any abilities for a while.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
					.setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.FIST)
					.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ori/spirit_seal.png"))
					.build("awakenawakennomi"));

	/**
	 * The Ori colour has an alpha of 125, so this body overlay is drawn partly see-through.
	 */
	private static final AbilityOverlay OVERLAY = new AbilityOverlay.Builder()
			.setOverlayPart(AbilityOverlay.OverlayPart.BODY).setRenderType(AbilityOverlay.RenderType.ENERGY)
			.setColor(OriHelper.ORI_COLOR).build();

	private final SkinOverlayComponent skinOverlayComponent = new SkinOverlayComponent(this, OVERLAY);

	public SpiritSealAbility(AbilityCore<SpiritSealAbility> core) {
		super(core);

		this.addComponents(
				this.skinOverlayComponent);

		// The overlay is shown on start and hidden on end, both at priority 100, so it is visible
		// only while the continuous component runs.
		continuousComponent.addStartEvent(100, (entity, ability) -> skinOverlayComponent.showAll(entity));
		continuousComponent.addEndEvent(100, (entity, ability) -> skinOverlayComponent.hideAll(entity));
	}

	/**
	 * Applies the ability seal effect to the target
	 */
	@Override
	public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
		// Amplifier 0, not ambient, with particles hidden and the icon shown. The boolean from
		// adding the effect is returned as the hit result, so the result tells whether the seal
		// took hold.
		return target.m_7292_(new MobEffectInstance(
				AwakenEffects.ABILITY_SEAL.get(),
				// duration scaled between the user and the target
				InoHelper.calculateEffectDuration(entity, target, MIN_EFFECT_DURATION, MAX_EFFECT_DURATION, DORIKI_THRESHOLD), 0, false, false, true));
	}

	@Override
	public int getUseLimit() {
		return 1;
	}

	@Override
	public boolean isParallel() {
		return true;
	}

	@Override
	public float getPunchDamage() {
		return DAMAGE;
	}

	@Override
	public float getPunchCooldown() {
		return COOLDOWN;
	}
}
