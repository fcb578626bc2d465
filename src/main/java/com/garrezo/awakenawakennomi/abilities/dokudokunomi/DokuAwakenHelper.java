package com.garrezo.awakenawakennomi.abilities.dokudokunomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.blocks.PoisonBlock;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Shared helpers for the Doku Doku no Mi awakening abilities. */
public class DokuAwakenHelper {
    /** Highest poison amplifier. */
    public static final int MAX_POISON_AMPLIFIER = 4;
    /** Range (blocks) within which a Virulence holder can be picked as a poison source. */
    public static final double VIRULENCE_RANGE = 48.0D;
    /** Lifetime (ticks) of a venom zone — one minute. */
    public static final int VENOM_PULSE_TICKS = 1200;

    /** Duration (ticks) of the poison applied by a venom zone pulse. */
    private static final int PULSE_POISON_TICKS = 100;

    /** Entities registered by Virulence; weakly held so unloaded entities drop out. */
    private static final Set<LivingEntity> VIRULENT = Collections.newSetFromMap(new WeakHashMap<>());
    /** Venom zones opened by Venom World, pulsed until they expire. */
    private static final List<VenomZone> ZONES = new ArrayList<>();

    /**
     * Static helpers only; this class is never instantiated.
     */
    private DokuAwakenHelper() {}

    public static boolean canUnlock(LivingEntity entity) {
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.DOKU_DOKU_NO_MI);
    }

    /** Registers a Virulence holder. Called by Virulence. */
    public static void markVirulent(LivingEntity holder) {
        // This is a set, so the once-a-second calls from Virulence never add duplicates.
        VIRULENT.add(holder);
    }

    /** Whether an entity has Virulence and can currently use it. */
    public static boolean isVirulent(LivingEntity entity) {
        return AbilityCapability.get(entity)
                .map(props -> props.<VirulenceAbility>getPassiveAbility(VirulenceAbility.INSTANCE.get()))
                .map(v -> v.canUse(entity).isSuccess())
                .orElse(false);
    }

    /**
     * The Virulence holder behind a poison effect on a target. A projectile source
     * counts as its owner; a living source is checked directly, otherwise the nearest
     * enemy holder is picked.
     *
     * @return a virulent enemy, or ``null``
     */
    public static LivingEntity findVirulentSource(LivingEntity target, Entity effectSource) {
        // A projectile is replaced by its owner. If that owner is not living, the nearest-holder
        // search below is used.
        if (effectSource instanceof Projectile projectile)
            effectSource = projectile.m_19749_();
        // A known living source is checked directly.
        if (effectSource instanceof LivingEntity living)
            return AkumaTargeting.isEnemy(living, target) && isVirulent(living) ? living : null;

        // Otherwise pick the nearest enemy holder within range.
        LivingEntity best = null;
        // Distances are compared squared. With a 48 block range the limit is 2304.
        double bestDistance = VIRULENCE_RANGE * VIRULENCE_RANGE;
        Iterator<LivingEntity> it = VIRULENT.iterator();
        while (it.hasNext()) {
            LivingEntity holder = it.next();
            // Removed holders are pruned through the iterator while looping, which avoids a
            // concurrent modification.
            if (holder.m_213877_()) {
                it.remove();
                continue;
            }
            // Dead holders and holders in other levels are skipped but stay registered.
            if (!holder.m_6084_() || holder.m_9236_() != target.m_9236_())
                continue;
            double distance = holder.m_20280_(target);
            // Using <= means a tie goes to whichever holder comes later. Iteration order of the
            // weak set is unspecified.
            if (distance <= bestDistance && AkumaTargeting.isEnemy(holder, target) && isVirulent(holder)) {
                best = holder;
                bestDistance = distance;
            }
        }
        return best;
    }

    /** A pool of venom opened by Venom World. */
    private record VenomZone(LivingEntity owner, Vec3 center, int radius, boolean demon, long expiresAt) {}

    /** Marks a venom zone at the user's position, replacing any earlier pool of theirs. */
    public static void openVenomZone(LivingEntity owner, int radius, boolean demon) {
        // Each owner keeps at most one zone, so a new cast drops the earlier one.
        ZONES.removeIf(zone -> zone.owner() == owner);
        // The zone expires at the owner's current game time plus 1200.
        ZONES.add(new VenomZone(owner, owner.m_20182_(), radius, demon,
                owner.m_9236_().m_46467_() + VENOM_PULSE_TICKS));
    }

    /**
     * Pulses every live venom zone in the given level once, dosing enemies standing on its venom.
     */
    public static void pulseVenomZones(ServerLevel level) {
        // There is no throttling here. How often zones dose targets depends entirely on how often
        // this is called.
        long now = level.m_46467_();
        Iterator<VenomZone> it = ZONES.iterator();
        while (it.hasNext()) {
            VenomZone zone = it.next();
            LivingEntity owner = zone.owner();
            // Stale zones are removed by a call for any level. Zones belonging to other levels are
            // kept and skipped.
            if (owner.m_213877_() || !owner.m_6084_() || now > zone.expiresAt()) {
                it.remove();
                continue;
            }
            if (owner.m_9236_() != level)
                continue;
            for (LivingEntity target : TargetHelper.getEntitiesInArea(level, owner, zone.center(),
                    zone.radius(), TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)) {
                // Only targets wading in the venom get dosed — not everyone in range.
                if (!(level.m_8055_(target.m_20183_()).m_60734_() instanceof PoisonBlock))
                    continue;
                // Each pulse gives 100 ticks of poison at amplifier 1, or 2 for a demon zone. The
                // owner is credited as the source.
                target.m_147207_(new MobEffectInstance(ModEffects.DOKU_POISON.get(), PULSE_POISON_TICKS,
                        zone.demon() ? 2 : 1), owner);
            }
        }
    }

    /** Drops every venom zone and registered Virulence holder. */
    public static void clear() {
        ZONES.clear();
        VIRULENT.clear();
    }
}
