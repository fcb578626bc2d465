package com.garrezo.awakenawakennomi.abilities.zushizushinomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.zushi.GraviZoneAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Deadweight — hold to crush one enemy under an invisible, ever-building mass that does <b>not</b>
 * launch it and ignores armor.
 *
 * The weight ramps up while you hold: the pressure on the target steadily climbs (a stronger
 * downward pin + tighter crush ring + a rising, escalating damage pulse), pushing it to the ground.
 * Looking away ends the hold early, and a shorter hold shortens the cooldown.
 */
public class DeadweightAbility extends Ability {

    private static final int CHANNEL_TICKS = 80;  // 4 s hold to max weight
    private static final int PULSE_TICKS = 16;
    private static final float MIN_PULSE_DAMAGE = 16.0F; // first pulse
    private static final float MAX_PULSE_DAMAGE = 48.0F;  // final pulse at full crush
    /**
     * This matches the five pulses of a full hold, 16 + 24 + 32 + 40 + 48 = 160, before
     * scaledDamage is applied.
     */
    private static final float TOTAL_DAMAGE = 160.0F;
    private static final float MAX_COOLDOWN = 900.0F; // 45 s if held for full 4 s
    private static final float MIN_COOLDOWN = 240.0F; // 12 s if released almost immediately
    private static final double AIM_DOT = 0.906D; // looking off target (≈ >25°) ends the hold
    // pin ramps linearly press-down from MIN_PRESS to MAX_PRESS (downward speed added per tick)
    private static final double MIN_PRESS = 0.6D;
    private static final double MAX_PRESS = 2.4D;

    public static final RegistryObject<AbilityCore<DeadweightAbility>> INSTANCE = AwakenRegistry.registerAbility("deadweight", "Deadweight",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("The user looks at one enemy and crushes it under the weight of the sky.", null),
                        ImmutablePair.of("The pressure keeps going up, pushing the target into the ground and ignoring armor.", null),
                        ImmutablePair.of("Looking away lets the weight go.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DeadweightAbility::new)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zushi/deadweight.png"))
                        .setUnlockCheck(ZushiHelper::canUnlock)
                        .setSourceElement(SourceElement.GRAVITY)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CRUSH_PULSE, MIN_PULSE_DAMAGE, MAX_PULSE_DAMAGE).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CRUSH_TOTAL, TOTAL_DAMAGE).build().getStatDescription(0),
                                (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CRUSH_RANGE, 32.0F).build().getStatDescription(0),
                                ContinuousComponent.getTooltip(CHANNEL_TICKS), CooldownComponent.getTooltip(MAX_COOLDOWN))
                        .build("awakenawakennomi");
            });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onChannelStart).addTickEvent(this::onChannelTick).addEndEvent(this::onChannelEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private UUID targetId = null;
    private int channelTicks = 0;

    public DeadweightAbility(AbilityCore<DeadweightAbility> core) {
        super(core);
        this.addComponents(continuousComponent, dealDamageComponent, animationComponent);
        // The use check wants a target in sight, yet onUseEvent still handles a null target by
        // doing nothing.
        this.addCanUseCheck(ZushiHelper::requiresTargetInSight);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility iAbility) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The 32-block reach here is repeated in stillHeld and in the range tooltip; change all
        // three together.
        LivingEntity target = ZushiHelper.findTargetInSight(entity, 32.0);
        if (target == null) {
            return;
        }
        // Only the UUID is kept. The target is looked up again every tick, and the hold ends once
        // it can no longer be resolved.
        this.targetId = target.m_20148_();
        this.continuousComponent.triggerContinuity(entity, CHANNEL_TICKS);
    }

    private void onChannelStart(LivingEntity entity, IAbility iAbility) {
        this.channelTicks = 0;
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.DEADWEIGHT_SEIZE.get(), SoundSource.PLAYERS, 1.6F, 0.9F);
    }

    private void onChannelTick(LivingEntity entity, IAbility iAbility) {
        if (entity.m_9236_().m_5776_()) return;

        LivingEntity target = ZushiHelper.resolveTarget(entity, this.targetId);
        // The counter is not advanced on the releasing tick, so the cooldown only charges ticks
        // the target was actually held.
        if (target == null || !this.stillHeld(entity, target)) {
            this.continuousComponent.stopContinuity(entity); // looked away / moved out of range → release
            return;
        }

        this.channelTicks++;
        // progress is 0.2 at the first pulse (16 / 80) and 1.0 at tick 80; the clamp keeps it at 1
        // if ticks run past the channel.
        float progress = Mth.m_14036_(this.channelTicks / (float) CHANNEL_TICKS, 0.0F, 1.0F);

        // the weight keeps settling — pin the body down harder and harder the longer you hold
        this.press(target, progress);

        if (this.channelTicks % PULSE_TICKS == 0) {
            this.crush(entity, target, progress);
        }
    }

    /**
     * True while the target is alive, within range, not behind cover, and you are still aimed at it.
     */
    private boolean stillHeld(LivingEntity entity, LivingEntity target) {
        if (!target.m_6084_() || target.m_213877_()) {
            return false;
        }
        if (entity.m_20270_(target) > 32.0) {
            return false;
        }
        if (!entity.m_142582_(target)) {
            return false;
        }
        // The user's facing is compared with the direction to the target. A result of 1.0 is dead
        // on, and anything below AIM_DOT releases the hold.
        Vec3 toTarget = target.m_146892_().m_82546_(entity.m_146892_()).m_82541_();
        return entity.m_20154_().m_82526_(toTarget) >= AIM_DOT;
    }

    /**
     * Holds the body down harder each tick (no launch). Press strength scales with {@code progress};
     * horizontal movement is damped so the target can't walk out.
     */
    private void press(LivingEntity target, float progress) {
        // Example: at progress 0.5 the press is 0.6 + 1.8 × 0.5 = 1.5.
        double press = MIN_PRESS + (MAX_PRESS - MIN_PRESS) * progress;
        Vec3 motion = target.m_20184_();
        // Math.min discards upward speed so a jump cannot lift the target. Horizontal speed is cut
        // to 35% each tick so it decays instead of carrying the target away.
        AbilityHelper.setDeltaMovement(target, motion.f_82479_ * 0.35D, Math.min(motion.f_82480_, 0.0D) - press, motion.f_82481_ * 0.35D);
        target.f_19789_ = 0.0F;
    }

    /** One crush pulse — the initial hit is weak, each following pulse hits harder. Pierces armor. */
    private void crush(LivingEntity entity, LivingEntity target, float progress) {
        // escalating pulses: weak → strong across the channel
        int maxPulses = CHANNEL_TICKS / PULSE_TICKS;
        // Pulses at ticks 16, 32, 48, 64 and 80 map to indices 0 to 4; the clamp keeps any later
        // tick on the last index.
        int pulseIndex = Mth.m_14045_(channelTicks / PULSE_TICKS - 1, 0, maxPulses - 1);
        // The maxPulses guard avoids dividing by zero if the channel ever holds one pulse or
        // fewer.
        float escalation = maxPulses <= 1 ? 1.0F : (float) pulseIndex / (maxPulses - 1);
        float base = MIN_PULSE_DAMAGE + (MAX_PULSE_DAMAGE - MIN_PULSE_DAMAGE) * escalation;

        DamageSource source = this.dealDamageComponent.getDamageSource(entity);
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        // Both handler settings must go on this pulse's source before hurtTarget uses it.
        handler.bypassLogia();
        handler.addAbilityPiercing(1.0F, this.getCore());
        this.dealDamageComponent.hurtTarget(entity, target, AwakenAbilityHelper.scaledDamage(base), source);

        // keep it pinned to the ground and tighten/stack the crush ring
        target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, PULSE_TICKS + 10, 4, false, false));
        // With pulses at progress 0.2, 0.4, 0.6, 0.8 and 1.0 this gives rings of 3, 2, 2, 1 and 1;
        // Math.max keeps the size at least 1.
        int ringSize = Math.max(1, (int) (4.0D - 3.0D * progress));
        GraviZoneAbility.gravityRing(target, ringSize, 2, false);

        if (target.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.2D), target.m_20189_(), 12, 0.4D, 0.1D, 0.4D, 0.02D);
        }
        // Pitch drops from 0.94 at the first pulse to 0.7 at the last as the weight builds.
        target.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.DEADWEIGHT_PRESS.get(), SoundSource.PLAYERS, 1.4F, 1.0F - 0.3F * progress);
    }

    private void onChannelEnd(LivingEntity entity, IAbility iAbility) {
        this.animationComponent.stop(entity);
        // elapsed counts only ticks the target was held. For example, 40 ticks gives 900 × 40 / 80
        // = 450, and anything under about 22 ticks falls below 240 and is raised to it.
        int elapsed = this.channelTicks;
        this.channelTicks = 0;
        // Cleared so the next use must find a target afresh.
        this.targetId = null;
        // held the full channel → max lock; released early → only the time actually held is spent
        float cooldown = Mth.m_14036_(MAX_COOLDOWN * (elapsed / (float) CHANNEL_TICKS), MIN_COOLDOWN, MAX_COOLDOWN);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }
}
