/*
 * Declares the Overflow passive by registering an ability core of passive type, gated by the
 * shared Chiyu unlock check, with a two-line description and an icon. The class adds no behavior
 * beyond its constructor. Its public RADIUS and ABSORPTION_CAP constants are open for other code
 * to read, and ChiyuHelper.getOverflow fetches a user's instance through the ability capability.
 */
package com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive. Healing that goes past full health on the user or on nearby allies is
 * converted into absorption hearts.
 */
public class OverflowAbility extends PassiveAbility {
    /** Radius (blocks) around the user in which allies are affected. */
    public static final double RADIUS = 8D;

    /** Maximum absorption health (10 hearts). */
    public static final float ABSORPTION_CAP = 20F;

    /**
     * Registered under the id overflow; unlike the two punch abilities, its builder is given
     * AbilityType.PASSIVE explicitly.
     */
    public static final RegistryObject<AbilityCore<OverflowAbility>> INSTANCE =
            AwakenRegistry.registerAbility("overflow", "Overflow", (abilityId, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        ImmutablePair.of("Healing that goes past full health on the user or nearby allies turns into " +
                                "absorption hearts", null),
                        ImmutablePair.of("Stacks up to 10 extra hearts.", null));
                return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, OverflowAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(ChiyuHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/chiyu/overflow.png"))
                        .build("awakenawakennomi");
            });

    /**
     * Only forwards the core; no components or events are added.
     */
    public OverflowAbility(AbilityCore<OverflowAbility> core) {
        super(core);
    }
}
