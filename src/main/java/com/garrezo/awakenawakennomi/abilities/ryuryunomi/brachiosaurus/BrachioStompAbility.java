/*
 * Runs a repeated ground-slam area attack. A use triggers a continuous phase of STOMPS * CYCLE
 * ticks. The tick event slams whenever the continue time is a multiple of CYCLE and the user is on
 * the ground. Each slam hurts living entities that the range component finds within RADIUS and
 * that stand within HEIGHT vertically. It pushes them outward from the user, slows them and draws
 * a ring of particles. The end event stops the animation and starts the full cooldown however the
 * phase ended.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus;

import com.garrezo.awakenawakennomi.animations.ryu.BrachioStompAnimation;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Brachio Stomp: the awakened brachiosaurus hybrid raises both arms and slams them into the ground, {@link #STOMPS}
 * times in a row (one {@link BrachioStompAnimation#CYCLE_TICKS}-tick cycle each). Every slam sends a shockwave that
 * hurts the enemies standing around, throws them up and away and slows them. Using it again stops the stomping.
 */
public class BrachioStompAbility extends Ability {

    public static final int STOMPS = 3;
    private static final int CYCLE = BrachioStompAnimation.CYCLE_TICKS;
    /**
     * With 3 stomps the phase lasts three full animation cycles, and one slam is checked at the
     * end of each.
     */
    private static final int DURATION = STOMPS * CYCLE;
    /**
     * The full 400-tick cooldown applies however many slams actually fired.
     */
    private static final float COOLDOWN = 400.0F;

    /**
     * Used both for picking targets and for the particle ring, which is drawn at 0.6 × 7 = 4.2
     * blocks.
     */
    public static final float RADIUS = 7.0F;
    /** Only enemies standing no more than this far above or below the user's feet feel the shockwave. */
    private static final double HEIGHT = 2.5D;
    public static final float DAMAGE = 25.0F;
    private static final double PUSH = 0.6D;
    private static final double LIFT = 0.7D;
    /**
     * The slowing effect lasts 40 ticks at amplifier 1, which is level II in game terms.
     */
    private static final int SLOW_TICKS = 40;

    public static final RegistryObject<AbilityCore<BrachioStompAbility>> INSTANCE = AwakenRegistry.registerAbility("brachio_stomp", "Brachio Stomp",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BrachioStompAbility::new)
                    .setUnlockCheck(AwakenBrachiosaurusHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            ImmutablePair.of("The user raises both arms and slams them into the ground " + STOMPS + " times. Every slam"
                                    + " sends out a shockwave that hurts the enemies standing around, throws them up and slows them.", null),
                            ImmutablePair.of("Requires the awakened Heavy Point.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ContinuousComponent.getTooltip(DURATION),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                    .setSourceType(SourceType.PHYSICAL)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/brachiosaurus/brachio_stomp.png"))
                    .build("awakenawakennomi"));

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BrachioStompAbility(AbilityCore<BrachioStompAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addCanUseCheck(AwakenBrachiosaurusHelper.AWAKEN_FORM);
        // Being on the ground is only checked at the start. Mid-phase only the form is rechecked,
        // and onTick skips any slam while airborne.
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        this.addContinueUseCheck(AwakenBrachiosaurusHelper.AWAKEN_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // triggerContinuity is used rather than startContinuity, which matches the class comment
        // that a second use ends the stomping.
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The animation is started for the whole DURATION rather than one cycle, so a single start
        // covers every stomp.
        this.animationComponent.start(entity, AwakenAnimations.BRACHIO_STOMP, DURATION);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // The arms hit the ground at the end of every cycle.
        if ((int) this.continuousComponent.getContinueTime() % CYCLE != 0 || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        // A slam that comes due while the user is airborne is skipped, not delayed to the next
        // tick.
        if (entity.m_20096_())
            this.slam(level, entity);
    }

    private void slam(ServerLevel level, LivingEntity entity) {
        // The pitch varies randomly between 0.8 and 1.0, so repeated slams do not sound identical.
        level.m_5594_(null, entity.m_20183_(), AwakenSounds.BRACHIO_STOMP_HIT.get(), SoundSource.PLAYERS, 2.5F,
                0.8F + entity.m_217043_().m_188501_() * 0.2F);

        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // Skips the user, dead entities, and anything whose feet are more than 2.5 blocks
            // above or below the user's feet.
            if (target == entity || !target.m_6084_() || Math.abs(target.m_20186_() - entity.m_20186_()) > HEIGHT)
                continue;
            // When hurtBurst reports no hit, the target gets no push and no slowing.
            if (!AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE)))
                continue;
            // A horizontal vector from the user to the target, so each target is pushed straight
            // outward, plus the lift.
            Vec3 away = new Vec3(target.m_20185_() - entity.m_20185_(), 0.0D, target.m_20189_() - entity.m_20189_());
            AwakenAbilityHelper.shove(target, away, PUSH, LIFT);
            target.m_7292_(new MobEffectInstance(MobEffects.f_19597_, SLOW_TICKS, 1));
        }

        // The block under the user's feet supplies the texture for the dust particles.
        BlockState ground = level.m_8055_(entity.m_20183_().m_7495_());
        // Twenty points on a circle, 18 degrees apart, at 4.2 blocks from the user.
        for (int i = 0; i < 20; i++) {
            double angle = Math.PI * 2.0D * i / 20.0D;
            double x = entity.m_20185_() + Math.cos(angle) * RADIUS * 0.6D;
            double z = entity.m_20189_() + Math.sin(angle) * RADIUS * 0.6D;
            // Block dust is sent only when the ground state fails this check; the second particle
            // below is sent at every point regardless.
            if (!ground.m_60795_())
                level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground), x, entity.m_20186_() + 0.1D, z,
                        4, 0.3D, 0.05D, 0.3D, 0.1D);
            level.m_8767_(ParticleTypes.f_123759_, x, entity.m_20186_() + 0.2D, z, 1, 0.1D, 0.05D, 0.1D, 0.02D);
        }
    }

    /**
     * Also runs when the phase is cut short by a second use or by losing the form, so stopping
     * early still costs the full cooldown.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
