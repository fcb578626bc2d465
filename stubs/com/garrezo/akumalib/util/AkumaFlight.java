// Stand-in for akumalib's AkumaFlight: lends an entity a flight ability for as long as a form lasts.
package com.garrezo.akumalib.util;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

public class AkumaFlight {
    /** Flight cores this class added to an entity (and so removes again on land). */
    private static final Map<LivingEntity, Set<AbilityCore<?>>> LENT = new WeakHashMap<>();

    /**
     * Starts flying with the ability of {@code flight}: an equipped instance with a continuous component is started,
     * otherwise an instance is added to the entity's passive abilities (unpaused). True when the entity can now fly.
     */
    public static boolean takeOff(LivingEntity entity, Supplier<? extends AbilityCore<?>> flight) {
        if (entity == null || flight == null || entity.m_9236_().m_5776_())
            return false;
        AbilityCore<?> core = flight.get();
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (core == null || data == null)
            return false;
        IAbility equipped = data.getEquippedAbility(core);
        if (equipped instanceof Ability abl) {
            for (AbilityComponent<?> c : abl.getComponents()) {
                if (c instanceof ContinuousComponent cc) {
                    cc.startContinuity(entity);
                    return true;
                }
            }
        }
        IAbility passive = data.getPassiveAbility(core);
        // a flight passive the entity owns itself (e.g. a kit's hidden one) is switched on, as the mod's enableFlight does
        if (passive instanceof xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility owned)
            owned.enableFlight(entity);
        if (passive == null) {
            passive = core.createAbility();
            if (passive == null || !data.addPassiveAbility(passive))
                return false;
            synchronized (LENT) {
                LENT.computeIfAbsent(entity, k -> new HashSet<>()).add(core);
            }
        }
        if (passive instanceof PassiveAbility p)
            p.setPause(false);
        return true;
    }

    /** Stops the flight started by takeOff: a lent passive is taken away again, a running equipped one is stopped. */
    public static boolean land(LivingEntity entity, Supplier<? extends AbilityCore<?>> flight) {
        if (entity == null || flight == null || entity.m_9236_().m_5776_())
            return false;
        AbilityCore<?> core = flight.get();
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (core == null || data == null)
            return false;
        boolean lent;
        synchronized (LENT) {
            Set<AbilityCore<?>> set = LENT.get(entity);
            lent = set != null && set.remove(core);
        }
        if (lent) {
            IAbility passive = data.getPassiveAbility(core);
            if (passive instanceof Ability abl)
                abl.onRemove(entity);
            return data.removePassiveAbility(core);
        }
        if (data.getPassiveAbility(core) instanceof xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility owned && owned.isFlying()) {
            owned.disableFlight(entity); // an owned flight passive switched on by takeOff is switched off again
            return true;
        }
        IAbility equipped = data.getEquippedAbility(core);
        if (equipped instanceof Ability abl) {
            for (AbilityComponent<?> c : abl.getComponents()) {
                if (c instanceof ContinuousComponent cc && cc.isContinuous()) {
                    cc.stopContinuity(entity);
                    return true;
                }
            }
        }
        return false;
    }
}
