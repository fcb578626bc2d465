/*
 * Defines the speed-focused transformation of the awakened leopard. A registry entry builds its
 * core with a description, icon and tooltips. Each instance records its stat values into the
 * inherited stats component, and getTransformation selects the Walk Point morph.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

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

public class AwakenLeopardWalkPointAbility extends AwakenZoanAbility {
    public static final RegistryObject<AbilityCore<AwakenLeopardWalkPointAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "awaken_leopard_walk_point",
            "Awaken Leopard Walk Point",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Transforms the user into an awakened leopard, which focuses on speed.", null)
                );
                // Unlocking goes through AwakenLeopardHelper.canUnlock, which returns false
                // whenever hasLeopardReworkedInstalled is true, even if the awakening itself is
                // allowed. The cooldown tooltip's 10 is used only for display.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenLeopardWalkPointAbility::new)
                        .setUnlockCheck(AwakenLeopardHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/neko/leopard/awaken_leopard_walk_point.png"))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(10),
                                ContinuousComponent.getTooltip(),
                                ChangeStatsComponent.getTooltip()
                        )
                        .build("awakenawakennomi");
            }
    );

    public AwakenLeopardWalkPointAbility(AbilityCore<AwakenLeopardWalkPointAbility> core) {
        super(core);
        // Compared with Mogu Heavy Point, this form trades armor (10 against 12) for movement
        // speed 0.9 against 0.4, punch 12 against 9, attack speed 0.6 against 0.2, fall resistance
        // 10 against 3 and jump 3 against 1. It adds no mining speed. The integer arguments widen
        // to double.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Leopard Walk Point")
                .regenRate(0.5)
                .movementSpeed(0.9)
                .armor(10)
                .punch(12)
                .attackSpeed(0.6)
                .stepHeight(1)
                .toughness(3)
                .fallResistance(10)
                .jump(3);
    }

    @Override
    public MorphInfo getTransformation() {
        // AwakenLeopardHelper.AWAKEN_WALK requires this morph, so moves gated by it pass only in
        // this form. The Heavy Point gate uses AWAKEN_LEOPARD instead.
        return AwakenMorphs.AWAKEN_LEOPARD_WALK.get();
    }
}
