/*
 * Hybrid giraffe form for the awakened Ushi Ushi no Mi. INSTANCE registers the core with its
 * unlock check, icon, description and tooltips. The constructor attaches stat changes to the
 * inherited statsComponent through MorphStats. getTransformation names the morph the parent class
 * switches the user into.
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

/** Awakened Giraffe — Heavy Point: the hybrid giraffe form, focused on strength and neck reach. */
public class AwakenGiraffeHeavyPointAbility extends AwakenZoanAbility {

    public static final RegistryObject<AbilityCore<AwakenGiraffeHeavyPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_giraffe_heavy_point", "Awaken Giraffe Heavy Point",
            ((abilityId, abilityName) -> {
                // The description is built inside the factory because its translation key uses the
                // abilityId the registry passes in.
                Component description[] = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        Pair.of("Transforms the user into an awakened giraffe hybrid, which focuses on strength and reach.", null)
                );
                return new AbilityCore.Builder<AwakenGiraffeHeavyPointAbility>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AwakenGiraffeHeavyPointAbility::new)
                        .setUnlockCheck(AwakenGiraffeHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ushi/giraffe/awaken_giraffe_heavy_point.png"))
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(10F),
                                ContinuousComponent.getTooltip(),
                                ChangeStatsComponent.getTooltip())
                        .build("awakenawakennomi");
            })
    );

    public AwakenGiraffeHeavyPointAbility(AbilityCore<AwakenGiraffeHeavyPointAbility> core) {
        super(core);
        // Stats are keyed to INSTANCE and the display name, and every value below is chained onto
        // the same builder.
        MorphStats.on(statsComponent, INSTANCE, "Awaken Giraffe Heavy Point")
                .regenRate(0.5)
                .movementSpeed(0.6)
                .jump(1.0)
                .punch(10.0)
                .stepHeight(1)
                .attackSpeed(0.2)
                .entityReach(2.5)
                .blockReach(2.5)
                .fallResistance(1.0)
                .armor(16)
                .toughness(5);
    }

    @Override
    public MorphInfo getTransformation() {
        // Links this ability to the giraffe morph in AwakenMorphs.
        return AwakenMorphs.AWAKEN_GIRAFFE.get();
    }
}
