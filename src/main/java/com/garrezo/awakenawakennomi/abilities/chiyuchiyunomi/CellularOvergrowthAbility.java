/*
 * Implements a punch that, on hitting, deals a burst of damage scaled to the target's max health
 * and applies the Overgrown effect. The constructor adds an animation component and hooks the
 * start of the continuous component to play a charge-punch pose. The damage itself happens in
 * onHitEffect, which computes the burst, zeroes two fields on the target, hurts it directly, then
 * adds the effect, a sound and particles. A single instance flag marks the window in which that
 * direct hurt call runs, so a hit reported during it is ignored. The punch's own damage value is
 * zero, with a use limit of one and a fixed cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi;

import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class CellularOvergrowthAbility extends PunchAbility {
    /**
     * Fraction of the target's max health used for the burst; see the worked example in
     * onHitEffect.
     */
    public static final float MAX_HEALTH_SHARE = 0.30F;
    public static final float MIN_DAMAGE = 40.0F;
    /**
     * Only read by the advanced description line, where it pairs with MIN_DAMAGE as the two ends
     * of the damage stat.
     */
    private static final float DAMAGE_AT_FULL_DORIKI = 75.0F;
    /**
     * Overgrown duration in ticks: 300 ticks is 15 seconds at the standard 20 ticks per second.
     */
    private static final int OVERGROWN_TICKS = 300;
    private static final float COOLDOWN = 600.0F;
    private static final int POSE_TICKS = 10;
    private final AnimationComponent animationComponent;
    /**
     * True only while the burst's hurt call runs, and reset in a finally block.
     */
    private boolean isApplyingBurst;

    public static final RegistryObject<AbilityCore<CellularOvergrowthAbility>> INSTANCE =
            AwakenRegistry.registerAbility("cellular_overgrowth", "Cellular Overgrowth", (abilityId, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        ImmutablePair.of("Punches the target so their cells grow out of control, dealing damage based on their max health", null),
                        ImmutablePair.of("The target can't be healed by anything for a while.", null));
                return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS,
                        CellularOvergrowthAbility::new)
                        .setUnlockCheck(ChiyuHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE,
                                        MIN_DAMAGE, DAMAGE_AT_FULL_DORIKI).build().getStatDescription())
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.FIST)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/chiyu/cellular_overgrowth.png"))
                        .build("awakenawakennomi");
            });

    public CellularOvergrowthAbility(AbilityCore<CellularOvergrowthAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.isApplyingBurst = false;

        this.addComponents(this.animationComponent);

        // At priority 100, when the continuous component starts, plays the charge-punch animation
        // for POSE_TICKS.
        this.continuousComponent.addStartEvent(100,
                (entity, ability) -> this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH, POSE_TICKS));
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // Ignore the hit caused by the burst damage itself.
        if (this.isApplyingBurst) return false;

        // When m_5776_ on the entity's world is true, the hit is reported as handled without
        // computing or dealing any burst.
        if (entity.m_9236_().m_5776_()) return true;

        // The burst is max(MIN_DAMAGE, target.m_21233_() * 0.30): 100 gives 30, so 40 is used; 200
        // gives 60.
        float damage = Math.max(MIN_DAMAGE, target.m_21233_() * MAX_HEALTH_SHARE);

        // If EffectsHelper reports the target as invulnerable, the burst is skipped, but the
        // effect, sound and particles below are still applied.
        if (!EffectsHelper.isInvulnerable(target)) {
            // Set before the hurt call so that any onHitEffect it triggers returns false at the
            // guard above. The finally block resets it even if the call throws; otherwise every
            // later hit would be ignored.
            this.isApplyingBurst = true;
            try {
                // Clear invulnerability frames so the burst always lands.
                target.f_19802_ = 0;
                target.f_20916_ = 0;
                target.m_6469_(target.m_269291_().m_269425_(), damage);
            } finally {
                this.isApplyingBurst = false;
            }
        }

        // Adds Overgrown at amplifier 0 for OVERGROWN_TICKS, not ambient, with particles and icon
        // shown.
        target.m_7292_(new MobEffectInstance(AwakenEffects.OVERGROWN.get(), OVERGROWN_TICKS, 0, false, true, true));

        entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.CELLULAR_OVERGROWTH_HIT.get(),
                SoundSource.PLAYERS, 1.5F, 1.0F);
        WyHelper.spawnParticleEffect(ModParticleEffects.HEALING_TOUCH.get(), entity,
                target.m_20185_(), target.m_20186_(), target.m_20189_());

        return true;
    }

    @Override
    public float getPunchDamage() {
        // Zero punch damage leaves the burst in onHitEffect as the damage this ability deals.
        return 0F;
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
