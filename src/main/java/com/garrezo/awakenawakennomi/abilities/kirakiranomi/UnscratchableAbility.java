/*
 * Registers the Unscratchable passive. Its core has the Kira unlock gate, a two-line description
 * and a tooltip stat showing damage below THRESHOLD. The class adds nothing beyond its
 * constructor, so the damage check it describes happens in code that looks this passive up.
 * THRESHOLD is public so that such code can compare hit damage with it.
 */
package com.garrezo.awakenawakennomi.abilities.kirakiranomi;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Kira passive. While Diamond Body is active, hits weaker than {@link #THRESHOLD}
 * are too weak to scratch diamond and don't hurt the user; Armament Haki still
 * breaks through. Looked up via {@code KiraHelper.getUnscratchable}.
 */
public class UnscratchableAbility extends PassiveAbility
{
    /** Hits dealing at least this much damage slip past Unscratchable (they "scratch"). */
    public static final float THRESHOLD = 15F;

    /**
     * Built with AbilityType.PASSIVE, so the instance is held as a passive ability; that is what
     * KiraHelper.getUnscratchable reads through getPassiveAbility. The stat line prints THRESHOLD
     * at both ends with a "<" sign.
     */
    public static final RegistryObject<AbilityCore<UnscratchableAbility>> INSTANCE = AwakenRegistry.registerAbility("unscratchable", "Unscratchable",
            (id, name) ->
                    new AbilityCore.Builder<UnscratchableAbility>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, UnscratchableAbility::new)
                            .setUnlockCheck(KiraHelper::canUnlock)
                            .addDescriptionLine(
                                    AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                            ImmutablePair.of("While Diamond Body is active hits too weak to scratch diamond don't hurt the user at all.", null),
                                            ImmutablePair.of("Armament Haki still breaks through.", null)
                                    ))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, THRESHOLD, THRESHOLD).withSign("<").build().getStatDescription())
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kira/unscratchable.png"))
                            .build("awakenawakennomi")
    );

    /**
     * No components or events are added; the registered core alone defines this passive.
     */
    public UnscratchableAbility(AbilityCore<UnscratchableAbility> core)
    {
        super(core);
    }
}
