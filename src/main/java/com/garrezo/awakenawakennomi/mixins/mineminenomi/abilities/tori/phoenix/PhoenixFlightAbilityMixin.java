/*
 * Overrides three PhoenixFlightAbility queries while AwakenPhoenixFlyPointAbility or
 * AwakenPhoenixAssaultPointAbility is equipped and continuous. Each injection runs at the head of
 * its target. When a condition holds, it sets the return value, which cancels the original method.
 * Otherwise the original runs unchanged. Speed and acceleration test the fly ability first, so if
 * both abilities are continuous the fly values win.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.tori.phoenix;

import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.AwakenPhoenixAssaultPointAbility;
import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.AwakenPhoenixFlyPointAbility;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.PhoenixFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

@Mixin(PhoenixFlightAbility.class)
public class PhoenixFlightAbilityMixin {

    @Inject(method = "canFly", at = @At("HEAD"), remap = false, cancellable = true)
    private void onCanFly(LivingEntity entity, IAbility ability, CallbackInfoReturnable<Result> cir) {
        // Either ability grants flight outright, bypassing whatever the original canFly checks.
        if (isActive(entity, AwakenPhoenixFlyPointAbility.INSTANCE.get()) || isActive(entity, AwakenPhoenixAssaultPointAbility.INSTANCE.get())) {
            cir.setReturnValue(Result.success());
        }
    }

    @Inject(method = "getMaxSpeed", at = @At("HEAD"), remap = false, cancellable = true)
    private void onGetMaxSpeed(LivingEntity entity, CallbackInfoReturnable<Float> cir) {
        if (isActive(entity, AwakenPhoenixFlyPointAbility.INSTANCE.get())) {
            // The value is chosen by entity.m_20142_(): the fly ability gives 1.5 when it is true
            // and 1.0 otherwise. The assault branch below gives 0.85 or 0.6.
            cir.setReturnValue(entity.m_20142_() ? 1.5f : 1.0f);
        } else if (isActive(entity, AwakenPhoenixAssaultPointAbility.INSTANCE.get())) {
            cir.setReturnValue(entity.m_20142_() ? 0.85f : 0.6f);
        }
    }

    @Inject(method = "getAcceleration", at = @At("HEAD"), remap = false, cancellable = true)
    private void onGetAcceleration(LivingEntity entity, CallbackInfoReturnable<Float> cir) {
        if (isActive(entity, AwakenPhoenixFlyPointAbility.INSTANCE.get())) {
            // Acceleration uses the same pattern. Fly gives 0.011 or 0.007 and assault gives 0.009
            // or 0.005, picked by entity.m_20142_().
            cir.setReturnValue(entity.m_20142_() ? 0.011f : 0.007f);
        } else if (isActive(entity, AwakenPhoenixAssaultPointAbility.INSTANCE.get())) {
            cir.setReturnValue(entity.m_20142_() ? 0.009f : 0.005f);
        }
    }

    /**
     * Returns true only when the entity has an ability capability, the core is equipped there, and
     * that ability reports isContinuous. A missing capability yields false. So does a null result
     * from getEquippedAbility, because Optional.map turns it into an empty Optional.
     */
    private static boolean isActive(LivingEntity entity, AbilityCore<? extends Ability> core) {
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(core))
                .map(Ability::isContinuous)
                .orElse(false);
    }

}
