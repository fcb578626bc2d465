package com.garrezo.awakenawakennomi.mixins.mineminenomi;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Respect an ability's own unlock check.
 * <p>
 * Only abilities registered under the {@code awakenawakennomi} namespace are affected: if such an
 * ability declares an unlock check and that check fails, the fruit ability cannot be unlocked.
 * Every other case falls through to the original method.
 */
@Mixin(AbilityHelper.class)
public class AbilityHelperMixin
{
    @Unique
    private static final String AWAKEN_NAMESPACE = "awakenawakennomi";

    /**
     * Runs before canUnlockFruitAbility. Returning without a value lets the original method
     * decide, and setting one cancels it.
     */
    @Inject(method = "canUnlockFruitAbility", at = @At("HEAD"), remap = false, cancellable = true)
    private static void awakenawakennomi$honourOwnUnlockCheck(LivingEntity player, AbilityCore<?> ability,
                                                              CallbackInfoReturnable<Boolean> cir)
    {
        // If the player or ability is null, the original method handles it.
        if (ability == null || player == null)
        {
            return;
        }
        ResourceLocation key = ability.getRegistryKey();
        // A null key, or a namespace other than awakenawakennomi, leaves the original rules in
        // force.
        if (key == null || !AWAKEN_NAMESPACE.equals(key.m_135827_()))
        {
            return;
        }
        // A failing check forces false, but a passing check never forces true, so the original
        // checks still apply.
        if (ability.hasUnlockCheck() && !ability.canUnlock(player))
        {
            cir.setReturnValue(false);
        }
    }
}
