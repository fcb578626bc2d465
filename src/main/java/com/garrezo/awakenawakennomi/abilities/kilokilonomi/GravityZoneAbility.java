/*
 * Builds a charged zone ability of the Kilo fruit and registers it under "gravity_zone". The zone
 * settings are set up in the constructor: the size, pulse interval, sounds and a target check that
 * lets every entity through. At each pulse, applyEffectToLivingEntityInZone sorts each entity into
 * one of two groups. The owner and its friendly faction get LIGHT_WEIGHT. All other entities get
 * HEAVY_WEIGHT and crush damage. The two weight effects are stripped both when an entity leaves
 * the zone and when the zone ends.
 */
package com.garrezo.awakenawakennomi.abilities.kilokilonomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kilo awakening zone around the user. The user and allies become lighter, while enemies become
 * heavier and take crush damage at every effect pulse of the zone.
 */
public class GravityZoneAbility extends ZoneAbility {

    /**
     * Used both as the zone's maximum size and in the radius tooltip, so the two always agree.
     */
    private static final int RADIUS = 128;
    /**
     * Pulse interval in ticks. At 20 ticks per second, 50 ticks gives one pulse every 2.5 seconds.
     */
    private static final int EFFECT_TICK = 50;
    /**
     * Base damage that is passed through AwakenAbilityHelper.scaledDamage both for the tooltip and
     * for each real hit, so the tooltip shows the same number that is dealt.
     */
    public static final float CRUSH_DAMAGE = 10F;

    /**
     * Splits allies from enemies inside applyEffectToLivingEntityInZone. The zone's own
     * targetsCheck is a plain TargetPredicate, so the split happens here rather than in the zone's
     * target selection.
     */
    protected TargetPredicate predicateAlly = new TargetPredicate().testFriendlyFaction();

    public static final RegistryObject<AbilityCore<GravityZoneAbility>> INSTANCE = AwakenRegistry.registerAbility("gravity_zone", "Gravity Zone",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Creates a gravity field that makes allies lighter and enemies heavier.", null),
                        ImmutablePair.of("Heavy enemies are crushed by their own weight at every pulse of the field.", null));

                // The cooldown tooltip is 120 * 20 = 2400 ticks, which is 120 seconds. The charge
                // tooltip takes 3 * 20 = 60 and 12 * 20 = 240 ticks.
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, GravityZoneAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(KiloHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kilo/gravity_zone.png"))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(120 * 20F),
                                ChargeComponent.getTooltip(3 * 20F, 12 * 20F),
                                AwakenTooltipHelper.getZoneRadiusTooltip(RADIUS),
                                AwakenTooltipHelper.getEffectTickTooltip(EFFECT_TICK),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(CRUSH_DAMAGE))
                        )
                        .build("awakenawakennomi");
            });

    /**
     * Registered through addComponents in the constructor so it is part of the ability when
     * hurtTarget is called at each pulse.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public GravityZoneAbility(AbilityCore<GravityZoneAbility> core) {
        super(core);

        this.setZoneSounds(ZoneSoundSet.of(
                AwakenSounds.GRAVITY_ZONE_CREATE,
                AwakenSounds.GRAVITY_ZONE_CHARGE,
                AwakenSounds.GRAVITY_ZONE_EXPAND,
                AwakenSounds.GRAVITY_ZONE_END
        ).pitches(0.8f, 0.8f, 0.8f, 0.9f)
                // Gravity zone clip long interval time
                .intervalClip(3.0F));
        this.zoneColor = KiloHelper.KILO_COLOR;
        this.maxZoneSize = RADIUS;
        this.setEffectsTickInterval(EFFECT_TICK);
        this.targetsCheck = new TargetPredicate();
        // Lets the owner reach applyEffectToLivingEntityInZone as well, where the owner == target
        // test gives it LIGHT_WEIGHT.
        this.applyEffectOnUser = true;
        addComponents(dealDamageComponent);
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // The owner is tested on its own, so it is treated as an ally even if predicateAlly does
        // not match it.
        if (predicateAlly.test(owner, target) || owner == target) {
            // The duration is zoneTime plus a 10-tick margin at amplifier 0. For example, a
            // zoneTime of 240 gives a 250-tick effect.
            target.m_7292_(new MobEffectInstance(AwakenEffects.LIGHT_WEIGHT.get(), (int) zoneTime + 10, 0, false, false, true));
        } else {
            target.m_7292_(new MobEffectInstance(AwakenEffects.HEAVY_WEIGHT.get(), (int) zoneTime + 10, 0, false, false, true));

            // The effect is applied on both sides, but crush damage is only dealt when m_5776_ is
            // false on the target's level.
            if (!target.m_9236_().m_5776_()) {
                dealDamageComponent.hurtTarget(owner, target, AwakenAbilityHelper.scaledDamage(CRUSH_DAMAGE));
            }
        }
    }

    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // Both effects are removed because the shown code gives an entity only one of them, but
        // which one is not recorded.
        target.m_21195_(AwakenEffects.LIGHT_WEIGHT.get());
        target.m_21195_(AwakenEffects.HEAVY_WEIGHT.get());
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // Returns a new list on each call, containing the same two effects that onEntityLeavesZone
        // removes.
        List<MobEffect> result = new ArrayList<>();
        result.add(AwakenEffects.LIGHT_WEIGHT.get());
        result.add(AwakenEffects.HEAVY_WEIGHT.get());

        return result;
    }
}
