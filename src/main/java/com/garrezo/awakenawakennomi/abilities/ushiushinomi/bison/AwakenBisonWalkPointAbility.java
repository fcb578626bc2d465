/*
 * Defines the four-legged bison transformation, which morphs the user into
 * AwakenMorphs.AWAKEN_BISON_WALK. Its stats lean toward speed and armor rather than punch.
 * Registration shares the unlock check with the hybrid form. The constructor attaches its stats
 * through MorphStats with a condition so they apply only while the morph component reports a
 * morph. getTransformation supplies the morph to the base class.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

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

public class AwakenBisonWalkPointAbility extends AwakenZoanAbility {
    /**
     * Uses the same unlock check and tooltip layout as the hybrid form, including the cooldown of
     * 10.
     */
    public static final RegistryObject<AbilityCore<AwakenBisonWalkPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_bison_walk_point", "Awaken Bison Walk Point", ((id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenBisonWalkPointAbility::new)
            .setUnlockCheck(AwakenBisonHelper::canUnlock)
        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ushi/bison/awaken_bison_walk_point.png"))
        .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id, ImmutablePair.of("Transforms the user into an awakened bison, which focuses on speed", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(10), ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip())
            .build("awakenawakennomi")));

    public AwakenBisonWalkPointAbility(AbilityCore<AwakenBisonWalkPointAbility>core) {
        super(core);
        // onlyWhile reads the inherited morphComponent, so the stats that follow apply only while
        // the user is morphed. Here movementSpeed 1.8 and attackSpeed 0.1 use the builder's
        // default operation, whereas the hybrid form passes MULTIPLY_TOTAL.
        MorphStats.on(this.statsComponent,INSTANCE,"Awaken Bison Walk Point")
                .regenRate(0.5).onlyWhile(entity -> morphComponent.isMorphed()).movementSpeed(1.8)
                .armor(24).punch(7.5).attackSpeed(0.1)
                .jump(1.2).stepHeight(1).toughness(4).fallResistance(1.1);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the morph that the AWAKEN_WALK_FORM gate in AwakenBisonHelper checks for.
        return AwakenMorphs.AWAKEN_BISON_WALK.get();
    }
}
