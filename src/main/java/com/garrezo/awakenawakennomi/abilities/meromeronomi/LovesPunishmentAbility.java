/*
 * Supplies the settings for a passive AuraAbility that makes enemies near the Mero Mero no Mi user
 * lovestruck. The base class is handed the radius and tick interval, a rule that skips targets
 * already carrying LOVESTRUCK, a chance that grows with the user's doriki lead, the effect to
 * apply and the hit particles. Both the chance and the effect duration use DORIKI_THRESHOLD as the
 * lead at which they reach their maximum.
 */
package com.garrezo.awakenawakennomi.abilities.meromeronomi;

import com.garrezo.awakenawakennomi.api.abilities.AuraAbility;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class LovesPunishmentAbility extends AuraAbility {

    private static final double AURA_RADIUS = 14.0;
    /**
     * Duration bounds passed to InoHelper.calculateEffectDuration, along with DORIKI_THRESHOLD.
     */
    private static final int MIN_PETRIFY_DURATION = 40;
    private static final int MAX_PETRIFY_DURATION = 200;
    private static final int DORIKI_THRESHOLD = 10_000;
    /**
     * Floor for the chance when the user has no doriki lead or either stats capability is missing.
     */
    private static final double MIN_CHANCE = 0.4;
    private static final int EFFECT_TICK_INTERVAL = 20;

    public static final RegistryObject<AbilityCore<LovesPunishmentAbility>> INSTANCE = AwakenRegistry.registerAbility("loves_punishment", "Love's Punishment", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("Enemies that get too close fall in love and slowly turn to stone.", null));

        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, LovesPunishmentAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        RangeComponent.getTooltip((float) (double) AURA_RADIUS, RangeComponent.RangeType.AOE))
                .setUnlockCheck(MeroHelper::canUnlock)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mero/loves_punishment.png"))
                .build("awakenawakennomi");
    });

    public LovesPunishmentAbility(AbilityCore<LovesPunishmentAbility> core) {
        super(core);
    }

    protected double getAuraRadius() { return AURA_RADIUS; }

    protected int getEffectTickInterval() { return EFFECT_TICK_INTERVAL; }

    @Override
    protected boolean shouldSkipTarget(LivingEntity owner, LivingEntity target) {
        // Returns true for any target that already has LOVESTRUCK, whatever its remaining
        // duration.
        return target.m_21023_(ModEffects.LOVESTRUCK.get());
    }

    @Override
    protected double getChance(LivingEntity owner, LivingEntity target) {
        IEntityStats attackerStats = EntityStatsCapability.get(owner).orElse(null);
        IEntityStats targetStats = EntityStatsCapability.get(target).orElse(null);
        if (attackerStats == null || targetStats == null)
            return MIN_CHANCE;

        // Linear ramp on the doriki lead: for example, 15,000 against 10,000 gives diff 5,000, so
        // 0.4 + 0.6 * 0.5 = 0.7; a lead of 10,000 or more gives 1.0, and no lead gives 0.4.
        double diff = attackerStats.getDoriki() - targetStats.getDoriki();
        if (diff <= 0)
            return MIN_CHANCE;
        if (diff >= DORIKI_THRESHOLD)
            return 1.0;

        return MIN_CHANCE + (1.0 - MIN_CHANCE) * (diff / (double) DORIKI_THRESHOLD);
    }

    @Override
    protected void applyAuraEffect(LivingEntity owner, LivingEntity target) {
        int duration = InoHelper.calculateEffectDuration(owner, target, MIN_PETRIFY_DURATION, MAX_PETRIFY_DURATION, DORIKI_THRESHOLD);
        // Amplifier 0, not ambient, with particles and icon shown.
        target.m_7292_(new MobEffectInstance(ModEffects.LOVESTRUCK.get(), duration, 0, false, true, true));
    }

    @Override
    protected void spawnHitParticles(ServerLevel world, LivingEntity owner, LivingEntity target) {
        // Spawns 8 particles over the target with a 0.3 spread and 0.02 speed.
        world.m_8767_(ParticleTypes.f_123750_,
                target.m_20185_(), target.m_20186_() + target.m_20206_() + 0.5, target.m_20189_(),
                8, 0.3, 0.3, 0.3, 0.02);
    }
}
