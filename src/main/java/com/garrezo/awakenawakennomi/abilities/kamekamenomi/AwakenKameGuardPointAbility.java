/*
 * Defines the Guard Point form of the awakened Kame fruit. A static registry entry builds the
 * ability's core: unlock check, icon, description and tooltip lines. Each new instance writes this
 * morph's attribute changes into the stats component it inherits from AwakenZoanAbility.
 * getTransformation then names AWAKEN_KAME_GUARD as the morph to apply. Next to Walk Point it
 * gives up speed for armor, toughness, extra health and reach.
 */
package com.garrezo.awakenawakennomi.abilities.kamekamenomi;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Awakened Kame — Guard Point. Grants the giant awakened turtle form: slow, rideable and almost
 * impossible to hurt; its jaws can snap shut on enemies (Snapping Jaw).
 */
public class AwakenKameGuardPointAbility extends AwakenZoanAbility {

    /**
     * Registered once under awaken_kame_guard_point. AwakenRegistry passes the id and display name
     * into the lambda, which must return the finished core. The constructor also passes this
     * INSTANCE to MorphStats.
     */
    public static final RegistryObject<AbilityCore<AwakenKameGuardPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_kame_guard_point",
            "Awaken Kame Guard Point", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                ImmutablePair.of("Transforms the user into a giant awakened turtle, which focuses on defense.", null));

        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AwakenKameGuardPointAbility::new)
        .setUnlockCheck(AwakenKameHelper::canUnlock)
        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kame/awaken_kame_guard_point.png"))
        .addDescriptionLine(description)
        .addAdvancedDescriptionLine(
            AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(10.0F),
            ContinuousComponent.getTooltip(),
            ChangeStatsComponent.getTooltip()
        )
        .build("awakenawakennomi");
    });

    public AwakenKameGuardPointAbility(AbilityCore<AwakenKameGuardPointAbility> core) {
        super(core);

        // Chains the stat changes onto the inherited statsComponent. The movementSpeed of -0.2 is
        // the only negative value here and slows this form, while armor 30 and knockbackResistance
        // 1.0 are the largest defensive values of the two Kame forms.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Kame Guard Point")
            .regenRate(0.5D)
            .health(0.5D)
            .movementSpeed(-0.2D)
            .armor(30.0D)
            .toughness(10.0D)
            .punch(10.0D)
            .knockbackResistance(1.0D)
            .entityReach(1.0D)
            .blockReach(1.0D)
            .fallResistance(10.0D)
            .stepHeight(1.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // Walk Point returns AWAKEN_KAME here; this is the only line that ties the stats above to
        // the guard morph.
        return AwakenMorphs.AWAKEN_KAME_GUARD.get();
    }
}
