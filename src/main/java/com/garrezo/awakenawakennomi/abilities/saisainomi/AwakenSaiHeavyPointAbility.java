/*
 * Registers the Heavy Point ability core and sets the stat modifiers it carries for the Awaken Sai
 * morph. The registration lambda builds the core with this class's constructor as the factory and
 * AwakenSaiHelper::canUnlock as the unlock check. Each new instance writes its stats into the
 * inherited statsComponent through MorphStats. getTransformation ties the ability to
 * AwakenMorphs.AWAKEN_SAI, the morph that AwakenSaiHelper.AWAKEN_FORM requires.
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
 * Awakened Sai — Heavy Point. Grants the hybrid Awaken Sai form, focused on
 * strength and charging.
 */
public class AwakenSaiHeavyPointAbility extends AwakenZoanAbility {

    /**
     * The lambda is handed the id and name given here. The id also keys the registered description
     * text, and the built core is reached through this RegistryObject, which the constructor
     * passes to MorphStats.
     */
    public static final RegistryObject<AbilityCore<AwakenSaiHeavyPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_sai_heavy_point",
            "Awaken Sai Heavy Point", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                ImmutablePair.of("Transforms the user into an awakened rhino hybrid, which focuses on strength and charging.", null));

        // The cooldown of 10 in the advanced description is a literal passed only to the tooltip
        // here, so keep it in step with the ability's real behaviour.
        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AwakenSaiHeavyPointAbility::new)
        .setUnlockCheck(AwakenSaiHelper::canUnlock)
        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sai/awaken_sai_heavy_point.png"))
        .addDescriptionLine(description)
        .addAdvancedDescriptionLine(
            AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(10.0F),
            ContinuousComponent.getTooltip(),
            ChangeStatsComponent.getTooltip()
        )
        .build("awakenawakennomi");
    });

    public AwakenSaiHeavyPointAbility(AbilityCore<AwakenSaiHeavyPointAbility> core) {
        // The superclass must be built first, since the stats below are written into its
        // statsComponent.
        super(core);

        // Compared with Walk Point, this set has lower armor (20 vs 30) and toughness (5 vs 6). It
        // has higher punch (14 vs 7.5), jump (3 vs 1.5) and fall resistance (4 vs 2), and it alone
        // adds entity and block reach of 0.75.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Sai Heavy Point")
            .regenRate(0.5D)
            .movementSpeed(2.0D)
            .armor(20.0D)
            .punch(14.0D)
            .attackSpeed(0.3D)
            .jump(3.0D)
            .fallResistance(4.0D)
            .entityReach(0.75D)
            .blockReach(0.75D)
            .toughness(5.0D)
            .stepHeight(1.0D);
    }

    /**
     * This must stay the morph that AwakenSaiHelper.AWAKEN_FORM requires, because HornDrillAbility
     * gates both starting and continuing on that check.
     */
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_SAI.get();
    }
}
