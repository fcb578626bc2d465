/*
 * Injects at the return of Entity.getDimensions so that living entities get their dimensions
 * rebuilt from the AwakenAttributes.SIZE value. Entities whose persistent data has the
 * "awaken_is_morphed" flag keep the returned dimensions untouched.
 */
package com.garrezo.awakenawakennomi.mixins;

import com.garrezo.awakenawakennomi.init.AwakenAttributes;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Entity.class)
public abstract class EntitySizeMixin {

    @Inject(method = "getDimensions", at = @At("RETURN"), cancellable = true)
    private void awakenawakennomi$applyCustomSize(Pose pose, CallbackInfoReturnable<EntityDimensions> cir) {
        Entity self = (Entity) (Object) this;
        // Non-living entities keep the vanilla result, and the pattern binding gives the
        // LivingEntity used below.
        if (!(self instanceof LivingEntity entity)) return;
        // Pleine morph = forme = taille absolue. L'attribut SIZE ne doit pas
        // réescalader les dims par-dessus.
        if (entity.getPersistentData().m_128471_("awaken_is_morphed")) return;
        double s;
        // Any exception while reading the attribute leaves the returned dimensions as they are.
        try {
            s = entity.m_21133_(AwakenAttributes.SIZE.get());
        } catch (Exception ignored) {
            return;
        }
        if (Double.isNaN(s) || Double.isInfinite(s)) s = 1.0;
        // NaN or infinite values count as 1.0, and the result is clamped to [0.05, 10]; for
        // example, 25 becomes 10 and 0.01 becomes 0.05.
        s = Math.max(0.05, Math.min(10.0, s));
        // Values within 0.001 of 1.0, such as 1.0005, keep the original object returned.
        if (Math.abs(s - 1.0) > 0.001) {
            EntityDimensions original = cir.getReturnValue();
            cir.setReturnValue(original.m_20388_((float) s));
        }
    }
}
