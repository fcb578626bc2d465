/*
 * Configures Smooth World on top of the ZoneAbility base, which calls the three overrides here.
 * The constructor sets the zone sounds, colours, a maximum size of 128, an enemy-faction target
 * filter, a block overlay and a 10-tick effect interval. The overrides decide what happens to
 * targets: entities in the zone get the sliding effect applied or refreshed, leaving entities lose
 * it, and the effect appears in the list the base clears when the zone ends. The sliding effect
 * class carries the movement and impact-damage behaviour; this class only decides who has it.
 */
package com.garrezo.awakenawakennomi.abilities.subesubenomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.effects.sliding.SmoothWorldSlidingEffect;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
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
 * Smooth World: makes everything in a huge sphere perfectly smooth. Every enemy inside slides around
 * helplessly ({@link SmoothWorldSlidingEffect}: no grip, no jumping, halved attacks, no knockback
 * resistance) and slams into walls and into each other for damage. Leaving the zone, or the zone
 * closing, restores their footing.
 */
public class SmoothWorldAbility extends ZoneAbility {

    /**
     * Maximum zone size, passed to both maxZoneSize and the radius tooltip.
     */
    private static final int RADIUS = 128;
    private static final int EFFECT_INTERVAL = 10;
    /**
     * 30 ticks, three effect intervals. Refreshes arrive every 10 ticks, so the effect can miss
     * two refreshes before it runs out on its own.
     */
    private static final int SLIDING_TICKS = EFFECT_INTERVAL * 3;

    /**
     * Tooltip values are in ticks: a cooldown of 20 × 120 = 2400 (120 seconds) and a charge range
     * of 60 to 240 (3 to 12 seconds). Impact damage shows the sliding effect's own minimum and
     * maximum.
     */
    public static final RegistryObject<AbilityCore<SmoothWorldAbility>> INSTANCE = AwakenRegistry.registerAbility("smooth_world", "Smooth World",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, SmoothWorldAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            ImmutablePair.of("Makes the whole area perfectly smooth: enemies inside can't get a grip, can't jump and slide around helplessly.", null),
                            ImmutablePair.of("Their attacks glance off and sliding enemies that crash into walls or into each other get hurt.", null)))
                    .setUnlockCheck(SubeHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sube/smooth_world.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(20f * 120f),
                            ChargeComponent.getTooltip(20f * 3f, 20f * 12f),
                            AwakenTooltipHelper.getZoneRadiusTooltip(RADIUS),
                            AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL),
                            DealDamageComponent.getTooltip(SmoothWorldSlidingEffect.MIN_IMPACT_DAMAGE, SmoothWorldSlidingEffect.MAX_IMPACT_DAMAGE)
                    )
                    .build("awakenawakennomi")
    );

    public SmoothWorldAbility(AbilityCore<SmoothWorldAbility> core) {
        super(core);
        // One sound for each zone phase, given in this order: create, charge, expand, end.
        this.setZoneSounds(ZoneSoundSet.of(
                        AwakenSounds.SMOOTH_WORLD_CREATE,
                        AwakenSounds.SMOOTH_WORLD_CHARGE,
                        AwakenSounds.SMOOTH_WORLD_EXPAND,
                        AwakenSounds.SMOOTH_WORLD_END)
                .intervalClip(3f));
        this.zoneColor = SubeHelper.SPHERE_COLOR;
        this.maxZoneSize = RADIUS;
        // Only enemy-faction entities count as targets, so allies inside the zone keep their
        // footing.
        this.targetsCheck = new TargetPredicate().testEnemyFaction();
        this.enableBlockOverlay = true;
        // Color.getRGB packs alpha, red, green and blue into one int, the form overlayArgb holds.
        this.overlayArgb = SubeHelper.BLOCK_OVERLAY_COLOR.getRGB();
        this.setEffectsTickInterval(EFFECT_INTERVAL);
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // Each effect tick reapplies or refreshes the 30-tick sliding effect at amplifier 0, so
        // the effect lasts as long as the target stays inside.
        this.applyOrRefresh(target, AwakenEffects.SMOOTH_WORLD_SLIDING.get(), SLIDING_TICKS, 0, false, true);
    }

    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // The effect is removed at once on exit instead of being left to run out its remaining 30
        // ticks.
        target.m_21195_(AwakenEffects.SMOOTH_WORLD_SLIDING.get());
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // List.of returns an immutable list holding only the sliding effect.
        return List.of(AwakenEffects.SMOOTH_WORLD_SLIDING.get());
    }
}
