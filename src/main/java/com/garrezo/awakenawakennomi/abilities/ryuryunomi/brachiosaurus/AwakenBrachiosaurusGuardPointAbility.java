/*
 * Registers the guard-point awakened brachiosaurus ability and sets its stats. The static core
 * registration takes its unlock check from AwakenBrachiosaurusHelper and uses the constructor as
 * the factory. The constructor writes this form's stat set into statsComponent through MorphStats.
 * getTransformation returns AWAKEN_BRACHIOSAURUS_GUARD, the morph that
 * AwakenBrachiosaurusHelper.AWAKEN_GUARD_FORM requires.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus;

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

public class AwakenBrachiosaurusGuardPointAbility extends AwakenZoanAbility {
    /**
     * Registered as awaken_brachiosaurus_guard_point; the lambda turns that id and display name
     * into the built core under the awakenawakennomi namespace.
     */
    public static final RegistryObject<AbilityCore<AwakenBrachiosaurusGuardPointAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "awaken_brachiosaurus_guard_point",
            "Awaken Brachiosaurus Guard Point",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Transforms the user into an awakened brachiosaurus, which focuses on defense.", null)
                );
                // The unlock check is shared with the heavy point through
                // AwakenBrachiosaurusHelper.canUnlock. The cooldown tooltip shows the literal 10
                // and does not read any cooldown value itself.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenBrachiosaurusGuardPointAbility::new)
                        .setUnlockCheck(AwakenBrachiosaurusHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/brachiosaurus/awaken_brachiosaurus_guard_point.png"))
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(10),
                                ContinuousComponent.getTooltip(),
                                ChangeStatsComponent.getTooltip()
                        )
                        .build("awakenawakennomi");
            }
    );

    public AwakenBrachiosaurusGuardPointAbility(AbilityCore<AwakenBrachiosaurusGuardPointAbility> core) {
        super(core);
        // INSTANCE is read here, so it must be assigned before any instance is made. Health is
        // given as 0.5 with no operation, which leaves the operation to MorphStats's default,
        // whereas the heavy point passes 100 with ADDITION. Entity and block reach of 8.25 and
        // toughness of 30 are the largest values among these forms.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Brachiosaurus Guard Point")
                .regenRate(0.5)
                .movementSpeed(0.2)
                .health(0.5)
                .armor(30)
                .punch(10)
                .attackSpeed(0.1)
                .entityReach(8.25)
                .blockReach(8.25)
                .stepHeight(1.5)
                .knockbackResistance(3)
                .fallResistance(10)
                .toughness(30)
                .jump(1.5);
    }

    @Override
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_BRACHIOSAURUS_GUARD.get();
    }
}
