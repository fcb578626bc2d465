/*
 * Replaces the pteranodon form checks so the awakened morphs satisfy them too, each method passing
 * its allowed morphs to AbilityUseConditions.requiresMorph and returning its Result.
 * AWAKEN_PTERANODON is paired with the assault form and AWAKEN_PTERANODON_FLY with the fly form,
 * and a change to either pairing should be mirrored in the either-point list.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.ryu.pteranodon;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.RyuPteraHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mixin(RyuPteraHelper.class)
public class RyuPteraHelperMixin {

    /**
     * Either-point check accepts all four morphs, base and awakened, for both forms.
     */
    @Overwrite(remap = false)
    public static Result requiresEitherPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.PTERA_ASSAULT.get(),
                ModMorphs.PTERA_FLY.get(),
                AwakenMorphs.AWAKEN_PTERANODON.get(),
                AwakenMorphs.AWAKEN_PTERANODON_FLY.get());
    }

    @Overwrite(remap = false)
    public static Result requiresAssaultPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.PTERA_ASSAULT.get(),
                AwakenMorphs.AWAKEN_PTERANODON.get());
    }

    /**
     * Fly-only check: PTERA_FLY or AWAKEN_PTERANODON_FLY, and neither assault morph is listed
     * here.
     */
    @Overwrite(remap = false)
    public static Result requiresFlyPoint(LivingEntity target, IAbility ability) {
        return AbilityUseConditions.requiresMorph(target, ability,
                ModMorphs.PTERA_FLY.get(),
                AwakenMorphs.AWAKEN_PTERANODON_FLY.get());
    }
}
