/*
 * Defines the bison hybrid transformation, which morphs the user into AwakenMorphs.AWAKEN_BISON
 * and applies a stat package through the AwakenZoanAbility base. The static registration wires in
 * the unlock check from AwakenBisonHelper and builds the tooltip lines. The constructor fills the
 * inherited statsComponent using the MorphStats builder. getTransformation tells the base class
 * which morph to apply.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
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

public class  AwakenBisonHeavyPointAbility extends AwakenZoanAbility {
    /**
     * Unlocking goes through AwakenBisonHelper.canUnlock, which requires the bison fruit's
     * awakening; the tooltip shows a cooldown of 10 alongside the continuous and stat lines.
     */
    public static final RegistryObject<AbilityCore<AwakenBisonHeavyPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_bison_heavy_point", "Awaken Bison Heavy Point", ((id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenBisonHeavyPointAbility::new)
            .setUnlockCheck(AwakenBisonHelper::canUnlock)
        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ushi/bison/awaken_bison_heavy_point.png"))
        .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id, ImmutablePair.of("Transforms the user into an awakened bison hybrid, which focuses on strength and charging.", null)))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(10), ContinuousComponent.getTooltip(), ChangeStatsComponent.getTooltip())
            .build("awakenawakennomi")));

    public AwakenBisonHeavyPointAbility(AbilityCore core) {
        super(core);
        // Only movement speed and attack speed name MULTIPLY_TOTAL explicitly; every other stat
        // uses whatever default operation the builder has. No onlyWhile condition is attached
        // here, unlike in the walk form.
        MorphStats.on(this.statsComponent,INSTANCE,"Awaken Bison Heavy Point")
                .regenRate(0.5).movementSpeed(1.1,AttributeModifier.Operation.MULTIPLY_TOTAL).health(0.15)
                .armor(12).punch(12).attackSpeed(0.1, AttributeModifier.Operation.MULTIPLY_TOTAL)
                .jump(6).blockReach(0.5).entityReach(0.5).toughness(5).fallResistance(10).stepHeight(1);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the same morph that AwakenBisonHelper.AWAKEN_FORM requires, so abilities gated
        // on that form work once this transformation is active.
        return AwakenMorphs.AWAKEN_BISON.get();
    }
}
