/*
 * Registers the walk-point awakened allosaurus ability in the same way as the heavy point. A
 * static core registration uses the helper's unlock check, and the constructor writes this form's
 * stats into statsComponent. Its morph is AWAKEN_ALLOSAURUS_WALK, the one
 * AwakenRyuAllosaurusHelper.AWAKEN_WALK_FORM requires, so abilities that use that gate follow this
 * form rather than the heavy point.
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

public class AwakenAllosaurusWalkPointAbility extends AwakenZoanAbility {
    public static final RegistryObject<AbilityCore<AwakenAllosaurusWalkPointAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "awaken_allosaurus_walk_point",
            "Awaken Allosaurus Walk Point",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Transforms the user into an awakened allosaurus, which focuses on speed", null)
                );
                // This uses the same unlock check, icon folder and tooltip set as the heavy point;
                // only the id, the icon file and the description differ. The cooldown tooltip
                // value of 10 is again a literal.
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AwakenAllosaurusWalkPointAbility::new)
                        .setUnlockCheck(AwakenRyuAllosaurusHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/allosaurus/awaken_allosaurus_walk_point.png"))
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
     * This constructor takes the typed core, while the heavy point takes a raw AbilityCore; both
     * pass it straight to the superclass.
     */
    public AwakenAllosaurusWalkPointAbility(AbilityCore<AwakenAllosaurusWalkPointAbility> core) {
        super(core);
        // Unlike the heavy point, this chain also sets attack speed, block reach and knockback
        // resistance. Its punch of 35 and armor of 30 are higher than the heavy point's 18 and 20,
        // while its movement speed is 0.3 against the heavy point's 2.
        MorphStats.on(this.statsComponent, INSTANCE, "Awaken Allosaurus Walk Point")
                .regenRate(0.5)
                .movementSpeed(0.3)
                .armor(30)
                .punch(35)
                .attackSpeed(0.1)
                .entityReach(0.75)
                .blockReach(0.75)
                .stepHeight(2)
                .knockbackResistance(3)
                .jump(2.4)
                .fallResistance(4.5)
                .toughness(6);
    }

    @Override
    public MorphInfo getTransformation() {
        return AwakenMorphs.AWAKEN_ALLOSAURUS_WALK.get();
    }
}
