// Stand-in for akumalib's ChargeGuard: watches a ChargeComponent and tells, at its end, whether the charge completed.
package com.garrezo.akumalib.api.abilities.components;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;

public class ChargeGuard {
    private static final Map<ChargeComponent, ChargeGuard> GUARDS = new WeakHashMap<>();

    private final ChargeComponent charge;
    private boolean interrupted;

    public ChargeGuard(ChargeComponent charge) {
        this.charge = charge;
        charge.addStartEvent((entity, ability) -> this.interrupted = false);
        synchronized (GUARDS) {
            GUARDS.put(charge, this);
        }
    }

    @Nullable
    public static ChargeGuard of(ChargeComponent charge) {
        synchronized (GUARDS) {
            return GUARDS.get(charge);
        }
    }

    /** True when the charge ran its full time and was not interrupted (valid inside the charge's end callbacks). */
    public boolean completed() {
        return !this.interrupted && this.charge.getMaxChargeTime() > 0 && this.charge.getChargeTime() >= this.charge.getMaxChargeTime();
    }

    /** Share of the charge done, 0..1. */
    public float progress() {
        return Math.max(0f, Math.min(1f, this.charge.getChargePercentage()));
    }

    /** The part of {@code fullCooldown} matching the charge done (at least 1 second, never more than the full one). */
    public float partialCooldown(float fullCooldown) {
        return Math.min(fullCooldown, Math.max(20f, fullCooldown * this.progress()));
    }

    public void markInterrupted() {
        this.interrupted = true;
    }
}
