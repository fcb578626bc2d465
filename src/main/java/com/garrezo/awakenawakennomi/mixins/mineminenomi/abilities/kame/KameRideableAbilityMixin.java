/*
 * Replaces the result of a use-check lambda in KameRideableAbility. The new check passes both the
 * Kame guard morph and the awaken Kame guard morph to requiresMorph.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.kame;

import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.abilities.kame.KameRideableAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Adds the awaken Kame guard morph as an accepted morph for the Kame
 * Rideable Ability (replaces the result of its lambda use check).
 */
@Mixin(KameRideableAbility.class)
public class KameRideableAbilityMixin {

    /**
     * HEAD with cancellable = true lets setReturnValue cancel the target, so its original body
     * never runs. The target is a static method taking an entity and an ability, so this handler
     * is static with the same parameters plus the callback.
     */
    @Inject(method = "lambda$new$1", at = @At("HEAD"), remap = false, cancellable = true)
    private static void onRequiresGuardPoint(LivingEntity entity, IAbility ability, CallbackInfoReturnable<Result> cir) {
        cir.setReturnValue(AbilityUseConditions.requiresMorph(entity, ability,
                ModMorphs.KAME_GUARD.get(),
                AwakenMorphs.AWAKEN_KAME_GUARD.get()
        ));
    }
}
