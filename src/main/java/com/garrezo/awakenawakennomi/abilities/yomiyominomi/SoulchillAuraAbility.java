/*
 * Defines a passive aura that supplies its radius, interval, chance and per-target hooks to
 * AuraAbility. Each affected target takes soul damage and a slowing effect. A target that isn't
 * already frozen may also be frozen, depending on the doriki gap or on low health. The hit hook
 * adds particles and a sound at the target, and the ambient hook shows particles around the owner.
 */
package com.garrezo.awakenawakennomi.abilities.yomiyominomi;

import com.garrezo.awakenawakennomi.api.abilities.AuraAbility;
import com.garrezo.akumalib.util.InoHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class SoulchillAuraAbility extends AuraAbility {

    private static final double AURA_RADIUS = 16;
    /**
     * Handed to the base class through getEffectTickInterval.
     */
    private static final int EFFECT_TICK_INTERVAL = 40;

    public static final float DAMAGE = 6;

    private static final int MIN_FREEZE_DURATION = 20;
    private static final int MAX_FREEZE_DURATION = 200;
    private static final int FAILING_FREEZE_DURATION = 60;
    /**
     * FREEZE_DORIKI_THRESHOLD decides whether the doriki rule applies at all; DORIKI_THRESHOLD is
     * only passed to InoHelper for scaling the duration.
     */
    private static final int DORIKI_THRESHOLD = 10000;
    private static final int FREEZE_DORIKI_THRESHOLD = 5000;
    /**
     * Fraction of target.m_21233_() at or below which the low-health freeze applies.
     */
    private static final float FAILING_HEALTH = 0.35f;
    private static final int SLOW_DURATION = 60;

    public static final RegistryObject<AbilityCore<SoulchillAuraAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "soulchill_aura", "Soulchill Aura",
            (id, name) -> new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, SoulchillAuraAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            Pair.of("The cold of the underworld surrounds the user, chilling the souls of every enemy nearby and slowing them.", null),
                            Pair.of("Enemies with a weaker soul than the user or low on health get frozen solid.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            RangeComponent.getTooltip((float) AURA_RADIUS, RangeComponent.RangeType.AOE),
                            (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, DAMAGE, DAMAGE)
                                    .build().getStatDescription())
                    .setUnlockCheck(YomiHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/yomi/soulchill_aura.png"))
                    .build("awakenawakennomi")
    );

    public SoulchillAuraAbility(AbilityCore<SoulchillAuraAbility> core) {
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
        // A constant 1 for every owner and target pair.
        return 1;
    }

    @Override
    protected void applyAuraEffect(LivingEntity owner, LivingEntity target) {
        // Damage and the slow are applied on every pass, even to a target that is already frozen.
        target.m_6469_(YomiHelper.soulDamage(owner), DAMAGE);
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_DURATION, 1, false, true, true));

        // An existing freeze is never refreshed or replaced; the return only skips the freeze
        // logic.
        if (target.m_21023_(ModEffects.FROZEN.get())) {
            return;
        }

        IEntityStats ownerStats = EntityStatsCapability.get(owner).orElse(null);
        IEntityStats targetStats = EntityStatsCapability.get(target).orElse(null);

        // Owner doriki minus target doriki. If either entity has no stats capability, the gap is
        // 0, which leaves only the health rule.
        double gap = ownerStats != null && targetStats != null ? ownerStats.getDoriki() - targetStats.getDoriki() : 0;

        int freeze = 0;
        // Example: owner 12000 against target 6000 gives a gap of 6000 ≥ 5000, so InoHelper picks
        // a duration between 20 and 200 ticks. Owner 8000 against 6000 gives 2000 and falls
        // through to the health rule.
        if (gap >= FREEZE_DORIKI_THRESHOLD) {
            freeze = InoHelper.calculateEffectDuration(owner, target, MIN_FREEZE_DURATION, MAX_FREEZE_DURATION, DORIKI_THRESHOLD);
        } else if (target.m_21223_() <= target.m_21233_() * FAILING_HEALTH) {
            freeze = FAILING_FREEZE_DURATION;
        }

        // freeze stays 0 when neither rule matched, so no effect is added; the target's m_6084_
        // check must also pass.
        if (freeze > 0 && target.m_6084_()) {
            target.m_7292_(new MobEffectInstance(ModEffects.FROZEN.get(), freeze, 0, false, true, true));
        }
    }

    @Override
    protected void spawnHitParticles(ServerLevel world, LivingEntity owner, LivingEntity target) {
        world.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), target.m_20186_() + 1, target.m_20189_(),
                8, 0.3, 0.5, 0.3, 0.02);
        // The sound plays at each hit target, with pitch 0.9 plus a per-hit term scaled by 0.2.
        world.m_5594_(null, target.m_20183_(), AwakenSounds.SOULCHILL_AURA.get(), SoundSource.PLAYERS,
                0.6f, 0.9f + target.m_217043_().m_188501_() * 0.2f);
    }

    @Override
    protected void spawnAmbientParticles(ServerLevel world, LivingEntity owner) {
        world.m_8767_(ParticleTypes.f_123746_, owner.m_20185_(), owner.m_20186_() + 0.8, owner.m_20189_(),
                2, 1.2, 0.6, 1.2, 0.01);
    }

}
