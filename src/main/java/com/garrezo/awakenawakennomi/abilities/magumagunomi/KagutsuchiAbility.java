/*
 * Magma punch whose damage and limb overlay follow the Netsuryo heat gauge read through
 * MaguAwakenHelper. Starting the hold stores the user in owner, disables Magma Coating for the
 * hold time and shows the overlay for the current heat tier. Each tick swaps the overlay when the
 * tier changes. Each hit burns the target and drains a fixed amount of heat, lowering both tier
 * and damage for the next punch. Ending the hold hides the overlays, re-enables the coating and
 * starts the cooldown; the two can't run together because use is refused while the coating is on.
 */
package com.garrezo.awakenawakennomi.abilities.magumagunomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.Arrays;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityOverlay;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.SkinOverlayComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModResources;

/**
 * Kagutsuchi - Magu Magu no Mi awakening punch.
 * Coats the fists in magma whose colour follows the Netsuryo heat tier. Damage scales with the heat,
 * and every hit sets the target on fire, applies Magma Burn and drains the gauge.
 */
public class KagutsuchiAbility extends PunchAbility {

    /**
     * Damage at an empty gauge; MAX_DAMAGE is reached at a full gauge, with linear scaling between
     * the two.
     */
    private static final float MIN_DAMAGE = 35F;

    private static final float MAX_DAMAGE = 110F;

    /**
     * Heat taken from the gauge on every hit, before the next punch's damage is computed.
     */
    private static final float HEAT_PER_HIT = 25F;


    /**
     * Used both as the punch hold time and, cast to int, as the number of ticks Magma Coating is
     * disabled on start.
     */
    private static final float HOLD_TIME = 600F;
    private static final float COOLDOWN = 900F;

    /**
     * Magma Burn lasts this many ticks at amplifier 2; fire lasts FIRE_SECONDS seconds.
     */
    private static final int MAGMA_BURN_DURATION = 200;
    private static final int MAGMA_BURN_AMPLIFIER = 2;
    private static final int FIRE_SECONDS = 8;

    public static final RegistryObject<AbilityCore<KagutsuchiAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "kagutsuchi", "Kagutsuchi",
            (id, name) -> new AbilityCore.Builder<KagutsuchiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, KagutsuchiAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText(
                            "awakenawakennomi", id,
                            ImmutablePair.of("Coats the user's fists in overheated magma, making their punches way stronger.", null),
                            ImmutablePair.of("Each hit burns a quarter of the Netsuryo gauge so the first punch hits the hardest.", null)
                    ))
                    .setUnlockCheck(MaguAwakenHelper::canUnlock)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.FIST)
                    .setSourceElement(SourceElement.MAGMA)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/magu/kagutsuchi.png"))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                    .addAdvancedDescriptionLine(ChangeStatsComponent.getTooltip())
                    .addAdvancedDescriptionLine((e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ATTACK_DAMAGE, MIN_DAMAGE, MAX_DAMAGE)
                            .withBuff(true).build().getStatDescription(0))
                    .addAdvancedDescriptionLine((e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_HEAT_PER_HIT, HEAT_PER_HIT).build().getStatDescription(0))
                    .build("awakenawakennomi"));

    /**
     * One overlay per heat tier, indexed by MaguAwakenHelper.heatTier, whose result is 0 to 4 and
     * so always fits these five entries.
     */
    private static final AbilityOverlay[] OVERLAYS = buildOverlays();

    private final SkinOverlayComponent skinOverlayComponent;

    private static AbilityOverlay[] buildOverlays() {
        // The length must match the tier range; a larger heatTier result would index past the end.
        AbilityOverlay[] out = new AbilityOverlay[5];
        for (int tier = 0; tier < out.length; tier++) {
            out[tier] = new AbilityOverlay.Builder()
                    .setOverlayPart(AbilityOverlay.OverlayPart.LIMB)
                    .setTexture(ModResources.DOKU_COATING)
                    .setColor(MaguAwakenHelper.tierColour(tier))
                    .build();
        }
        return out;
    }

    /**
     * Set only between continuity start and end; getPunchDamage reads the gauge through it and
     * falls back to MIN_DAMAGE while it is null.
     */
    private LivingEntity owner = null;

    /**
     * -1 means no tier overlay is shown yet, so applyOverlay has nothing to hide.
     */
    private int shownTier = -1;

    public KagutsuchiAbility(AbilityCore<KagutsuchiAbility> core) {
        super(core);

        // Tier 0 is passed as the first overlay and tiers 1 to 4 as the rest.
        this.skinOverlayComponent = new SkinOverlayComponent(this, OVERLAYS[0], Arrays.copyOfRange(OVERLAYS, 1, OVERLAYS.length));
        this.addComponents(skinOverlayComponent);

        // Refuses use while Magma Coating is active; together with disabling the coating on start,
        // this keeps the two from stacking.
        this.addCanUseCheck(MaguAwakenHelper::requiresNoMagmaCoating);

        // Start and end events are registered at priority 100 on the continuous component, and a
        // tick event keeps the overlay in step with the gauge.
        this.continuousComponent.addStartEvent(100, this::onContinuityStart);
        this.continuousComponent.addEndEvent(100, this::onContinuityEnd);
        this.addTickEvent(this::onTick);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        this.owner = entity;
        this.shownTier = -1;
        // The coating stays disabled until onContinuityEnd re-enables it, or for HOLD_TIME ticks.
        MaguAwakenHelper.setMagmaCoatingDisabled(entity, true, (int) HOLD_TIME);
        this.applyOverlay(entity);
        // Pitch falls as heat rises: ratio 0 gives 1.05 and ratio 1 gives 0.8.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.KAGUTSUCHI_IGNITE.get(),
                SoundSource.PLAYERS, 3.0F, 1.05F - MaguAwakenHelper.getHeatRatio(entity) * 0.25F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Tick events also fire outside the hold; without this guard the overlay would be re-shown
        // after the end event hid it.
        if (!this.continuousComponent.isContinuous()) {
            return;
        }

        this.applyOverlay(entity);
    }

    private void applyOverlay(LivingEntity entity) {
        // A missing gauge counts as heat 0, so the tier 0 overlay is used.
        var gauge = MaguAwakenHelper.getHeatGauge(entity);
        int tier = MaguAwakenHelper.heatTier(gauge == null ? 0 : gauge.getHeat());
        // Hides the old tier before showing the new one, so only one tier overlay is ever shown;
        // for example, heat dropping from 60 to 35 moves from tier 3 to 2.
        if (this.shownTier >= 0 && tier != this.shownTier) {
            this.skinOverlayComponent.hide(entity, OVERLAYS[this.shownTier]);
        }
        this.shownTier = tier;
        this.skinOverlayComponent.show(entity, OVERLAYS[tier]);
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        this.skinOverlayComponent.hideAll(entity);
        this.owner = null;
        this.shownTier = -1;
        // Passing false only re-enables the coating unless the user is weakened by kairoseki or
        // water.
        MaguAwakenHelper.setMagmaCoatingDisabled(entity, false, 0);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // Order matters for damage: the drain below happens after this hit, so only the next punch
        // is weakened.
        AbilityHelper.setSecondsOnFireBy(target, FIRE_SECONDS, entity);

        // Magma Burn at amplifier 2 for 200 ticks; the last three flags are passed as false,
        // false, true.
        target.m_7292_(new MobEffectInstance(
                AwakenEffects.MAGMA_BURN.get(), MAGMA_BURN_DURATION, MAGMA_BURN_AMPLIFIER, false, false, true));

        var gauge = MaguAwakenHelper.getHeatGauge(entity);
        if (gauge != null) {
            gauge.drain(entity, HEAT_PER_HIT);
        }
        return true;
    }

    @Override
    public float getPunchDamage() {
        // For example, a ratio of 0.5 gives 35 + 0.5 × 75 = 72.5 before
        // AwakenAbilityHelper.scaledDamage.
        float ratio = this.owner == null ? 0F : MaguAwakenHelper.getHeatRatio(this.owner);
        return AwakenAbilityHelper.scaledDamage(MIN_DAMAGE + ratio * (MAX_DAMAGE - MIN_DAMAGE));
    }

    @Override
    public float getPunchHoldTime() {
        return HOLD_TIME;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

    @Override
    public int getUseLimit() {
        return -1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }
}
