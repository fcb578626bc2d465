/*
 * Continuous transformation ability for the awakened giraffe walk form, registered under
 * awaken_giraffe_walk_point with the shared giraffe unlock check. The constructor writes its stat
 * changes into the inherited stats component. getTransformation supplies AWAKEN_GIRAFFE_WALK, one
 * of the morphs accepted by both gates in AwakenGiraffeHelper. While this ability is continuous,
 * hasAwakenWalkPointActive returns true, which moves LongneckRamAbility to its awakened mode,
 * awakened projectile and 520 cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AwakenGiraffeWalkPointAbility extends AwakenZoanAbility {

    /**
     * The factory registers the description text first and then builds the core from it. The 10
     * passed to CooldownComponent.getTooltip only feeds the tooltip; nothing in this class starts
     * a cooldown.
     */
    public static final RegistryObject<AbilityCore<AwakenGiraffeWalkPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_giraffe_walk_point", "Awaken Giraffe Walk Point",
            ((abilityId, abilityName) -> {
                Component description[] = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        Pair.of("Transforms the user into an awakened giraffe, which focuses on speed and reach.", null)
                );
                return new AbilityCore.Builder<AwakenGiraffeWalkPointAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AwakenGiraffeWalkPointAbility::new)
                        .setUnlockCheck(AwakenGiraffeHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ushi/giraffe/awaken_giraffe_walk_point.png"))
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(10F),
                                ContinuousComponent.getTooltip(),
                                ChangeStatsComponent.getTooltip())
                        .build("awakenawakennomi");
            })
    );

    public AwakenGiraffeWalkPointAbility(AbilityCore<AwakenGiraffeWalkPointAbility> core) {
        super(core);
        // MorphStats.on keys the stats on INSTANCE and the display name and returns a chained
        // builder whose values are passed exactly as written. For example, entity reach and block
        // reach share 1.65, and armor is 14 with toughness 4.
        MorphStats.on(statsComponent, INSTANCE, "Awaken Giraffe Walk Point")
                .regenRate(0.25)
                .movementSpeed(1.20)
                .jump(0.75)
                .punch(2.5)
                .stepHeight(1)
                .attackSpeed(0.25)
                .entityReach(1.65)
                .blockReach(1.65)
                .fallResistance(0.5)
                .armor(14)
                .toughness(4);
    }

    @Override
    public MorphInfo getTransformation() {
        // The morph returned here is what the AWAKEN_FORM and EITHER_POINT_OR_AWAKEN gates check
        // for, so abilities gated by them can be used in this form.
        return AwakenMorphs.AWAKEN_GIRAFFE_WALK.get();
    }
}
