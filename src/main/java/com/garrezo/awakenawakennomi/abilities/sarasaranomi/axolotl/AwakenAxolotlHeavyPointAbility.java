/*
 * Defines the heavy-point awakened axolotl transformation. It builds a registered ability core,
 * attaches a fixed set of stat modifiers in the constructor, and names the AWAKEN_AXOLOTL morph in
 * getTransformation. The registry lambda builds the core with its description, icon, tooltip lines
 * and the shared axolotl unlock check. Every instance made from that core gets the same stats.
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

public class AwakenAxolotlHeavyPointAbility extends AwakenZoanAbility
{
    /**
     * Registered under the id awaken_axolotl_heavy_point. The lambda receives the id and display
     * name and returns the built core, and the constructor below also uses this core as the key
     * for its stat modifiers.
     */
    public static final RegistryObject<AbilityCore<AwakenAxolotlHeavyPointAbility>> INSTANCE =
            AwakenRegistry.registerAbility(
                    "awaken_axolotl_heavy_point",
                    "Awaken Axolotl Heavy Point",
                    (id, name) -> {
                        Component[] desc = AbilityHelper.registerDescriptionText(
                                "awakenawakennomi", id,
                                ImmutablePair.of("Transforms the user into an awakened axolotl hybrid, which focuses on strength and regeneration", null));

                        // Unlocking goes through AwakenAxolotlHelper.canUnlock, which the walk
                        // point and Cellular Overload also use, so changing that check changes all
                        // three. The 10f given to CooldownComponent.getTooltip only feeds the
                        // tooltip text.
                        return new AbilityCore.Builder<>(id, name,
                                AbilityCategory.DEVIL_FRUITS,
                                AwakenAxolotlHeavyPointAbility::new)
                                .setUnlockCheck(AwakenAxolotlHelper::canUnlock)
                                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sara/axolotl/awaken_axolotl_heavy_point.png"))
                                .addDescriptionLine(desc)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(10f),
                                        ContinuousComponent.getTooltip(),
                                        ChangeStatsComponent.getTooltip())
                                .build("awakenawakennomi");
                    });


    public AwakenAxolotlHeavyPointAbility(AbilityCore<AwakenAxolotlHeavyPointAbility> core)
    {
        super(core);

        // Modifiers are bound to the inherited statsComponent and keyed by INSTANCE plus this
        // label. Unlike the walk point, this form also sets armor, punch, reach, knockback
        // resistance and toughness, with stepHeight 2 instead of 1 and regenRate 0.5 instead of
        // 1.0.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Axolotl Heavy Point")
                .movementSpeed(1.8)
                .armor(30)
                .punch(10)
                .jump(3)
                .entityReach(0.6)
                .blockReach(0.6)
                .regenRate(0.5)
                .knockbackResistance(1.5)
                .toughness(5)
                .fallResistance(4)
                .stepHeight(2);
    }

    @Override
    public MorphInfo getTransformation()
    {
        // AwakenAxolotlHelper.AWAKEN_FORM requires exactly this morph, so Cellular Overload's
        // can-use and continue-use checks pass only in this form.
        return AwakenMorphs.AWAKEN_AXOLOTL.get();
    }
}
