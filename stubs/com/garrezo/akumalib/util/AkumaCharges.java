// Stand-in for akumalib's AkumaCharges: breaking off an ability's running charge from outside.
package com.garrezo.akumalib.util;

import com.garrezo.akumalib.api.abilities.IChargeInterruptible;
import com.garrezo.akumalib.api.abilities.components.ChargeGuard;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

public class AkumaCharges {
    /**
     * Interrupts every running charge of {@code ability}: the ability's own undo hook runs (IChargeInterruptible), its
     * ChargeGuard is marked so completed() is false, then the charge is stopped. True when a charge was running.
     */
    public static boolean interrupt(LivingEntity entity, IAbility ability) {
        if (entity == null || !(ability instanceof Ability abl))
            return false;
        boolean any = false;
        for (AbilityComponent<?> c : abl.getComponents()) {
            if (!(c instanceof ChargeComponent charge) || !charge.isCharging())
                continue;
            ChargeGuard guard = ChargeGuard.of(charge);
            if (guard != null)
                guard.markInterrupted();
            if (ability instanceof IChargeInterruptible hook)
                hook.onChargeInterrupted(entity);
            charge.stopCharging(entity);
            any = true;
        }
        return any;
    }

    public static boolean isCharging(IAbility ability) {
        if (!(ability instanceof Ability abl))
            return false;
        for (AbilityComponent<?> c : abl.getComponents())
            if (c instanceof ChargeComponent charge && charge.isCharging())
                return true;
        return false;
    }
}
