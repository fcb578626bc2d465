/*
 * Defines the walk-point awakened axolotl transformation, built the same way as the heavy point
 * but with its own id, icon, description and a lighter stat set. The registry lambda produces the
 * core with the shared axolotl unlock check. The constructor binds the stats to statsComponent,
 * keyed by INSTANCE, and getTransformation returns the AWAKEN_AXOLOTL_WALK morph.
 */
package com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl;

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

public class AwakenAxolotlWalkPointAbility extends AwakenZoanAbility
{
    public static final RegistryObject<AbilityCore<AwakenAxolotlWalkPointAbility>> INSTANCE =
            AwakenRegistry.registerAbility(
                    "awaken_axolotl_walk_point",
                    "Awaken Axolotl Walk Point",
                    (id, name) -> {
                        Component[] desc = AbilityHelper.registerDescriptionText(
                                "awakenawakennomi", id,
                                ImmutablePair.of("Transforms the user into an awakened axolotl, which focuses on speed and swimming.", null));

                        // As with the heavy point, the 10f passed to CooldownComponent.getTooltip
                        // only shapes the tooltip line, and unlocking shares
                        // AwakenAxolotlHelper.canUnlock.
                        return new AbilityCore.Builder<>(id, name,
                                AbilityCategory.DEVIL_FRUITS,
                                AwakenAxolotlWalkPointAbility::new)
                                .setUnlockCheck(AwakenAxolotlHelper::canUnlock)
                                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sara/axolotl/awaken_axolotl_walk_point.png"))
                                .addDescriptionLine(desc)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(10f),
                                        ContinuousComponent.getTooltip(),
                                        ChangeStatsComponent.getTooltip())
                                .build("awakenawakennomi");
                    });


    public AwakenAxolotlWalkPointAbility(AbilityCore<AwakenAxolotlWalkPointAbility> core)
    {
        super(core);

        // Only six modifiers are set, and armor, punch, reach and toughness are not among them.
        // regenRate 1.0 is double the heavy point's 0.5, and attackSpeed 0.1 is set only in this
        // form.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Axolotl Walk Point")
                .movementSpeed(1.8)
                .attackSpeed(0.1)
                .jump(2.4)
                .regenRate(1.0)
                .fallResistance(4.5)
                .stepHeight(1);
    }

    @Override
    public MorphInfo getTransformation()
    {
        // This morph satisfies AwakenAxolotlHelper.EITHER_AWAKEN_FORM but not AWAKEN_FORM, so
        // abilities gated on AWAKEN_FORM, such as Cellular Overload, fail their checks in this
        // form.
        return AwakenMorphs.AWAKEN_AXOLOTL_WALK.get();
    }
}
