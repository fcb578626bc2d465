/*
 * Runs a large smoke zone: after a charge it grows up to ZONE_RADIUS for ZONE_TIME, and every
 * EFFECT_INTERVAL ticks the ZoneAbility base calls applyEffectToLivingEntityInZone for each living
 * entity inside. Each call raises that entity's pulse count in the exposure map, marks it through
 * MokuHelper, adds an effect from the third pulse onward, and hurts enemies by an amount that
 * grows with the count. Leaving the zone resets an entity's count and removes the effect, and
 * ending continuity clears every count, so the exposure map is the only state these callbacks
 * share.
 */
package com.garrezo.awakenawakennomi.abilities.mokumokunomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * White Night: a smoke zone that marks everyone inside and chokes enemies harder the longer they stay.
 */
public class WhiteNightAbility extends ZoneAbility {

    private static final int ZONE_RADIUS = 128;
    private static final int CHARGE = 180;
    private static final int ZONE_TIME = 1200;

    private static final float ZONE_COOLDOWN = 900;

    private static final int EFFECT_INTERVAL = 40;

    private static final int MARK_DURATION = 400;

    private static final int BLIND_AFTER_PULSES = 2;
    private static final int BLINDNESS_DURATION = 80;

    /**
     * Unscaled choke damage runs from this floor on the first pulse up to CHOKE_MAX_DAMAGE; with a
     * ramp of 10 pulses, the 11th pulse is the first to reach the full 20.
     */
    private static final float CHOKE_MIN_DAMAGE = 6.0F;
    private static final float CHOKE_MAX_DAMAGE = 20.0F;
    /**
     * Pulses of exposure needed to reach full choke damage.
     */
    private static final int CHOKE_RAMP_PULSES = 10;

    public static final RegistryObject<AbilityCore<WhiteNightAbility>> INSTANCE = AwakenRegistry.registerAbility("white_night", "White Night",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        new Pair[]{ImmutablePair.of("Fills the sky with white smoke that marks and blinds everyone caught inside", null),
                        ImmutablePair.of("Enemies that stay in the smoke start choking harder the longer they stay.", null),
                        ImmutablePair.of("The mark lasts after the dome and works with White Pull and Smoke Launch", null)});

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, WhiteNightAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(MokuHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/moku/white_night.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(ZONE_COOLDOWN), ChargeComponent.getTooltip(60, CHARGE),
                                AwakenTooltipHelper.getZoneRadiusTooltip(ZONE_RADIUS), AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(CHOKE_MIN_DAMAGE), AwakenAbilityHelper.scaledDamage(CHOKE_MAX_DAMAGE)))
                        .build("awakenawakennomi");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Pulse count per entity UUID. An entry grows by one each pulse while the entity stays inside,
     * and it is dropped when the entity leaves or continuity ends.
     */
    private final Map<UUID, Integer> exposure = new HashMap<>();

    public WhiteNightAbility(AbilityCore<WhiteNightAbility> core) {
        super(core);
        setZoneSounds(ZoneSoundSet.of(
                        AwakenSounds.WHITE_NIGHT_CREATE, AwakenSounds.WHITE_NIGHT_CHARGE,
                        AwakenSounds.WHITE_NIGHT_EXPAND, AwakenSounds.WHITE_NIGHT_END)
                .volumes(3.00F, 1.50F, 3.00F, 2.50F)
                .pitches(0.85F, 0.80F, 0.90F, 0.80F)
                .jitters(0.00F, 0.15F, 0.00F, 0.00F)
                .intervalClip(2.48F));
        this.addComponents(this.dealDamageComponent);
        // Uses the smoke colour with alpha 75 out of 255, so the dome is translucent.
        this.zoneColor = new Color(MokuHelper.SMOKE_COLOR.getRed(), MokuHelper.SMOKE_COLOR.getGreen(),
                MokuHelper.SMOKE_COLOR.getBlue(), 75);
        this.maxZoneSize = ZONE_RADIUS;
        this.chargeTime = CHARGE;
        this.zoneTime = ZONE_TIME;
        // Equal minimum and maximum values give a fixed 900 cooldown, however the base class picks
        // between them.
        this.minCooldown = ZONE_COOLDOWN;
        this.maxCooldown = ZONE_COOLDOWN;
        this.setEffectsTickInterval(EFFECT_INTERVAL);
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // merge stores 1 for a new UUID or adds 1 to the stored count, then returns the new count,
        // so an entity's first pulse yields 1.
        int pulse = this.exposure.merge(target.m_20148_(), 1, Integer::sum);

        // Marking happens before the enemy check, so allies and invulnerable targets inside the
        // dome are marked too, refreshed with 400 ticks on each pulse.
        MokuHelper.mark(target, MARK_DURATION);

        // The test is strictly greater than 2, so the effect starts on the third pulse, about 80
        // ticks after the first at a 40-tick interval. It is reapplied for 80 ticks on each pulse,
        // so it holds while the target stays inside.
        if (pulse > BLIND_AFTER_PULSES) {
            applyOrRefresh(target, MobEffects.f_19610_, BLINDNESS_DURATION, 0, false, false);
        }

        // Only enemies that are not invulnerable go on to take damage; others have still had their
        // count raised and been marked above.
        if (EffectsHelper.isInvulnerable(target) || !AkumaTargeting.isEnemy(owner, target)) {
            return;
        }
        // Pulse 1 gives a ramp of 0 and 6 damage, and pulse 6 gives 0.5 and 6 + 14 * 0.5 = 13.
        // From pulse 11 on the ramp stays at 1 and the damage at 20, all before scaledDamage is
        // applied.
        float ramp = Mth.m_14036_((float) (pulse - 1) / CHOKE_RAMP_PULSES, 0F, 1F);
        float damage = CHOKE_MIN_DAMAGE + (CHOKE_MAX_DAMAGE - CHOKE_MIN_DAMAGE) * ramp;
        dealDamageComponent.hurtTarget(owner, target, AwakenAbilityHelper.scaledDamage(damage));
    }

    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // Dropping the count means a target that walks out and back in restarts at minimum damage
        // and waits for the third pulse again.
        this.exposure.remove(target.m_20148_());
        target.m_21195_(MobEffects.f_19610_);
    }

    @Override
    protected void onContinuityEnd(LivingEntity user, IAbility ability) {
        super.onContinuityEnd(user, ability);
        // Clearing runs after the base handling, so the next cast starts with an empty map and
        // carries no counts over.
        this.exposure.clear();
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // Lists the effect given on later pulses so the base class can clear it when the zone
        // ends, in addition to the per-entity removal on leaving.
        return List.of(MobEffects.f_19610_);
    }
}
