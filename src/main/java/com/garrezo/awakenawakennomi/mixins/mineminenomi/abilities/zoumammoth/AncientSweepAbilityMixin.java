/*
 * Substitutes AwakenMorphAliases.isActive for every MorphInfo.isActive call in the sweep ability's
 * charge-end handler and in two of its static lambdas. The same morph and entity are passed on,
 * and the alias result becomes the check's answer.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.zoumammoth;

import com.garrezo.awakenawakennomi.util.AwakenMorphAliases;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.AncientSweepAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Routes the morph checks of this ability through AwakenMorphAliases, both in the charge end and in the
 * tooltip lambdas, so that aliased awakened forms are also accepted.
 */
@Mixin(AncientSweepAbility.class)
public class AncientSweepAbilityMixin
{
    /**
     * The redirect receives the call's receiver first and its argument second, and its return
     * value replaces the original call's result.
     */
    @Redirect(
            method = "endChargeEvent",
            remap = false,
            at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/morph/MorphInfo;isActive(Lnet/minecraft/world/entity/LivingEntity;)Z")
    )
    private boolean isFormActive(MorphInfo morphInfo, LivingEntity entity)
    {
        return AwakenMorphAliases.isActive(morphInfo, entity);
    }

    /**
     * This handler is static because the target lambdas are static. The names lambda$static$0 and
     * lambda$static$1 follow the order of lambdas in the target class, so reordering them there
     * changes which code these targets hit.
     */
    @Redirect(
            method = {"lambda$static$0", "lambda$static$1"},
            remap = false,
            at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/morph/MorphInfo;isActive(Lnet/minecraft/world/entity/LivingEntity;)Z")
    )
    private static boolean isFormActiveInTooltip(MorphInfo morphInfo, LivingEntity entity)
    {
        return AwakenMorphAliases.isActive(morphInfo, entity);
    }
}
