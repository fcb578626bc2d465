/*
 * Defines the transformation ability that puts the user into the awakened Mogu morph and sets that
 * form's stat values. A registry entry builds the ability core with its description, icon,
 * tooltips and the unlock test from AwakenMoguHelper.canUnlock. Each new instance writes its stat
 * values into the inherited stats component. getTransformation names the morph to apply, and the
 * Mogu moves check for that same morph before they can be used.
 */
package com.garrezo.awakenawakennomi.abilities.mogumogunomi;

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
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

/**
 * Awakened Mogu — Heavy Point. Grants the hybrid Awaken Mogu form, a huge mole built for
 * digging and brawling.
 */
public class AwakenMoguHeavyPointAbility extends AwakenZoanAbility {

    /**
     * Registered under the id awaken_mogu_heavy_point. The lambda receives that id and the display
     * name, so the same id keys the description text and the built core.
     */
    public static final RegistryObject<AbilityCore<AwakenMoguHeavyPointAbility>> INSTANCE = AwakenRegistry.registerAbility("awaken_mogu_heavy_point",
            "Awaken Mogu Heavy Point", (abilityId, abilityName) -> {
        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                ImmutablePair.of("Transforms the user into an awakened mole hybrid, which focuses on digging and strength.", null));

        // The 10.0 given to the cooldown tooltip is used only for display. This class sets no
        // cooldown value anywhere else.
        return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, AwakenMoguHeavyPointAbility::new)
        .setUnlockCheck(AwakenMoguHelper::canUnlock)
        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mogu/awaken_mogu_heavy_point.png"))
        .addDescriptionLine(description)
        .addAdvancedDescriptionLine(
            AbilityDescriptionLine.NEW_LINE,
            CooldownComponent.getTooltip(10.0F),
            ContinuousComponent.getTooltip(),
            ChangeStatsComponent.getTooltip()
        )
        .build("awakenawakennomi");
    });

    public AwakenMoguHeavyPointAbility(AbilityCore<AwakenMoguHeavyPointAbility> core) {
        super(core);

        // The chained setters record this form's values against statsComponent under the given
        // name. Mining speed goes through the generic add with ADDITION, so 4.0 is summed onto the
        // attribute value rather than multiplied.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Mogu Heavy Point")
            .regenRate(0.25D)
            .movementSpeed(0.4D)
            .armor(12.0D)
            .punch(9.0D)
            .attackSpeed(0.2D)
            .toughness(3.0D)
            .jump(1.0D)
            .fallResistance(3.0D)
            .stepHeight(1.0D)
            .add("mining_speed", ModAttributes.MINING_SPEED, 4.0D, AttributeModifier.Operation.ADDITION);
    }

    @Override
    public MorphInfo getTransformation() {
        // This is the same morph that AwakenMoguHelper.AWAKEN_FORM requires. As a result, Mogu Dig
        // and Subterranean Dash pass their use checks only while this form is active.
        return AwakenMorphs.AWAKEN_MOGU.get();
    }
}
