/*
 * Defines a passive aura by filling in AuraAbility's hooks: it sets a 12-block radius and a
 * 20-tick effect interval, and gives each target an 80-tick Hollow Despair effect with a particle
 * puff, using a chance of 1.0 for every target. HoroHelper.getActiveShroud looks this passive up,
 * and applyNegative doubles Negative durations while it can be used.
 */
package com.garrezo.awakenawakennomi.abilities.horohoronomi;

import com.garrezo.awakenawakennomi.api.abilities.AuraAbility;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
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

public class HollowShroudAbility extends AuraAbility {

    /** Radius around the user that applies the aura effect. */
    private static final double AURA_RADIUS = 12.0D;

    /**
     * Four effect intervals long, so a target that stays in range is topped up well before the
     * effect runs out.
     */
    private static final int EFFECT_DURATION = 80;
    private static final int EFFECT_TICK_INTERVAL = 20;

    public static final RegistryObject<AbilityCore<HollowShroudAbility>> INSTANCE = AwakenRegistry.registerAbility("hollow_shroud",
            "Hollow Shroud", (abilityId, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId, ImmutablePair.of(
                "Surrounds the user in a ghostly aura that makes nearby enemies weaker, slower and blind.", null), ImmutablePair.of(
                        "Every Negative the user inflicts lasts twice as long.", null));
        // Built with AbilityType.PASSIVE; HoroHelper finds it through getPassiveAbility.
        return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                HollowShroudAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                RangeComponent.getTooltip((float) AURA_RADIUS, RangeComponent.RangeType.AOE))
                        .setUnlockCheck(HoroHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/horo/hollow_shroud.png"))
                        .build("awakenawakennomi");
    });

    public HollowShroudAbility(AbilityCore<HollowShroudAbility> core) {
        super(core);
    }

    @Override
    protected double getAuraRadius() {
        return AURA_RADIUS;
    }

    @Override
    protected int getEffectTickInterval() {
        return EFFECT_TICK_INTERVAL;
    }

    @Override
    protected double getChance(LivingEntity owner, LivingEntity target) {
        return 1.0D;
    }

    @Override
    protected boolean shouldSkipTarget(LivingEntity owner, LivingEntity target) {
        MobEffectInstance existing = target.m_21124_(AwakenEffects.HOLLOW_DESPAIR.get());
        // Skips targets whose Hollow Despair has more than 20 ticks left; for example, an effect
        // with 45 ticks left is skipped, but at 20 left it is reapplied back to 80.
        return existing != null && existing.m_19557_() > EFFECT_TICK_INTERVAL;
    }

    @Override
    protected void applyAuraEffect(LivingEntity owner, LivingEntity target) {
        // Amplifier 0, not ambient, particles hidden and icon shown.
        target.m_7292_(new MobEffectInstance(AwakenEffects.HOLLOW_DESPAIR.get(), EFFECT_DURATION, 0, false, false, true));
    }

    @Override
    protected void spawnHitParticles(ServerLevel world, LivingEntity owner, LivingEntity target) {
        // Five particles at the target's mid-height with a 0.3 spread on each axis.
        world.m_8767_(ParticleTypes.f_123746_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.5, target.m_20189_(), 5, 0.3, 0.3, 0.3, 0.01);
    }
}
