/*
 * Routes the morph-active checks in the bomber ability's landing and continuity-start code through
 * AwakenMorphAliases.isActive in place of the library's own MorphInfo.isActive, so any morph that
 * helper accepts as active also counts here.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.ryu.brachiosaurus;

import com.garrezo.awakenawakennomi.util.AwakenMorphAliases;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xyz.pixelatedw.mineminenomi.abilities.ryubrachiosaurus.BrachioBomberAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

@Mixin(BrachioBomberAbility.class)
public class BrachioBomberAbilityMixin {

    @Redirect(method = {"onLanding", "startContinuityEvent"},
            at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/morph/MorphInfo;isActive(Lnet/minecraft/world/entity/LivingEntity;)Z"),
            remap = false)
    private boolean isFormActive(MorphInfo morph, LivingEntity livingEntity) {
        // The MorphInfo receiver arrives as the first argument, which is how a redirect of an
        // instance call is shaped; the result is passed straight back to the original caller.
        return AwakenMorphAliases.isActive(morph, livingEntity);
    }
}
