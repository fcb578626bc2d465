/*
 * Overwrites the sai form checks so the awakened morphs qualify alongside the base ones. Each
 * check is a single delegation to AbilityUseConditions.requiresMorph with its own morph list.
 * AWAKEN_SAI sits with the heavy form and AWAKEN_SAI_WALK with the walk form, so a change to one
 * pairing should be mirrored in the either-point list.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.sai;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.sai.SaiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(SaiHelper.class)
public class SaiHelperMixin {

    /**
     * The union of the heavy and walk lists below, in the same order.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.SAI_HEAVY.get(),
                ModMorphs.SAI_WALK.get(),
                AwakenMorphs.AWAKEN_SAI.get(),
                AwakenMorphs.AWAKEN_SAI_WALK.get());
    }

    /**
     * Heavy-only check: SAI_HEAVY or AWAKEN_SAI, with no walk morph listed.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.SAI_HEAVY.get(),
                AwakenMorphs.AWAKEN_SAI.get());
    }

    /**
     * Walk-only check: SAI_WALK or AWAKEN_SAI_WALK.
     */
    @Overwrite(remap = false)
    public static Result requiresWalkPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.SAI_WALK.get(),
                AwakenMorphs.AWAKEN_SAI_WALK.get());
    }
}
