/*
 * Defines a held area ability: using it starts a continuous channel of up to CHANNEL_TICKS, and
 * using it again while channelling ends the channel early. On every PULSE_TICKS-th counted tick,
 * the tick handler collects targets within RADIUS and damages each one through drain. It adds up
 * the measured loss into a single heal on the user. The channelTicks counter links the pulses to
 * the end handler, which turns the ticks channelled into a cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth;

import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Drought Siphon — the mammoth raises its trunk and drinks the water out of every enemy around it.
 *
 * Hold the ability to channel: every {@link #PULSE_TICKS} it damages all nearby enemies, drains their
 * life and water (doubled for wet targets) and pours that water straight into the user, healing
 * what was taken. Applies the shared Awaken Guard Form check.
 */
public class DroughtSiphonAbility extends Ability {

    // channel: 8 pulses of 12 base damage each, every 20 ticks (1 s) → up to ~96 drained and returned
    private static final int CHANNEL_TICKS = 160;
    private static final int PULSE_TICKS = 20;
    /**
     * Integer division 160 / 20 gives 8; this value is used only for the total-damage tooltip
     * line.
     */
    private static final int PULSES = (CHANNEL_TICKS / PULSE_TICKS); // 8 draws
    private static final float PULSE_DAMAGE = 12.0F;
    /**
     * Applied per target, so a wet target takes 24 per pulse instead of 12.
     */
    private static final float WET_MULTIPLIER = 2.0F;
    private static final float RADIUS = 18.0F;
    // shorter channel → shorter cooldown
    private static final float MAX_COOLDOWN = 900.0F; // full 8-second channel
    private static final float MIN_COOLDOWN = 300.0F; // immediate release floor

    /**
     * The lambda builds the description, the unlock check and the tooltip stats from the same
     * constants the ability uses, so changing a constant updates its tooltip.
     */
    public static final RegistryObject<AbilityCore<DroughtSiphonAbility>> INSTANCE = AwakenRegistry.registerAbility("drought_siphon", "Drought Siphon",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("The mammoth raises its trunk and sucks the water out of every enemy around it, healing as much as they lose.", null),
                        ImmutablePair.of("Enemies that are wet from water or rain lose twice as much and are left dried out and slowed.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DroughtSiphonAbility::new)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zou/mammoth/drought_siphon.png"))
                        .setUnlockCheck(AwakenMammothHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SIPHON_PULSE, PULSE_DAMAGE).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SIPHON_TOTAL, PULSE_DAMAGE * PULSES).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SIPHON_WET, WET_MULTIPLIER).withSign("x").build().getStatDescription(0),
                                RangeComponent.getTooltip(RADIUS, xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent.RangeType.AOE),
                                ContinuousComponent.getTooltip(CHANNEL_TICKS), CooldownComponent.getTooltip(MAX_COOLDOWN))
                        .build("awakenawakennomi");
            });

    /**
     * The start, tick and end handlers all share channelTicks, so their order matters: start
     * resets it, tick advances it, end reads it and then resets it.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onChannelStart).addTickEvent(this::onChannelTick).addEndEvent(this::onChannelEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private int channelTicks = 0;

    public DroughtSiphonAbility(AbilityCore<DroughtSiphonAbility> core) {
        super(core);
        this.addComponents(continuousComponent, rangeComponent, animationComponent);
        // The guard-form check runs both when the ability is first used and on every continued
        // tick, so failing it partway through can cut the channel short.
        this.addCanUseCheck(AwakenMammothHelper.AWAKEN_GUARD_FORM);
        this.addContinueUseCheck(AwakenMammothHelper.AWAKEN_GUARD_FORM);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Toggles the channel: a second use during the channel stops it, which fires onChannelEnd and
     * its scaled cooldown.
     */
    private void onUseEvent(LivingEntity entity, IAbility iAbility) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.continuousComponent.triggerContinuity(entity, CHANNEL_TICKS);
    }

    private void onChannelStart(LivingEntity entity, IAbility iAbility) {
        // Resets the counter so a new channel's first pulse lands on counted tick 20.
        this.channelTicks = 0;
        this.animationComponent.start(entity, AwakenAnimations.DROUGHT_SIPHON);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.DROUGHT_SIPHON_DRAW.get(), SoundSource.PLAYERS, 1.8F, 0.85F);
    }

    private void onChannelTick(LivingEntity entity, IAbility iAbility) {
        if (entity.m_9236_().m_5776_()) return;

        // The counter only advances after the guard above, so pulse timing counts just the ticks
        // that pass it.
        this.channelTicks++;
        // Pulses fall on ticks 20, 40, … 160, which is up to 8 pulses over a full channel.
        if (this.channelTicks % PULSE_TICKS != 0) return;

        float drunk = 0.0F;
        List<LivingEntity> targets = this.rangeComponent.getTargetsInArea(entity, RADIUS);
        for (LivingEntity target : targets) {
            // Skips the user and any target that fails the check, so neither adds to the drink.
            if (target == entity || !target.m_6084_()) continue;
            drunk += this.drain(entity, target);
        }
        // Nothing was lost, for example because no targets were in range, so there is no heal and
        // no pulse sound.
        if (drunk <= 0.0F) return;

        // the drawn water flows up the trunk into the user
        entity.m_5634_(drunk);
        // The pitch varies randomly between 0.85 and 0.95 on each pulse.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.DROUGHT_SIPHON_PULSE.get(), SoundSource.PLAYERS, 1.2F, 0.85F + entity.m_217043_().m_188501_() * 0.1F);
    }

    /** Damages one target, returns the health it actually lost. */
    private float drain(LivingEntity entity, LivingEntity target) {
        boolean wet = AwakenMammothHelper.isWet(target);
        float damage = wet ? PULSE_DAMAGE * WET_MULTIPLIER : PULSE_DAMAGE;

        // Sums the two readings before the hit, so that loss from either pool counts toward the
        // drink.
        float before = target.m_21223_() + target.m_6103_();
        target.m_6469_(target.m_269291_().m_269104_(entity, entity), damage);
        // Measures the drop rather than trusting the damage value, so any reduction is reflected;
        // the clamp stops a target that gained in between from producing a negative drink.
        float lost = Math.max(0.0F, before - (target.m_21223_() + target.m_6103_()));

        // Both effects are reapplied on every pulse, including to targets that lost nothing.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false));
        target.m_7292_(new MobEffectInstance(ModEffects.DEHYDRATION.get(), 100, 1, false, true));

        // Particles are only visual and are driven by the same wet flag that doubled the damage.
        this.drawWater(entity, target, wet);
        return lost;
    }

    private void drawWater(LivingEntity entity, LivingEntity target, boolean wet) {
        // Particle spawning needs a ServerLevel, so it does nothing on any other level type.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        Vec3 look = entity.m_20154_();
        // The point is offset from the user's position along the first and third components of the
        // look vector, scaled by 0.6 of one body dimension, and raised by 0.55 of another.
        Vec3 mouth = entity.m_20182_().m_82520_(look.f_82479_ * entity.m_20205_() * 0.6, entity.m_20206_() * 0.55, look.f_82481_ * entity.m_20205_() * 0.6);
        // The target-side endpoint is at half of the target's height.
        Vec3 from = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);

        int count = wet ? 3 : 2;
        for (int i = 0; i < 5; i++) {
            // i / 4.0 gives 0, 0.25, 0.5, 0.75 and 1.0, so the five points run inclusively from
            // target to mouth.
            Vec3 point = from.m_165921_(mouth, i / 4.0);
            level.m_8767_(ParticleTypes.f_123804_, point.f_82479_, point.f_82480_, point.f_82481_, count, 0.15, 0.15, 0.15, 0.0);
        }
        level.m_8767_(ParticleTypes.f_123769_, from.f_82479_, from.f_82480_, from.f_82481_, 6, 0.3, 0.3, 0.3, 0.05);
    }

    private void onChannelEnd(LivingEntity entity, IAbility iAbility) {
        this.animationComponent.stop(entity);
        // cooldown scales with the time channelled, between the floor and the full lock
        int elapsed = this.channelTicks;
        // Cleared here as well as at start, so a stale count cannot carry over.
        this.channelTicks = 0;
        // The cooldown is scaled by the fraction channelled and then clamped. For example, 40
        // ticks gives 225, raised to 300; 120 ticks gives 675; a full 160 ticks gives 900.
        float cooldown = Mth.m_14036_(MAX_COOLDOWN * (elapsed / (float) CHANNEL_TICKS), MIN_COOLDOWN, MAX_COOLDOWN);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }
}
