/*
 * Wraps the result of GomuHelper.canUseGearCheck, so the can-use event it returns for any gear
 * ability is passed through GomuAwakenHelper.notDuringGearFifth.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

@Mixin(GomuHelper.class)
public class GomuHelperMixin {

    @Inject(method = "canUseGearCheck", at = @At("RETURN"), remap = false, cancellable = true)
    private static void awaken$gearFifthClosesTheOtherGears(AbilityCore<?> gear, CallbackInfoReturnable<Ability.ICanUseEvent> ci) {
        // Runs at RETURN and replaces the returned event with the wrapped one, keeping the
        // original check inside it.
        ci.setReturnValue(GomuAwakenHelper.notDuringGearFifth(gear, ci.getReturnValue()));
    }
}
