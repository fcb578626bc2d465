/*
 * Implements a one-use punch whose hit heals the target instead of damaging it. The constructor
 * adds a heal component and registers hitEvent as a try-hit handler at priority 80. When a hit
 * arrives while the continuous component is active, hitEvent heals the target, plays a sound and
 * particles, applies four drawback effects to the user, counts a use and returns FAIL to cancel
 * the punch. Outside that state it returns PASS and the hit goes on unchanged. onHitEffect does
 * nothing and only reports success.
 */
package com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HealComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

/**
 * Punch that heals the touched target by a large amount instead of hurting it,
 * then leaves the user slowed, fatigued, weakened and hungry for a while.
 * Once per use.
 */
public class WordOfRecoveryAbility extends PunchAbility {
    /**
     * Cooldown returned by getPunchCooldown, five times the value Cellular Overgrowth uses.
     */
    private static final float COOLDOWN = 3000.0F;
    /**
     * Health restored on each successful hit through the heal component.
     */
    private static final float HEAL_AMOUNT = 100.0F;
    /**
     * Duration in ticks for every drawback effect: 300 ticks, or 15 seconds at 20 ticks per
     * second.
     */
    private static final int COUNTER_EFFECT_DURATION = 300;
    private final HealComponent healComponent;

    public static final RegistryObject<AbilityCore<WordOfRecoveryAbility>> INSTANCE =
            AwakenRegistry.registerAbility("word_of_recovery", "Word of Recovery", (abilityId, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        ImmutablePair.of("The user heals a target with a single touch, restoring a huge amount of health.", null));
                return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, WordOfRecoveryAbility::new)
                        .setUnlockCheck(ChiyuHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                        .setSourceType(SourceType.FIST)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/chiyu/word_of_recovery.png"))
                        .build("awakenawakennomi");
            });

    public WordOfRecoveryAbility(AbilityCore<WordOfRecoveryAbility> core) {
        super(core);
        this.healComponent = new HealComponent(this);
        this.addComponents(this.healComponent);
        // Registers hitEvent with priority 80; the HitResult it returns decides whether the punch
        // goes on.
        this.hitTriggerComponent.addTryHitEvent(80, this::hitEvent);
    }

    private HitTriggerComponent.HitResult hitEvent(LivingEntity entity, LivingEntity target, DamageSource source, IAbility ability) {
        // Only a hit landed while the punch is continuous heals; any other hit falls through to
        // PASS.
        if (this.continuousComponent.isContinuous()) {
            // Heals by HEAL_AMOUNT through the component rather than setting health directly.
            this.healComponent.healTarget(entity, target, HEAL_AMOUNT);

            entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.WORD_OF_RECOVERY.get(),
                    SoundSource.PLAYERS, 1.0F, 1.0F);
            WyHelper.spawnParticleEffect(ModParticleEffects.HEALING_TOUCH.get(), entity,
                    target.m_20185_(), target.m_20186_(), target.m_20189_());

            // Drawbacks for the user after healing.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, COUNTER_EFFECT_DURATION, 0, false, true, true));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_, COUNTER_EFFECT_DURATION, 0, false, true, true));
            // These last two effects use amplifier 2, which is level three, against amplifier 0
            // for the first two.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19613_, COUNTER_EFFECT_DURATION, 2, false, true, true));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19612_, COUNTER_EFFECT_DURATION, 2, false, true, true));

            // Counts this heal toward getUseLimit, which is 1.
            this.increaseUses();
            // Cancel the punch so the target takes no damage.
            return HitTriggerComponent.HitResult.FAIL;
        }

        // PASS leaves the hit unchanged when the punch is not continuous.
        return HitTriggerComponent.HitResult.PASS;
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // All the work happens in hitEvent; this override only reports success.
        return true;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

    @Override
    public int getUseLimit() {
        return 1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }
}
