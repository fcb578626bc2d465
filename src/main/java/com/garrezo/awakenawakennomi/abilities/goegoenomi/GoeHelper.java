/*
 * Holds the shared Goe Goe no Mi logic: the unlock check used by both abilities, the routine that
 * breaks a target's focus, and a per-dimension registry that maps sound-wall block positions to
 * the UUID of their owner. breakFocus checks the attacker's Broken Focus passive, then interrupts
 * every charging ability the target has equipped and locks it out. HighFrequencyWallAbility fills
 * the registry through registerWall while its wall stands and empties it through unregisterWall
 * when the wall ends. getWallOwner turns a position back into a loaded living entity. The registry
 * is a static in-memory map, so it is shared across all levels and is not saved.
 */
package com.garrezo.awakenawakennomi.abilities.goegoenomi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.AkumaCharges;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared state and utilities for the Goe Goe no Mi awakening.
 */
public class GoeHelper {

    /**
     * Delegates to the common awakening check for the Goe Goe no Mi fruit.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.GOE_GOE_NO_MI);
    }

    /** Translucent cyan color for Goe Goe no Mi visuals. */
    public static Color GOE_COLOR = new Color(0x11, 0xF0, 0xF0, 50);

    // Broken Focus

    public static BrokenFocusAbility getBrokenFocus(LivingEntity entity) {
        // Yields null when the entity has no ability capability. The cast assumes that whatever is
        // registered under BrokenFocusAbility.INSTANCE is a BrokenFocusAbility.
        return AbilityCapability.get(entity)
                .map(props -> (BrokenFocusAbility) props.getPassiveAbility(BrokenFocusAbility.INSTANCE.get()))
                .orElse(null);
    }

    /**
     * Breaks the focus of the target: if the attacker's Broken Focus passive can
     * be used and the target is charging any ability, the charge is interrupted
     * and that ability is put on cooldown for {@value BrokenFocusAbility#LOCKOUT_TICKS} ticks.
     */
    public static void breakFocus(@Nullable LivingEntity attacker, LivingEntity target) {
        // Nothing happens without an attacker, on self-hits, or on a client-side level, because
        // the cooldowns and the sound below must be applied on the server.
        if (attacker == null || attacker == target || target.m_9236_().m_5776_())
            return;

        // A silenced state on either side cancels the effect.
        if (AkumaStates.silenced(attacker) || AkumaStates.silenced(target))
            return;

        BrokenFocusAbility passive = getBrokenFocus(attacker);
        // The attacker must both own the passive and pass its use checks; otherwise the target is
        // untouched.
        if (passive == null || passive.canUse(attacker).isFail())
            return;

        IAbilityData props = AbilityCapability.get(target).orElse(null);
        if (props == null)
            return;

        // Records whether anything was interrupted, so the sound and particles play once per call
        // rather than once per ability.
        boolean broken = false;

        for (IAbility ability : props.getEquippedAbilities()) {
            // Only abilities that interrupt reports as cut off get the lockout; all other equipped
            // abilities are skipped.
            if (!AkumaCharges.interrupt(target, ability))
                continue;

            // An interrupted ability that has no cooldown component is still counted as broken,
            // but it gets no lockout.
            CooldownComponent cooldown = ability.getComponent(ModAbilityComponents.COOLDOWN.get()).orElse(null);
            if (cooldown != null) {
                cooldown.startCooldown(target, BrokenFocusAbility.LOCKOUT_TICKS);
            }

            broken = true;
        }

        if (broken && target.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, target.m_20183_(), AwakenSounds.BROKEN_FOCUS.get(), SoundSource.PLAYERS, 1.2F, 1.0F);
            level.m_8767_(ParticleTypes.f_175830_, target.m_20185_(), target.m_20188_(), target.m_20189_(), 12, 0.3, 0.3, 0.3, 0.1);
        }
    }

    // Wall registration

    public static void registerWall(Level level, Collection<BlockPos> positions, UUID owner) {
        // Keys the inner map by the packed long form of each position. A position that is
        // registered again takes the new owner, and the old owner is overwritten.
        Map<Long, UUID> owners = WALL_OWNERS.computeIfAbsent(level.m_46472_(), key -> new ConcurrentHashMap<>());
        for (BlockPos pos : positions) {
            owners.put(pos.m_121878_(), owner);
        }
    }

    public static void unregisterWall(Level level, Collection<BlockPos> positions) {
        // If nothing was ever registered in this dimension, there is nothing to remove. An inner
        // map that empties out is kept.
        Map<Long, UUID> owners = WALL_OWNERS.get(level.m_46472_());
        if (owners == null)
            return;

        for (BlockPos pos : positions) {
            owners.remove(pos.m_121878_());
        }
    }

    @Nullable
    public static LivingEntity getWallOwner(Level level, BlockPos pos) {
        Map<Long, UUID> owners = WALL_OWNERS.get(level.m_46472_());
        UUID id = owners == null ? null : owners.get(pos.m_121878_());
        // Returns null on a client level, since an entity lookup by UUID needs a ServerLevel. It
        // also returns null for unregistered positions.
        if (id == null || !(level instanceof ServerLevel serverLevel))
            return null;

        // The owner may be unloaded or not living; in either case the result is null.
        Entity entity = serverLevel.m_8791_(id);
        return entity instanceof LivingEntity living ? living : null;
    }

    /**
     * Maps each dimension key to a map from packed block position to owner UUID. Both levels are
     * concurrent maps.
     */
    private static final Map<ResourceKey<Level>, Map<Long, UUID>> WALL_OWNERS = new ConcurrentHashMap<>();
}
