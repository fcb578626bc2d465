/*
 * Gives its holder a shell of SHELL_HP extra absorption and, once that absorption has fallen to
 * zero, shatters it a single time. On a shatter, nearby living entities other than the holder get
 * CANDY_STUCK for STUCK_TICKS, and on a ServerLevel candy particles and a shatter sound play. The
 * static SHATTERED set links the three hooks: m_6385_ clears the holder's mark and grants the
 * shell, m_6742_ adds the mark when the shell first reads empty, and m_6386_ removes the mark and
 * takes absorption back only if no mark was there. Each hook does nothing when the level's m_5776_
 * check is true.
 */
package com.garrezo.awakenawakennomi.effects;

import com.garrezo.akumalib.api.effects.OverlayEffect;
import com.garrezo.awakenawakennomi.abilities.peroperonomi.PeroHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import java.awt.Color;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;

import org.jetbrains.annotations.Nullable;

import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Sugar Shell: grants up to {@link #SHELL_HP} absorption. Once the absorption is used up the shell
 * shatters, sticking nearby entities with candy.
 */
public class SugarShellEffect extends OverlayEffect {

    /**
     * Added on top of any absorption already present, and taken back again when an unbroken shell
     * is removed.
     */
    public static final float SHELL_HP = 60F;
    private static final double SHATTER_RADIUS = 4.0D;
    private static final int STUCK_TICKS = 60; // 3s glued
    /**
     * Only passed to the superclass; the body overlay uses PeroHelper.SHELL_COLOR instead.
     */
    private static final int COLOR = new Color(255, 119, 221).getRGB();

    /**
     * Entities whose shell has already shattered, so the shatter happens only once per shell.
     */
    private static final Set<LivingEntity> SHATTERED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public SugarShellEffect() {
        super(MobEffectCategory.BENEFICIAL, COLOR, false);
    }

    @Override
    @Nullable
    public Color getBodyOverlayColor(int duration, int amplifier) {
        return PeroHelper.SHELL_COLOR;
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attrs, int amplifier) {
        super.m_6385_(entity, attrs, amplifier);

        if (entity.m_9236_().m_5776_())
            return;

        // Clears a mark left by an earlier shell, so a re-applied shell can shatter again and
        // counts as unbroken on removal.
        SHATTERED.remove(entity);
        // Adds to the current amount rather than replacing it: with 10 already present the entity
        // ends at 70.
        entity.m_7911_(entity.m_6103_() + SHELL_HP);
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Any absorption above zero keeps the shell whole, including absorption from other
        // sources, since only the total is read.
        if (entity.m_9236_().m_5776_() || entity.m_6103_() > 0F)
            return;

        // Once per breaking, however many ticks the shell stays empty.
        if (!SHATTERED.add(entity))
            return;

        // Collects living entities within SHATTER_RADIUS of the holder's position that pass the
        // default area check; the holder itself is skipped below.
        for (LivingEntity target : TargetHelper.getEntitiesInArea(entity.m_9236_(), entity, entity.m_20183_(), SHATTER_RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)) {
            if (target == entity)
                continue;
            // Each target gets a fresh CANDY_STUCK instance lasting STUCK_TICKS at amplifier 0.
            target.m_7292_(new MobEffectInstance(ModEffects.CANDY_STUCK.get(), STUCK_TICKS, 0, false, false));
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Spawns 40 candy block particles centred at half the holder's height, spread 0.6
            // horizontally and 0.8 vertically.
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ModBlocks.CANDY.get().m_49966_()),
                    entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.5, entity.m_20189_(), 40, 0.6, 0.8, 0.6, 0.2);
            level.m_5594_(null, entity.m_20183_(), AwakenSounds.SUGAR_SHELL_SHATTER.get(), SoundSource.PLAYERS, 1.5F, 1f);
        }
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attrs, int amplifier) {
        super.m_6386_(entity, attrs, amplifier);

        if (entity.m_9236_().m_5776_())
            return;

        // An unbroken shell takes back the absorption it granted; a shattered one has none left.
        if (!SHATTERED.remove(entity))
            entity.m_7911_(Math.max(0F, entity.m_6103_() - SHELL_HP));
    }
}
