/*
 * Registers the heavy-point awakened brachiosaurus ability and sets its stats. The static
 * registration builds the core with AwakenBrachiosaurusHelper's unlock check and uses this
 * constructor as the factory. The constructor writes the form's stats into statsComponent.
 * getTransformation returns AWAKEN_BRACHIOSAURUS, the morph that
 * AwakenBrachiosaurusHelper.AWAKEN_FORM requires.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus;

import com.garrezo.akumalib.api.abilities.AwakenZoanAbility;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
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

public class AwakenBrachiosaurusHeavyPointAbility extends AwakenZoanAbility {
    /**
     * The id awaken_brachiosaurus_heavy_point and its display name are passed into the lambda,
     * which returns the finished core; the constructor reference is the factory for each new
     * instance.
     */
    public static final RegistryObject<AbilityCore<AwakenBrachiosaurusHeavyPointAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "awaken_brachiosaurus_heavy_point",
            "Awaken Brachiosaurus Heavy Point",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Transforms the user into an awakened brachiosaurus hybrid, which focuses on strength.", null)
                );
                // The tooltip lines mirror the guard point's, with the same literal cooldown value
                // of 10.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenBrachiosaurusHeavyPointAbility::new)
                        .setUnlockCheck(AwakenBrachiosaurusHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/brachiosaurus/awaken_brachiosaurus_heavy_point.png"))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(10),
                                ContinuousComponent.getTooltip(),
                                ChangeStatsComponent.getTooltip()
                        )
                        .build("awakenawakennomi");
            }
    );
    /**
     * This constructor takes a raw AbilityCore and hands it straight to the superclass; it relies
     * on INSTANCE already being assigned when it runs.
     */
    public AwakenBrachiosaurusHeavyPointAbility(AbilityCore core) {
        super(core);
        // Health is the only stat here with an explicit operation: ADDITION with 100, so that
        // amount is added to the base value, while the other calls use MorphStats's own default.
        // Attack speed is set to 0 explicitly, and block reach is not set at all.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Brachiosaurus Heavy Point")
                .regenRate(0.5)
                .movementSpeed(1)
                .health(100, AttributeModifier.Operation.ADDITION)
                .armor(25)
                .punch(16)
                .attackSpeed(0)
                .entityReach(1)
                .stepHeight(1.5)
                .knockbackResistance(2)
                .toughness(8)
                .fallResistance(5)
                .jump(2);
    }

    @Override
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_BRACHIOSAURUS.get();
    }
}
