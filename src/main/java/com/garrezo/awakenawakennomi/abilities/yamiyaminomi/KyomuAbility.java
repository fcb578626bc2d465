/*
 * Charges and then opens a void zone of radius 40 around the user; the zone base class drives the
 * charge, growth, timing and sounds from the fields set in the constructor and calls back for each
 * living entity inside. On every pulse, 20 ticks apart, each such entity except the user is
 * silenced for Devil Fruit abilities for 60 ticks and hurt for scaled damage of 3 through the
 * ability's DealDamageComponent. Nothing is undone when an entity leaves.
 */
package com.garrezo.awakenawakennomi.abilities.yamiyaminomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kyomu - the user opens a dark void zone around them.
 *
 * Every pulse, each living entity inside other than the user has its Devil Fruit abilities
 * disabled for a short time and takes a little damage.
 */
public class KyomuAbility extends ZoneAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "kyomu",
            ImmutablePair.<String, Object[]>of("Opens a dark void where no Devil Fruit works and the darkness hurts anyone inside.", null),
            ImmutablePair.<String, Object[]>of("Devil Fruits stay silenced for a moment after leaving the void", null));

    private static final int ZONE_RADIUS = 40;

    // full charge time and minimum charge time, in ticks
    private static final int CHARGE = 200;
    /**
     * Charge can be released after 60 of the full 200 ticks, that is 3 seconds of a 10-second
     * charge at 20 ticks per second.
     */
    private static final float MIN_CHARGE = 60F;

    private static final float COOLDOWN_TIME = 3_600F;
    private static final float ZONE_TIME = 900F;

    // ticks between effect pulses
    private static final int EFFECT_PULSE = 20;
    /**
     * 60 ticks is three pulse intervals, so the silence applied at a target's last pulse keeps
     * running for a while after it leaves, which is why onEntityLeavesZone has nothing to undo.
     */
    private static final int SILENCE_TICKS = 60;
    private static final float DAMAGE_PER_PULSE = 3F;

    public static final RegistryObject<AbilityCore<KyomuAbility>> INSTANCE = AwakenRegistry.registerAbility("kyomu", "Kyomu", (abilityId, name) ->
            new AbilityCore.Builder<KyomuAbility>(abilityId, name, AbilityCategory.DEVIL_FRUITS, KyomuAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(YamiHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yami/kyomu.png"))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN_TIME),
                            ChargeComponent.getTooltip(MIN_CHARGE, CHARGE),
                            AwakenTooltipHelper.getZoneRadiusTooltip(ZONE_RADIUS),
                            AwakenTooltipHelper.getEffectTickTooltip(EFFECT_PULSE),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE_PER_PULSE)))
                    .build("awakenawakennomi"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public KyomuAbility(AbilityCore<KyomuAbility> core) {
        super(core);
        super.addComponents(this.dealDamageComponent);

        // Pitches and jitters pair with the four sounds by position, so only the charge sound gets
        // a random pitch variation, of 0.15.
        setZoneSounds(ZoneSoundSet.of(AwakenSounds.KYOMU_CREATE, AwakenSounds.KYOMU_CHARGE, AwakenSounds.KYOMU_EXPAND, AwakenSounds.KYOMU_END)
                .pitches(0.8f, 0.7f, 0.85f, 0.7f)
                .jitters(0.0f, 0.15f, 0.0f, 0.0f)
                .intervalClip(2.48F));

        this.zoneColor = YamiHelper.ZONE_COLOR;
        this.maxZoneSize = ZONE_RADIUS;
        this.chargeTime = CHARGE;
        this.minChargeTime = MIN_CHARGE;
        // Setting min and max cooldown to the same value leaves no range between them, so the
        // cooldown is 3,600 however long the charge ran.
        this.minCooldown = COOLDOWN_TIME;
        this.maxCooldown = COOLDOWN_TIME;
        this.zoneTime = ZONE_TIME;
        // Keeps the user out of the per-pulse callback so the caster neither silences nor damages
        // themselves.
        this.applyEffectOnUser = false;
        this.setEffectsTickInterval(EFFECT_PULSE);
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // silence the target's Devil Fruit abilities for a short while
        AbilityHelper.disableAbilities(target, SILENCE_TICKS, YamiHelper.DEVIL_FRUIT_ABILITIES);
        // Uses the same scaledDamage(DAMAGE_PER_PULSE) value as the tooltip in INSTANCE, so the
        // shown and dealt damage stay equal.
        this.dealDamageComponent.hurtTarget(owner, target, AwakenAbilityHelper.scaledDamage(DAMAGE_PER_PULSE), this.dealDamageComponent.getDamageSource(owner));
    }

    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // nothing to undo - the silence runs out on its own
    }

}
