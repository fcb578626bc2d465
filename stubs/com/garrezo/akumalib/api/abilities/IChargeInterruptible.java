// Stand-in for akumalib's IChargeInterruptible: an ability whose charge can be broken off from outside (AkumaCharges.interrupt).
package com.garrezo.akumalib.api.abilities;

import net.minecraft.world.entity.LivingEntity;

public interface IChargeInterruptible {
    /** Undo what the charge set up (pose, movement lock, ...); called before the charge is stopped. */
    void onChargeInterrupted(LivingEntity entity);
}
