/*
 * Defines the Walk Point form of the awakened Kame fruit, built the same way as Guard Point. A
 * registered core carries the unlock check, icon, description and tooltips. Each instance fills
 * the inherited stats component with faster, lighter values. getTransformation picks the
 * AWAKEN_KAME morph. Spin can only be used while this form is held, because its checks test
 * AwakenKameHelper.AWAKEN_FORM.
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
 * Awakened Kame — Walk Point. Grants the awakened turtle form: a sturdy, surprisingly quick
 * turtle that can spin in its shell.
 */
public class AwakenKameWalkPointAbility extends AwakenZoanAbility {

    /**
     * The id awaken_kame_walk_point must stay distinct from the guard id, since each id gets its
     * own core and description text.
     */
    public static final RegistryObject<AbilityCore<AwakenKameWalkPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_kame_walk_point",
            "Awaken Kame Walk Point", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                ImmutablePair.of("Transforms the user into an awakened turtle, which focuses on mobility and a hard shell.", null));

        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AwakenKameWalkPointAbility::new)
        .setUnlockCheck(AwakenKameHelper::canUnlock)
        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kame/awaken_kame_walk_point.png"))
        .addDescriptionLine(description)
        .addAdvancedDescriptionLine(
            AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(10.0F),
            ContinuousComponent.getTooltip(),
            ChangeStatsComponent.getTooltip()
        )
        .build("awakenawakennomi");
    });

    public AwakenKameWalkPointAbility(AbilityCore<AwakenKameWalkPointAbility> core) {
        super(core);

        // Unlike Guard Point, speed is positive (0.6) and jump and attackSpeed are added, while
        // armor drops from 30 to 18 and toughness from 10 to 4. There is no health, reach or
        // knockback-immunity bonus.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Kame Walk Point")
            .regenRate(0.25D)
            .movementSpeed(0.6D)
            .armor(18.0D)
            .toughness(4.0D)
            .punch(6.0D)
            .attackSpeed(0.2D)
            .knockbackResistance(0.5D)
            .jump(0.5D)
            .fallResistance(2.0D)
            .stepHeight(1.0D);
    }

    @Override
    public MorphInfo getTransformation() {
        // Returns the plain awakened turtle morph, not the guard morph, so changing this line
        // swaps the model while keeping these stats.
        return AwakenMorphs.AWAKEN_KAME.get();
    }
}
