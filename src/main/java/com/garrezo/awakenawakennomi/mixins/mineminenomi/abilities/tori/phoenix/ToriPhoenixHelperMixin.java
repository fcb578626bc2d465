/*
 * Replaces three ToriPhoenixHelper morph-requirement checks with versions whose accepted forms
 * also include the AwakenMorphs phoenix forms. Each overwrite hands the entity and ability
 * straight to AbilityUseConditions.requiresMorph with a fixed array. The whole original body is
 * replaced, so only these arrays decide which forms pass.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.tori.phoenix;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.ToriPhoenixHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(ToriPhoenixHelper.class)
public class ToriPhoenixHelperMixin {

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoint(LivingEntity entity, IAbility ability) {
        // Four forms are accepted for either point: both library phoenix points and both Awaken
        // phoenix forms.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.PHOENIX_ASSAULT.get(), ModMorphs.PHOENIX_FLY.get(),
                AwakenMorphs.AWAKEN_PHOENIX.get(), AwakenMorphs.AWAKEN_PHOENIX_FLY.get()});
    }

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresAssaultPoint(LivingEntity entity, IAbility ability) {
        // AWAKEN_PHOENIX stands beside the assault point here, while AWAKEN_PHOENIX_FLY goes with
        // the fly point below. Together these two pairs make up the four-form list of
        // requiresEitherPoint.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.PHOENIX_ASSAULT.get(), AwakenMorphs.AWAKEN_PHOENIX.get()});
    }

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresFlyPoint(LivingEntity entity, IAbility ability) {
        // Only the library fly point and AWAKEN_PHOENIX_FLY pass, so an entity in the assault form
        // fails this requirement.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.PHOENIX_FLY.get(), AwakenMorphs.AWAKEN_PHOENIX_FLY.get()});
    }

}
