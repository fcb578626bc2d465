/*
 * Overwrites the three UshiBisonHelper form requirements so that the AwakenMorphs bison forms
 * satisfy them alongside the library's heavy and walk points. Every method builds a fixed
 * MorphInfo array and delegates to AbilityUseConditions.requiresMorph. Because the original bodies
 * are replaced entirely, these arrays are the only source of accepted forms.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.ushibison;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.ushibison.UshiBisonHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(UshiBisonHelper.class)
public class UshiBisonHelperMixin {

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoints(LivingEntity entity, IAbility ability) {
        // All four bison forms are accepted: both library points and both Awaken variants.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.BISON_HEAVY.get(), ModMorphs.BISON_WALK.get(),
                AwakenMorphs.AWAKEN_BISON.get(), AwakenMorphs.AWAKEN_BISON_WALK.get()});
    }

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresHeavyPoint(LivingEntity entity, IAbility ability) {
        // AWAKEN_BISON counts as the heavy point. AWAKEN_BISON_WALK is paired with the walk point
        // in requiresWalkPoint.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.BISON_HEAVY.get(), AwakenMorphs.AWAKEN_BISON.get()});
    }

    /**
     * @reason accepts the Awaken forms as well.
     */
    @Overwrite(remap = false)
    public static Result requiresWalkPoint(LivingEntity entity, IAbility ability) {
        // An entity in BISON_HEAVY or AWAKEN_BISON fails here, since only the two walk forms are
        // listed.
        return AbilityUseConditions.requiresMorph(entity, ability, new MorphInfo[]{
                ModMorphs.BISON_WALK.get(), AwakenMorphs.AWAKEN_BISON_WALK.get()});
    }

}
