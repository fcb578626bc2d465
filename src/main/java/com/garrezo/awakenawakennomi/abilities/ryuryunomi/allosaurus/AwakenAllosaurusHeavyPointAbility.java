/*
 * Registers the heavy-point awakened allosaurus ability and sets the stats for each instance. The
 * static INSTANCE registration builds the AbilityCore with its text, unlock check, icon and
 * tooltips, and it uses the constructor as the factory for new instances. The constructor then
 * fills the inherited statsComponent through MorphStats. getTransformation returns the
 * AWAKEN_ALLOSAURUS morph, which is the same morph that AwakenRyuAllosaurusHelper.AWAKEN_FORM
 * requires.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus;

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

public class AwakenAllosaurusHeavyPointAbility extends AwakenZoanAbility {
    /**
     * The lambda receives the id and display name given just above and must return the finished
     * core; build ties that core to the awakenawakennomi namespace.
     */
    public static final RegistryObject<AbilityCore<AwakenAllosaurusHeavyPointAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "awaken_allosaurus_heavy_point",
            "Awaken Allosaurus Heavy Point",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Transforms the user into an awakened allosaurus hybrid, which focuses on strength", null)
                );
                // Unlocking goes through AwakenRyuAllosaurusHelper.canUnlock, which the walk-point
                // form shares. The cooldown tooltip takes the literal 10, so it has to be edited
                // by hand to match any change in the actual cooldown.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenAllosaurusHeavyPointAbility::new)
                        .setUnlockCheck(AwakenRyuAllosaurusHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/allosaurus/awaken_allosaurus_heavy_point.png"))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(10),
                                ContinuousComponent.getTooltip(),
                                ChangeStatsComponent.getTooltip()
                        )
                        .build("awakenawakennomi");
            }
    );

    public AwakenAllosaurusHeavyPointAbility(AbilityCore core) {
        super(core);
        // The constructor reads INSTANCE, so that field must already be assigned when the factory
        // creates an instance. This chain does not name attack speed, block reach or knockback
        // resistance, so this constructor sets nothing for them.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Allosaurus Heavy Point")
                .regenRate(0.5)
                .movementSpeed(2)
                .punch(18)
                .armor(20)
                .entityReach(0.2)
                .stepHeight(1)
                .jump(4)
                .toughness(5)
                .fallResistance(5);
    }

    @Override
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_ALLOSAURUS.get();
    }
}
