/*
 * Turns the zone ability into a washing field. The constructor supplies the zone's four sounds,
 * its colour and the effect pass interval, and applyEffectToLivingEntityInZone is the per-target
 * hook that the zone calls on each pass. Because WASH_TICKS is larger than EFFECT_INTERVAL, a
 * target that is hit on every pass never runs out of Washed.
 */
package com.garrezo.awakenawakennomi.abilities.awaawanomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * World Wash: a zone of soap bubbles. Every pass, each living enemy inside is Washed
 * (Mine Mine no Mi's {@code WASHED}) for a little longer than the pass interval, so it
 * stays Washed while it stays inside.
 */
public class WorldWashAbility extends ZoneAbility {

    /**
     * Passes are 40 ticks apart and each wash lasts 100, so a target still has 60 ticks of Washed
     * left when the next pass arrives.
     */
    private static final int EFFECT_INTERVAL = 40;
    private static final int WASH_TICKS = 100;

    /**
     * These tooltip values are written in ticks: the cooldown is 20 × 120 = 2400 (two minutes),
     * the charge runs from 60 to 240 (3 to 12 seconds), and the zone radius is 128.
     */
    public static final RegistryObject<AbilityCore<WorldWashAbility>> INSTANCE = AwakenRegistry.registerAbility("world_wash", "World Wash",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, WorldWashAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            ImmutablePair.of("Floods a huge area with soap bubbles that wash every enemy inside, draining their strength.", null)))
                    .setUnlockCheck(AwaHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/awa/world_wash.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(20f * 120f),
                            ChargeComponent.getTooltip(20f * 3f, 20f * 12f),
                            AwakenTooltipHelper.getZoneRadiusTooltip(128),
                            AwakenTooltipHelper.getEffectTickTooltip(EFFECT_INTERVAL)
                    )
                    .build("awakenawakennomi")
    );

    public WorldWashAbility(AbilityCore<WorldWashAbility> core) {
        super(core);
        this.setZoneSounds(ZoneSoundSet.of(
                        AwakenSounds.WORLD_WASH_CREATE,
                        AwakenSounds.WORLD_WASH_CHARGE,
                        AwakenSounds.WORLD_WASH_EXPAND,
                        AwakenSounds.WORLD_WASH_END)
                .intervalClip(3f));
        // Shares the soap colour used by the rest of the Awa kit.
        this.zoneColor = AwaHelper.COLOR;
        // This is the same constant the tooltip shows, so the displayed interval matches the real
        // one.
        this.setEffectsTickInterval(EFFECT_INTERVAL);
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity entity, LivingEntity target) {
        // The user is not used here; wash leaves a longer Washed already on the target untouched.
        AwaHelper.wash(target, WASH_TICKS);
    }
}
