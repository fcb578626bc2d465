/*
 * Overrides the speed and acceleration of the pteranodon flight ability while one of the two
 * awakened pteranodon point abilities is continuous. Both injections run at the head of the getter
 * and check the fly point first, then the assault point. Setting the return value cancels the
 * original, so if neither ability is continuous the original calculation runs unchanged.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.ryu.pteranodon;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonAssaultPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonFlyPointAbility;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

@Mixin(PteranodonFlightAbility.class)
public class PteranodonFlightAbilityMixin {

    @Inject(method = "getMaxSpeed", at = @At("HEAD"), remap = false, cancellable = true)
    private void onGetMaxSpeed(LivingEntity entity, CallbackInfoReturnable<Float> cir) {
        // Checked first, so if both point abilities are continuous at once the fly-point values
        // win.
        if (isActive(entity, AwakenPteranodonFlyPointAbility.INSTANCE.get())) {
            // Fly point gives 2.5 when m_20142_ is true and 1.8 otherwise, against 2.1 and 1.5 for
            // the assault point below.
            cir.setReturnValue(entity.m_20142_() ? 2.5F : 1.8F);
        } else if (isActive(entity, AwakenPteranodonAssaultPointAbility.INSTANCE.get())) {
            cir.setReturnValue(entity.m_20142_() ? 2.1F : 1.5F);
        }
    }

    @Inject(method = "getAcceleration", at = @At("HEAD"), remap = false, cancellable = true)
    private void onGetAcceleration(LivingEntity entity, CallbackInfoReturnable<Float> cir) {
        if (isActive(entity, AwakenPteranodonFlyPointAbility.INSTANCE.get())) {
            // Acceleration follows the same split: 0.014 or 0.0075 for the fly point, and 0.012 or
            // 0.006 for the assault point.
            cir.setReturnValue(entity.m_20142_() ? 0.014F : 0.0075F);
        } else if (isActive(entity, AwakenPteranodonAssaultPointAbility.INSTANCE.get())) {
            cir.setReturnValue(entity.m_20142_() ? 0.012F : 0.006F);
        }
    }

    /**
     * True only when the entity has the ability capability, has this core equipped and that
     * ability reports continuous; a missing capability or a null equipped ability leaves the
     * Optional empty and yields false.
     */
    private static boolean isActive(LivingEntity entity, AbilityCore<? extends Ability> core) {
        return AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility(core))
                .map(Ability::isContinuous)
                .orElse(false);
    }
}
