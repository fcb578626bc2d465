/*
 * Overrides the add-on Pteranodon flight ability's maximum speed and acceleration while the awaken
 * Assault Point ability is equipped and its continuous component reports continuous use. Both
 * handlers run at the head of the target method and, when that condition holds, set the return
 * value, which cancels the original body. Otherwise they return without touching the callback, so
 * the original computation runs unchanged.
 */
package com.garrezo.awakenawakennomi.mixins.cartaddon.abilities.ryu.pteranodon;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonAssaultPointAbility;

import net.minecraft.world.entity.LivingEntity;
import net.mrmagicalcart.cartaddon.abilities.ryupteranodonextra.ReworkedPteranodonFlightAbility;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityDataCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityKeys;

//Readapte le Pteranodon Speed quand l'Assault Point est actif
@Mixin(ReworkedPteranodonFlightAbility.class)
public class ReworkedPteranodonFlightAbilityMixin {

    @Inject(method = "getMaxSpeed", at = @At("HEAD"), remap = false, cancellable = true)
    private void onGetMaxSpeed(LivingEntity entity, CallbackInfoReturnable<Float> cir) {

        IAbilityData abilityDataProps = AbilityDataCapability.get(entity);
        AwakenPteranodonAssaultPointAbility pteranodonAssaultPointAbility = abilityDataProps.getEquippedAbility(AwakenPteranodonAssaultPointAbility.INSTANCE);

        if (pteranodonAssaultPointAbility != null && pteranodonAssaultPointAbility.getComponent(ModAbilityKeys.CONTINUOUS).get().isContinuous())
        {
            // When entity.m_20142_() is true the speed is 1.66, otherwise 0.85; for example, a
            // false result returns 0.85 without running getMaxSpeed's own code.
            cir.setReturnValue(entity.m_20142_() ? 1.66F : 0.85F);
        }

    }

    @Inject(method = "getAcceleration", at = @At("HEAD"), remap = false, cancellable = true)
    private void onGetAcceleration(LivingEntity entity, CallbackInfoReturnable<Float> cir) {
        
    	IAbilityData abilityDataProps = AbilityDataCapability.get(entity);
        AwakenPteranodonAssaultPointAbility pteranodonAssaultPointAbility = abilityDataProps.getEquippedAbility(AwakenPteranodonAssaultPointAbility.INSTANCE);

        if (pteranodonAssaultPointAbility != null && pteranodonAssaultPointAbility.getComponent(ModAbilityKeys.CONTINUOUS).get().isContinuous())
        {
            // Acceleration uses the same condition and switch as the speed override, 0.0096 when
            // m_20142_() is true and 0.004 otherwise, so both values change together.
            cir.setReturnValue(entity.m_20142_() ? 0.0096F : 0.004F);
        }

    }

}
