/*
 * Defines a zone ability that, after a charge, keeps a dome active for ZONE_TIME and marks the
 * living entities inside it with Glowing. The constructor fills the ZoneAbility fields (colour,
 * charge and zone times, cooldown, effect interval, sounds) that the base class reads while it
 * runs the zone. Three hooks handle the effect: one reapplies Glowing every EFFECT_INTERVAL ticks,
 * one removes it when an entity leaves, and one lists it for clearing when the zone ends. This
 * class deals no damage itself.
 */
package com.garrezo.awakenawakennomi.abilities.pikapikanomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Pika Pika no Mi: Lightfall Domain:
 * <p>Creates a dome ({@link ZoneAbility}) of permanent daylight. Every target inside the zone is
 * flagged with Glowing, so it can be seen through walls. The dome deals no damage.
 */
public class LightfallDomainAbility extends ZoneAbility {

    // Long-lasting zone.
    private static final int CHARGE = 180;
    /**
     * 20 * 60 = 1200 ticks, one minute at 20 ticks per second.
     */
    private static final int ZONE_TIME = 20 * 60;
    /**
     * 15 * 60 = 900 ticks, the same value used for the tooltip and for both cooldown bounds.
     */
    private static final float ZONE_COOLDOWN = 15 * 60;
    private static final int EFFECT_INTERVAL = 40;

    // Glowing duration: longer than the effect interval. The effect is only reapplied every
    // 2 seconds, so a shorter duration would make the outlines flicker off between refreshes.
    private static final int GLOW_DURATION = 100;

    /**
     * The tooltip lines reuse the constants above, so changing CHARGE, ZONE_COOLDOWN or
     * EFFECT_INTERVAL keeps the shown values in step; the radius figure is a literal and is not
     * tied to any field here.
     */
    public static final RegistryObject<AbilityCore<LightfallDomainAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "lightfall_domain",
            "Lightfall Domain",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Creates a dome where it is always bright daylight, even at night or deep underground.", null),
                        ImmutablePair.of("Every enemy inside glows and can be seen through walls", null),
                        ImmutablePair.of("The dome does not hurt anyone.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, LightfallDomainAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(PikaHelper::canUnlock)
                        .setSourceElement(SourceElement.LIGHT)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/pika/lightfall_domain.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(ZONE_COOLDOWN),
                                ChargeComponent.getTooltip(60.0F, CHARGE),
                                AwakenTooltipHelper.getZoneRadiusTooltip(128),
                                AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL))
                        .build("awakenawakennomi");
            });

    public LightfallDomainAbility(AbilityCore<LightfallDomainAbility> core) {
        super(core);
        // The four volumes apply in the same order as the four sounds: create, charge, expand,
        // end.
        this.setZoneSounds(ZoneSoundSet.of(
                AwakenSounds.LIGHTFALL_DOMAIN_CREATE,
                AwakenSounds.LIGHTFALL_DOMAIN_CHARGE,
                AwakenSounds.LIGHTFALL_DOMAIN_EXPAND,
                AwakenSounds.LIGHTFALL_DOMAIN_END
        ).volumes(3.0F, 1.5F, 3.0F, 2.5F)
                .intervalClip(2.48F));
        // An alpha of 55 out of 255 keeps the dome colour mostly transparent.
        this.zoneColor = new Color(255, 245, 190, 55); // pale daylight
        this.chargeTime = CHARGE;
        this.zoneTime = ZONE_TIME;
        // Both bounds get the same value, so the cooldown has no range to vary over.
        this.minCooldown = ZONE_COOLDOWN;
        this.maxCooldown = ZONE_COOLDOWN;
        this.setEffectsTickInterval(EFFECT_INTERVAL);
    }

    // Refreshes Glowing on every target inside the zone.
    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // Each refresh resets Glowing to 100 ticks while refreshes come every 40, leaving 60 ticks
        // of overlap; raising EFFECT_INTERVAL past GLOW_DURATION would let the outline lapse
        // between refreshes.
        applyOrRefresh(target, MobEffects.f_19619_, GLOW_DURATION, 0, false, false);
    }

    // The outline disappears as soon as the target leaves the dome.
    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // Without this, a target walking out would keep glowing for up to 100 ticks from its last
        // refresh.
        target.m_21195_(MobEffects.f_19619_);
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // Lets targets still inside when the zone expires lose the outline at once instead of
        // keeping what is left of their 100 ticks.
        return List.of(MobEffects.f_19619_);
    }
}
