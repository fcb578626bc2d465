package com.garrezo.awakenawakennomi.abilities.barabaranomi;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Bara passive. When a blade strikes the user, their body splits around it and the cut
 * pieces grab the attacker's arm and tear it off for 5 seconds (Dismember Arm). The work is
 * done by {@code SeveredGripHandler}, which finds this passive through
 * {@code BaraAwakenHelper.getSeveredGrip}.
 */
public class SeveredGripAbility extends PassiveAbility
{
    /** How long the attacker's arm stays torn off (the handler gives 100 ticks). */
    public static final int DISMEMBER_TICKS = 100;

    public static final RegistryObject<AbilityCore<SeveredGripAbility>> INSTANCE = AwakenRegistry.registerAbility("severed_grip", "Severed Grip",
            (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SeveredGripAbility::new)
                            .setUnlockCheck(BaraAwakenHelper::canUnlock)
                            .addDescriptionLine(
                                    AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                            ImmutablePair.of("When a blade strikes the user, their body splits around it and grabs the attacker's arm, tearing it off.", null),
                                            ImmutablePair.of("Without an arm the attacker can't hold items or punch.", null)
                                    ))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, ContinuousComponent.getTooltip(DISMEMBER_TICKS))
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bara/severed_grip.png"))
                            .build("awakenawakennomi")
    );

    public SeveredGripAbility(AbilityCore<SeveredGripAbility> core)
    {
        super(core);
    }
}
