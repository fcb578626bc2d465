/*
 * Base for zone-style abilities: it holds a set of affected entity UUIDs for subclasses to fill,
 * an interval that throttles a looping sound, and helpers that subclasses call at each phase of a
 * zone's life. The phases are the create, repeated charge, expand and close sounds. The other
 * helpers resolve a stored UUID back to a living entity, apply a status effect, and give
 * subclasses a no-op hook for when an entity leaves the zone.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public abstract class DomainAbility extends Ability {

    /**
     * Entities are kept by UUID rather than by reference, so subclasses must turn each entry back
     * into an entity with findLivingEntityByUuid and handle a null result.
     */
    protected final Set<UUID> affectedEntities = new HashSet<>();
    /**
     * Built with 18 and read only by playSoundAtInterval, so the charge sound plays only on the
     * calls where canTick reports true.
     */
    protected Interval playSoundInterval = new Interval(18);

    protected DomainAbility(AbilityCore<? extends IAbility> abilityCore) {
        // Unchecked cast: the wildcard core is passed to Ability's constructor as
        // AbilityCore<Ability>.
        super((AbilityCore<Ability>) abilityCore);
    }

    protected void playSoundOnCreate(LivingEntity livingEntity) {
        // A null player argument sends the sound to every nearby player, the caster included, at
        // the caster's block position with volume 5.
        livingEntity.m_9236_().m_5594_(null,
                livingEntity.m_20183_(),
                (SoundEvent) ModSounds.ROOM_CREATE_SFX.get(), SoundSource.PLAYERS,
                5.0F, 1.0F);
    }

    protected void playSoundAtInterval(LivingEntity livingEntity) {
        // Meant to be called every tick while charging; the interval decides on which of those
        // calls the sound actually plays.
        if (playSoundInterval.canTick()) {
            livingEntity.m_9236_().m_5594_(null,
                    livingEntity.m_20183_(),
                    (SoundEvent) ModSounds.ROOM_CHARGE_SFX.get(), SoundSource.PLAYERS,
                    5.0F, 1.0F);
        }
    }

    protected void playSoundAtChargeEnd(LivingEntity livingEntity) {
        livingEntity.m_9236_().m_5594_(null,
                livingEntity.m_20183_(),
                (SoundEvent) ModSounds.ROOM_EXPAND_SFX.get(), SoundSource.PLAYERS,
                5.0F, 1.0F);
    }

    protected void playSoundAtEnd(LivingEntity livingEntity) {
        livingEntity.m_9236_().m_5594_(null,
                livingEntity.m_20183_(),
                (SoundEvent) ModSounds.ROOM_CLOSE_SFX.get(), SoundSource.PLAYERS,
                5.0F, 1.0F);
    }

    /**
     * Does nothing by default; subclasses override it to undo whatever they applied while the
     * entity was inside.
     */
    protected void onEntityLeavesZone(LivingEntity caster, LivingEntity entity) {}

    protected LivingEntity findLivingEntityByUuid(LivingEntity context, UUID uuid) {
        // Null context, level or UUID returns null instead of throwing.
        if (context == null || context.m_9236_() == null || uuid == null) {
            return null;
        }

        // UUID lookup needs a server level, so on a client level this always returns null.
        if (context.m_9236_() instanceof ServerLevel serverLevel) {
            Entity target = serverLevel.m_8791_(uuid);
            // Non-living or dead entities are treated as not found, so callers get null for them
            // too.
            if (target instanceof LivingEntity livingEntity && target.m_6084_()) {
                return livingEntity;
            }
        }

        return null;
    }

    protected void applyOrRefresh(LivingEntity livingEntity, MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        if (livingEntity == null || effect == null) {
            return;
        }

        // A new effect instance is built on each call; a null entity or effect is silently
        // ignored.
        livingEntity.m_7292_(new MobEffectInstance(effect, duration, amplifier, ambient, visible));
    }
}
