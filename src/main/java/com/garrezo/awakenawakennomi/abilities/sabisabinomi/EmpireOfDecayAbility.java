/*
 * Sets up a zone ability on top of ZoneAbility with its own sounds, colour and effect interval.
 * Each time the zone applies its effect to a living entity inside, that target gains one rust
 * stack, so the rust builds up the longer it stays. The tooltip numbers are literals separate from
 * the behaviour set in the constructor.
 */
package com.garrezo.awakenawakennomi.abilities.sabisabinomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.effects.RustEffect;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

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

public class EmpireOfDecayAbility extends ZoneAbility {

    /**
     * The tooltip shows a 2400-tick cooldown, a charge of 60 to 240 ticks, a radius of 128 and a
     * 300-tick effect interval; only the interval is also set in the constructor, so the two must
     * be kept in step by hand.
     */
    public static final RegistryObject<AbilityCore<EmpireOfDecayAbility>> INSTANCE = AwakenRegistry.registerAbility("empire_of_decay", "Empire of Decay",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, EmpireOfDecayAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            ImmutablePair.of("Creates a zone that rusts enemies inside, the rust gets stronger the longer they stay.", null)))
                    .setUnlockCheck(SabiHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sabi/empire_of_decay.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(20f * 120f),
                            ChargeComponent.getTooltip(20f * 3f, 20f * 12f),
                            AwakenTooltipHelper.getZoneRadiusTooltip(128),
                            AwakenTooltipHelper.getEffectTickTooltip(20 * 15)
                    )
                    .build("awakenawakennomi")
    );

    public EmpireOfDecayAbility(AbilityCore<EmpireOfDecayAbility> core) {
        super(core);
        // Create, ambient, expand and end sounds take the pitches 0.9, 1, 0.8 and 1 in that order.
        this.setZoneSounds(ZoneSoundSet.of(
                        AwakenSounds.EMPIRE_DECAY_CREATE,
                        AwakenSounds.EMPIRE_DECAY_AMBIENT,
                        AwakenSounds.EMPIRE_DECAY_EXPAND,
                        AwakenSounds.EMPIRE_DECAY_END)
                .pitches(0.9f, 1f, 0.8f, 1f)
                .intervalClip(3f));
        this.zoneColor = SabiHelper.SABI_COLOR;
        // 15 × 20 = 300 ticks, the same value shown by getEffectTickTooltip(20 * 15).
        this.setEffectsTickInterval(15 * 20);
    }

    /**
     * Each call adds exactly one stack to the target regardless of its current level.
     */
    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity entity, LivingEntity target) {
        RustEffect.addRustStacks(target, 1);
    }

}
