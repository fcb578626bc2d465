/*
 * Configures a zone ability that splits everyone inside the zone into two effect groups. Entities
 * in the zone get POSITIVE_HORMONAL when they are the owner or pass the friendly-faction
 * predicate, and NEGATIVE_HORMONAL otherwise. Both effects are stripped when an entity leaves the
 * zone and are listed for clearing when the zone ends. ZoneAbility decides when these hooks run.
 */
package com.garrezo.awakenawakennomi.abilities.horuhorunomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HormonalFogAbility extends ZoneAbility {

    /**
     * Decides which side of the split an entity falls on; it is separate from targetsCheck, which
     * is left as a bare TargetPredicate.
     */
    protected TargetPredicate predicateAlly = new TargetPredicate().testFriendlyFaction();

    public static final RegistryObject<AbilityCore<HormonalFogAbility>> INSTANCE = AwakenRegistry.registerAbility("hormonal_fog", "Hormonal Fog", (rl, abl) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", rl,
                ImmutablePair.of("Releases a thick mist that gives allies good hormones and enemies bad ones.", null));
        return new AbilityCore.Builder(rl, abl, AbilityCategory.DEVIL_FRUITS, HormonalFogAbility::new)
                .addDescriptionLine(desc)
                .setUnlockCheck(HoruHelper::canUnlock)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/horu/hormonal_fog.png"))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(2400.0F),
                        ChargeComponent.getTooltip(60, 240),
                        AwakenTooltipHelper.getZoneRadiusTooltip(128),
                        AwakenTooltipHelper.getEffectTickTooltip(50))
                .build("awakenawakennomi");
    });

    public HormonalFogAbility(AbilityCore<HormonalFogAbility> core) {
        super(core);
        this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.HORMONAL_FOG_CREATE, AwakenSounds.HORMONAL_FOG_CHARGE, AwakenSounds.HORMONAL_FOG_EXPAND, AwakenSounds.HORMONAL_FOG_END)
                .intervalClip(3));
        this.zoneColor = HoruHelper.HORU_COLOR;
        this.targetsCheck = new TargetPredicate();
        // Lets the owner reach applyEffectToLivingEntityInZone, where the owner == livingEntity
        // test gives them the positive effect even if predicateAlly does not match the owner.
        this.applyEffectOnUser = true;
    }

    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity livingEntity) {
        if (predicateAlly.test(owner, livingEntity) || owner == livingEntity) {
            // The duration is the truncated zoneTime plus 10 ticks, so a zoneTime of 50.7 gives
            // 60; amplifier 0 is level I, with ambient and particles off and the icon shown.
            livingEntity.m_7292_(new MobEffectInstance(AwakenEffects.POSITIVE_HORMONAL.get(), (int)this.zoneTime + 10, 0, false, false, true));
        } else {
            livingEntity.m_7292_(new MobEffectInstance(AwakenEffects.NEGATIVE_HORMONAL.get(), (int)this.zoneTime + 10, 0, false, false, true));
        }
    }

    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity livingEntity) {
        // Both effects are removed because this method has no record of which one the entity
        // received.
        livingEntity.m_21195_(AwakenEffects.POSITIVE_HORMONAL.get());
        livingEntity.m_21195_(AwakenEffects.NEGATIVE_HORMONAL.get());
    }

    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // Builds a new list on each call, holding both effects the zone can apply.
        List<MobEffect> result = new ArrayList<>();
        result.add(AwakenEffects.POSITIVE_HORMONAL.get());
        result.add(AwakenEffects.NEGATIVE_HORMONAL.get());
        return result;
    }
}
