/*
 * Registers the Walk Point ability core and sets the stat modifiers it carries for the Awaken Sai
 * Walk morph. Registration mirrors Heavy Point: the same unlock check through
 * AwakenSaiHelper::canUnlock, the same tooltip lines with a literal cooldown of 10, and the
 * constructor as the factory. Each instance writes its stats into the inherited statsComponent.
 * getTransformation returns AwakenMorphs.AWAKEN_SAI_WALK, the morph that
 * AwakenSaiHelper.AWAKEN_WALK_FORM requires.
 */
package com.garrezo.awakenawakennomi.abilities.saisainomi;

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
 * Awakened Sai — Walk Point. Grants the full rhino Awaken Sai Walk form,
 * focused on speed.
 */
public class AwakenSaiWalkPointAbility extends AwakenZoanAbility {

    /**
     * The id passed here also keys the description text, and the built core is reached through
     * this RegistryObject, which the constructor hands to MorphStats.
     */
    public static final RegistryObject<AbilityCore<AwakenSaiWalkPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_sai_walk_point",
            "Awaken Sai Walk Point", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                ImmutablePair.of("Transforms the user into an awakened rhino, which focuses on speed", null));

        // The unlock check is shared with Heavy Point and Horn Drill, so all three unlock under
        // the same Sai Sai no Mi awakening condition.
        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AwakenSaiWalkPointAbility::new)
        .setUnlockCheck(AwakenSaiHelper::canUnlock)
        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sai/awaken_sai_walk_point.png"))
        .addDescriptionLine(description)
        .addAdvancedDescriptionLine(
            AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(10.0F),
            ContinuousComponent.getTooltip(),
            ChangeStatsComponent.getTooltip()
        )
        .build("awakenawakennomi");
    });

    public AwakenSaiWalkPointAbility(AbilityCore<AwakenSaiWalkPointAbility> core) {
        // super(core) runs first so that statsComponent exists before the chained stat calls below
        // use it.
        super(core);

        // Unlike Heavy Point, this set has no entity or block reach entries. It has higher armor
        // (30) and toughness (6), lower punch (7.5), jump (1.5) and fall resistance (2), and the
        // same step height of 1.0.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Sai Walk Point")
            .regenRate(0.5D)
            .movementSpeed(1.65D)
            .armor(30.0D)
            .punch(7.5D)
            .attackSpeed(0.3D)
            .stepHeight(1.0D)
            .toughness(6.0D)
            .jump(1.5D)
            .fallResistance(2.0D);
    }

    /**
     * Returns the walk morph that AWAKEN_WALK_FORM requires; AWAKEN_FORM names the other morph, so
     * gates built on it, like Horn Drill's, do not accept this one.
     */
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_SAI_WALK.get();
    }
}
