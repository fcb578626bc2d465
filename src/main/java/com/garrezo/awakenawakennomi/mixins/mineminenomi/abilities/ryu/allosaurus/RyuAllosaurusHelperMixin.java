/*
 * Overwrites three RyuAllosaurusHelper checks so each one passes awaken allosaurus morphs to
 * requiresMorph alongside the original ones. The either check lists all four morphs. The heavy
 * check pairs the allosaurus heavy morph with the awaken allosaurus morph. The walk check pairs
 * the allosaurus walk morph with the awaken allosaurus walk morph.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.ryu.allosaurus;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.ryuallosaurus.RyuAllosaurusHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(RyuAllosaurusHelper.class)
public class RyuAllosaurusHelperMixin {

    /**
     * @reason Adds awaken Ryu allosaurus as an accepted morph.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoint(LivingEntity entity, IAbility ability) {
        // Lists both base forms and both awaken forms, so the either check covers every morph that
        // the heavy and walk checks below cover.
        return AbilityUseConditions.requiresMorph(entity, ability,
                ModMorphs.ALLOSAURUS_HEAVY.get(),
                ModMorphs.ALLOSAURUS_WALK.get(),
                AwakenMorphs.AWAKEN_ALLOSAURUS.get(),
                AwakenMorphs.AWAKEN_ALLOSAURUS_WALK.get()
        );
    }

    /**
     * @reason Adds awaken Ryu allosaurus as an accepted morph.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity entity, IAbility ability) {
        // The heavy check adds only the awaken allosaurus morph, not its walk variant.
        return AbilityUseConditions.requiresMorph(entity, ability,
                ModMorphs.ALLOSAURUS_HEAVY.get(),
                AwakenMorphs.AWAKEN_ALLOSAURUS.get()
        );
    }

    /**
     * @reason Adds awaken Ryu allosaurus as an accepted morph.
     */
    @Overwrite(remap = false)
    public static Result requiresWalkPoint(LivingEntity entity, IAbility ability) {
        // The walk check adds only the awaken allosaurus walk morph, matching the pairing used by
        // the either check.
        return AbilityUseConditions.requiresMorph(entity, ability,
                ModMorphs.ALLOSAURUS_WALK.get(),
                AwakenMorphs.AWAKEN_ALLOSAURUS_WALK.get()
        );
    }
}
