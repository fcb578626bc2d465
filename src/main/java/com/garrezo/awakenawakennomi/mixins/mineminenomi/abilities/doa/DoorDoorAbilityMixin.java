/*
 * Adds a backdoor use to DoorDoorAbility. When DoaAwakenHelper.tryBackdoor succeeds, the normal
 * door use is cancelled and a 100 cooldown is started instead.
 */
package com.garrezo.awakenawakennomi.mixins.mineminenomi.abilities.doa;

import com.garrezo.awakenawakennomi.abilities.doadoanomi.DoaAwakenHelper;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.abilities.doa.DoorDoorAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

@Mixin(DoorDoorAbility.class)
public class DoorDoorAbilityMixin {

    @Inject(method = "useEvent", at = @At("HEAD"), cancellable = true, remap = false)
    private void awakenawakennomi$openBehindEnemy(LivingEntity entity, IAbility ability, CallbackInfo ci) {
        // On a false result the target's own useEvent runs as usual.
        if (!DoaAwakenHelper.tryBackdoor(entity)) return;
        ability.getComponent(ModAbilityComponents.COOLDOWN.get())
                .ifPresent(c -> c.startCooldown(entity, 100f));
        // Cancelling at HEAD skips the normal door logic, so only the backdoor and its cooldown
        // take effect.
        ci.cancel();
    }
}
