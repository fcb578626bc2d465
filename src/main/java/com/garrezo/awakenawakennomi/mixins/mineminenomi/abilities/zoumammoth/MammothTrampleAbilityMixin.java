/*
 * Substitutes AwakenMorphAliases.isActive for the MorphInfo.isActive call inside the trample
 * ability's passive handler, so the outcome of that check comes from the alias lookup.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.zoumammoth;

import com.garrezo.awakenawakennomi.util.AwakenMorphAliases;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

import xyz.pixelatedw.mineminenomi.abilities.zoumammoth.MammothTrampleAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

/**
 * Routes the passive morph check of this ability through AwakenMorphAliases, so that aliased awakened forms
 * are also accepted.
 */
@Mixin(MammothTrampleAbility.class)
public class MammothTrampleAbilityMixin
{
    /**
     * This handler is non-static because duringPassiveEvent is an instance method. Every matching
     * isActive call in it is redirected, with the morph as the receiver and the entity as the
     * argument.
     */
    @Redirect(
            method = "duringPassiveEvent",
            remap = false,
            at = @At(value = "INVOKE", target = "Lxyz/pixelatedw/mineminenomi/api/morph/MorphInfo;isActive(Lnet/minecraft/world/entity/LivingEntity;)Z")
    )
    private boolean isFormActive(MorphInfo morphInfo, LivingEntity entity)
    {
        return AwakenMorphAliases.isActive(morphInfo, entity);
    }
}
