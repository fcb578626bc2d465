/*
 * Overwrites the three UshiGiraffeHelper form requirements so that the AwakenMorphs giraffe forms
 * pass them together with the library's heavy and walk points. Each method delegates to
 * AbilityUseConditions.requiresMorph with a fixed MorphInfo array. The original bodies never run,
 * so only these lists decide which forms are accepted.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.ushigiraffe;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.ushigiraffe.UshiGiraffeHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(UshiGiraffeHelper.class)
public class UshiGiraffeHelperMixin {

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoints(LivingEntity entity, IAbility ability) {
        // All four giraffe forms are accepted: GIRAFFE_HEAVY, GIRAFFE_WALK and both Awaken
        // variants.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.GIRAFFE_HEAVY.get(), ModMorphs.GIRAFFE_WALK.get(),
                AwakenMorphs.AWAKEN_GIRAFFE.get(), AwakenMorphs.AWAKEN_GIRAFFE_WALK.get()});
    }

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity entity, IAbility ability) {
        // AWAKEN_GIRAFFE is treated as the heavy point, and AWAKEN_GIRAFFE_WALK is left for the
        // walk requirement below.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.GIRAFFE_HEAVY.get(), AwakenMorphs.AWAKEN_GIRAFFE.get()});
    }

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresWalkPoint(LivingEntity entity, IAbility ability) {
        // Only the walk forms pass here, so an entity in GIRAFFE_HEAVY or AWAKEN_GIRAFFE gets the
        // failing result from requiresMorph.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.GIRAFFE_WALK.get(), AwakenMorphs.AWAKEN_GIRAFFE_WALK.get()});
    }

}
