package com.garrezo.awakenawakennomi.abilities.oriorinomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared helpers for the Ori Ori no Mi awakening abilities
 */
public class OriHelper {

    /** Color of the Ori overlays */
    public static final Color ORI_COLOR = new Color(17, 48, 141, 125);

    /**
     * If the entity can unlock the awakening of the Ori Ori no Mi
     */
    public static boolean canUnlock(LivingEntity entity) {
        // Only delegates, so every Ori ability shares one unlock rule.
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.ORI_ORI_NO_MI);
    }

    /**
     * Bound Hands passive of the entity, null if it has none
     */
    @Nullable
    public static BoundHandsAbility getBoundHands(LivingEntity entity) {
        // An entity without the ability capability gets null, the same as having no passive.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) {
            return null;
        }
        // Looks the passive up by the Bound Hands core and casts it back to that type.
        return (BoundHandsAbility) props.getPassiveAbility((AbilityCore) BoundHandsAbility.INSTANCE.get());
    }

    /**
     * If a player who is hostile to the entity and has a usable Bound Hands passive is within range
     */
    public static boolean isNearBoundHandsHolder(LivingEntity bound) {
        // The box reaches its corners, up to about 30 * 1.73 = 52 blocks away, so the squared
        // check below trims it to a true 30-block sphere.
        double radius = BoundHandsAbility.RADIUS;
        for (Player holder : bound.m_9236_().m_45976_(Player.class, bound.m_20191_().m_82400_(radius))) {
            if (holder == bound || holder.m_20280_(bound) > radius * radius)
                continue;

            // Hostility is judged from the holder's side, through the holder's enemy factions.
            if (!ModEntityPredicates.getEnemyFactions(holder).test(bound))
                continue;

            BoundHandsAbility passive = getBoundHands(holder);
            // A passive whose canUse fails does not count.
            if (passive == null || passive.canUse(holder).isFail())
                continue;

            // One qualifying holder is enough; the rest are not checked.
            return true;
        }
        return false;
    }
}
