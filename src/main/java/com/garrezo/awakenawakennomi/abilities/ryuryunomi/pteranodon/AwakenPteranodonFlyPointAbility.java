/*
 * Defines the flight-focused awakened pteranodon form. As with the Assault Point, INSTANCE
 * registers the core, and the constructor configures the inherited stats and continuous
 * components. Here the stat bonuses are gated on the user actually being morphed. The continuous
 * component takes off through Pteranodon Flight when it starts and lands through the same core
 * when it ends. Because the start and end handlers form a pair, ending the form lands the flight
 * it launched. getTransformation supplies the AWAKEN_PTERANODON_FLY morph.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/** Awakened full pteranodon: takes off with Pteranodon Flight, which flies fastest in this form (PteranodonFlightAbilityMixin). */
public class AwakenPteranodonFlyPointAbility extends AwakenZoanAbility {

    public static final RegistryObject<AbilityCore<AwakenPteranodonFlyPointAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "awaken_pteranodon_fly_point",
            "Awaken Pteranodon Fly Point",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Transforms the user into an awakened pteranodon, which focuses on flying.", null)
                );
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenPteranodonFlyPointAbility::new)
                        .setUnlockCheck(AwakenPteranodonHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/pteranodon/awaken_pteranodon_fly_point.png"))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(10),
                                ContinuousComponent.getTooltip(),
                                ChangeStatsComponent.getTooltip()
                        )
                        .build("awakenawakennomi");
            }
    );

    public AwakenPteranodonFlyPointAbility(AbilityCore<AwakenPteranodonFlyPointAbility> core) {
        super(core);
        // The onlyWhile predicate ties these bonuses to the morph component, so they apply only
        // while it reports the user as morphed. This form gets higher regen than the hybrid (1.0
        // against 0.5) but lower armor and toughness, and a fall resistance of 500.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Pteranodon Fly Point")
                .onlyWhile(e -> this.morphComponent.isMorphed())
                .regenRate(1.0)
                .armor(8)
                .toughness(2)
                .fallResistance(500);

        // Only start and end handlers are attached; this form has no per-tick logic of its own.
        this.continuousComponent
                .addStartEvent(this::onContinuityStart)
                .addEndEvent(this::onContinuityEnd);
    }

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        // There is no client-side check here, unlike the Assault Point's end handler, so the
        // take-off runs on whichever side fires the start event.
        AkumaFlight.takeOff(entity, PteranodonFlightAbility.INSTANCE);
    }

    private void onContinuityEnd(LivingEntity entity, IAbility ability) {
        // Lands through the same Pteranodon Flight core used for take-off, so both calls refer to
        // one flight ability.
        AkumaFlight.land(entity, PteranodonFlightAbility.INSTANCE);
    }

    @Override
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_PTERANODON_FLY.get();
    }
}
