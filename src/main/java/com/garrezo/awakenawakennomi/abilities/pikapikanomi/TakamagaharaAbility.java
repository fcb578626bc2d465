/*
 * Raises a light zone through the ZoneAbility base: after a 180-tick charge, the zone lasts 1200
 * ticks and ends on a fixed 900-tick cooldown. Every 40 ticks, each living entity inside has a
 * 100-tick effect applied or refreshed. The leave hook and the end-of-zone list both name that
 * same effect. The constructor sets the sounds, tint and timings that the base class reads.
 */
package com.garrezo.awakenawakennomi.abilities.pikapikanomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class TakamagaharaAbility extends ZoneAbility {

    // ---- Variables ----

    private static final int CHARGE = 180;
    private static final int ZONE_TIME = 1200;
    /**
     * Used for both cooldown bounds, so the cooldown never varies.
     */
    private static final float ZONE_COOLDOWN = 900.0F;
    /**
     * GLOW_DURATION must exceed EFFECT_INTERVAL. With 100 against 40, each refresh lands while 60
     * ticks remain, so the effect never lapses for an entity that stays inside. After leaving, at
     * most 100 ticks (5 seconds at 20 ticks per second) are left.
     */
    private static final int EFFECT_INTERVAL = 40;
    private static final int GLOW_DURATION = 100;

    // ---- Registry ----

    public static final RegistryObject<AbilityCore<TakamagaharaAbility>> INSTANCE =
            AwakenRegistry.registerAbility("takamagahara", "Takamagahara", (id, name) -> new AbilityCore.Builder<>(
                    id, name, AbilityCategory.DEVIL_FRUITS, TakamagaharaAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{
                            ImmutablePair.of("Raises the high plain of heaven: within the dome it is always broad daylight, whatever the hour and however deep underground.", null),
                            ImmutablePair.of("Every enemy caught inside is outlined in light, visible through stone and through walls.", null),
                            ImmutablePair.of("The dome itself does no harm. It only makes certain the light is there.", null)
                    }))
                    .setUnlockCheck(PikaHelper::canUnlock)
                    .setSourceElement(SourceElement.LIGHT)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/pika/takamagahara.png"))
                    .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(ZONE_COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE/3.0F, CHARGE),
                            AwakenTooltipHelper.getZoneRadiusTooltip(128),
                            AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL)
                    })
                    .build("awakenawakennomi")
            );

    public TakamagaharaAbility(AbilityCore<TakamagaharaAbility> core) {
        super(core);

        // The four volumes are listed in the same order as the sounds: create 3.0, charge 1.5,
        // expand 3.0, end 2.5.
        setZoneSounds(ZoneSoundSet.of(
                        AwakenSounds.TAKAMAGAHARA_CREATE,
                        AwakenSounds.TAKAMAGAHARA_CHARGE,
                        AwakenSounds.TAKAMAGAHARA_EXPAND,
                        AwakenSounds.TAKAMAGAHARA_END)
                .volumes(3.0F, 1.5F, 3.0F, 2.5F));

        // A pale warm yellow with an alpha of 55 out of 255, so the zone tint is mostly
        // see-through.
        this.zoneColor = new Color(255, 245, 190, 55);
        // chargeTime is the full 180 ticks, while the charge tooltip shows CHARGE/3.0F = 60 as its
        // lower figure.
        this.chargeTime = CHARGE;
        this.zoneTime = ZONE_TIME;
        this.minCooldown = ZONE_COOLDOWN;
        this.maxCooldown = ZONE_COOLDOWN;
        // Sets the 40-tick refresh period that GLOW_DURATION is measured against.
        setEffectsTickInterval(EFFECT_INTERVAL);
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // Brief, refreshed each interval, so it fades within seconds of the entity stepping out.
        applyOrRefresh(target, MobEffects.f_19619_, GLOW_DURATION, 0, false, false);
    }

    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // Uses the same effect that the zone refreshes, keeping the leave hook in step with
        // applyEffectToLivingEntityInZone.
        target.m_21195_(MobEffects.f_19619_);
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // Names that same single effect for the zone's end; List.of returns an immutable list.
        return List.of(MobEffects.f_19619_);
    }
}
