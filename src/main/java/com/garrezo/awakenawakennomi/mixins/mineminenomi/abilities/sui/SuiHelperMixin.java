/*
 * Lets an entity count as free swimming for the library's swimming requirement whenever
 * SuiAwakenHelper.isInOwnDomain reports that it is in its own domain.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.sui;

import com.garrezo.awakenawakennomi.abilities.suisuinomi.SuiAwakenHelper;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.abilities.sui.SuiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;

@Mixin(SuiHelper.class)
public class SuiHelperMixin {

    @Inject(method = "requiresFreeSwimming", at = @At("HEAD"), cancellable = true, remap = false)
    private static void awaken$domainCountsAsSwimming(LivingEntity entity, IAbility ability, CallbackInfoReturnable<Result> cir) {
        if (SuiAwakenHelper.isInOwnDomain(entity)) {
            // Setting a return value at the head cancels requiresFreeSwimming, so its own test
            // never runs; outside the domain nothing is set and the original check decides as
            // usual.
            cir.setReturnValue(Result.success());
        }
    }

}
