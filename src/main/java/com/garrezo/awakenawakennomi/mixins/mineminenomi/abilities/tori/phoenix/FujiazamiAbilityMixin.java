/*
 * Routes the morph check in FujiazamiAbility's continuity handler through
 * AwakenMorphAliases.isActive instead of MorphInfo.isActive.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.tori.phoenix;

import com.garrezo.awakenawakennomi.util.AwakenMorphAliases;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xyz.pixelatedw.mineminenomi.abilities.toriphoenix.FujiazamiAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

@Mixin(FujiazamiAbility.class)
public class FujiazamiAbilityMixin {

    @Redirect(method = "duringContinuityEvent", remap = false, at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/morph/MorphInfo;isActive(Lnet/minecraft/world/entity/LivingEntity;)Z"))
    private boolean isFormActive(MorphInfo morph, LivingEntity entity) {
        // The redirect gets the call's receiver as the first parameter, so the alias helper sees
        // the same morph the original code asked about.
        return AwakenMorphAliases.isActive(morph, entity);
    }

}
