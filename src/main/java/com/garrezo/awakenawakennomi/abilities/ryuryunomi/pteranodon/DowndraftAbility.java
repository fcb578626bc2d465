/*
 * Implements Downdraft as a timed single-strike move. Using it opens a continuous window lasting
 * DowndraftAnimation.TOTAL_TICKS. The start handler resets the slammed flag, plays the wing
 * animation and plays a beat sound. The tick handler waits for SLAM_TICK and then runs slam at
 * most once per use, on the server only. slam hits each enemy in a cylinder of RADIUS around the
 * user that reaches DEPTH below and 2 blocks above: it damages the enemy, drives it downward and
 * applies the pinned effect. The end handler starts the cooldown. The slammed flag is the only
 * state shared between the handlers.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.animations.ryu.DowndraftAnimation;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Downdraft: the awakened pteranodon rears up and beats its wings down once with all its strength. The gust slams every
 * enemy below and around the user to the ground and pins it there (Downdraft Pinned: pulled down, no flight, no jump).
 */
public class DowndraftAbility extends Ability {

    /** Colour of the downdraft wind (also the Downdraft Pinned effect's colour). */
    public static Color WIND_COLOR = new Color(196, 228, 240);

    /**
     * Ticks spent rearing up before the downward beat, which puts SLAM_TICK at 6 + 4 = 10.
     */
    private static final int REAR_TICKS = 6;
    /** The wings hit bottom when the animation's beat ends. */
    private static final int SLAM_TICK = REAR_TICKS + 4;
    /**
     * 400 ticks, which is 20 seconds at 20 ticks per second. The same value feeds the tooltip and
     * onEnd.
     */
    private static final float COOLDOWN = 400.0F;

    /**
     * Horizontal radius in blocks. The entity query uses a square box, and slam then trims it to a
     * circle by squared distance.
     */
    public static final float RADIUS = 7.0F;
    /** How far below the user the gust reaches. */
    public static final float DEPTH = 20.0F;
    /**
     * Base damage. Both the applied value and the tooltip value pass through
     * AwakenAbilityHelper.scaledDamage.
     */
    public static final float DAMAGE = 10.0F;
    /**
     * The tooltip shows PIN_TICKS / 20 in integer division, so 100 ticks appear as 5 seconds.
     */
    public static final int PIN_TICKS = 100;
    /**
     * Downward velocity forced on each target, in blocks per tick.
     */
    private static final double SLAM_SPEED = 1.6D;

    public static final RegistryObject<AbilityCore<DowndraftAbility>> INSTANCE = AwakenRegistry.registerAbility("downdraft", "Downdraft",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, DowndraftAbility::new)
                    .setUnlockCheck(AwakenPteranodonHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            ImmutablePair.of("The user beats their wings down with all their strength. The gust slams every enemy"
                                    + " below and around them to the ground and pins them there: they can't fly or jump for a while.", null),
                            ImmutablePair.of("Requires the awakened Fly Point.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                            (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_PINNED_FOR,
                                    PIN_TICKS / 20).build().getStatDescription(0))
                    .setSourceElement(SourceElement.AIR)
                    .setSourceType(SourceType.INDIRECT)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/pteranodon/downdraft.png"))
                    .build("awakenawakennomi"));

    /**
     * Handlers run in this order: start once, tick on each tick of the window, end when the window
     * closes.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Set once the slam has fired in the current use. onStart resets it so each new use can slam
     * again.
     */
    private boolean slammed;

    public DowndraftAbility(AbilityCore<DowndraftAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        // Both checks require the Fly Point morph. The first blocks use outside that form, and the
        // continue check applies while the move runs, so leaving the form can cut the move short
        // before the slam.
        this.addCanUseCheck(AwakenPteranodonHelper.AWAKEN_FLY_FORM);
        this.addContinueUseCheck(AwakenPteranodonHelper.AWAKEN_FLY_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Ignoring a use while the window is already open stops a second press from restarting the
        // window and resetting slammed partway through a beat.
        if (!this.continuousComponent.isContinuous())
            this.continuousComponent.startContinuity(entity, DowndraftAnimation.TOTAL_TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.slammed = false;
        // The animation length matches the continuity length, so the wing motion and the window
        // span the same number of ticks.
        this.animationComponent.start(entity, AwakenAnimations.DOWNDRAFT, DowndraftAnimation.TOTAL_TICKS);
        // The null player argument means no player is excluded from hearing the beat sound.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.DOWNDRAFT_BEAT.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Returns early when the slam has already fired, when it is still too early (continue time
        // 9 is below SLAM_TICK 10), or when running on the client. At time 10 or later on the
        // server, the code falls through.
        if (this.slammed || this.continuousComponent.getContinueTime() < SLAM_TICK
                || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The flag is set before slam runs, so later ticks in the same window return at the check
        // above.
        this.slammed = true;
        this.slam(level, entity);
    }

    private void slam(ServerLevel level, LivingEntity entity) {
        level.m_5594_(null, entity.m_20183_(), AwakenSounds.DOWNDRAFT_SLAM.get(), SoundSource.PLAYERS, 2.5F, 0.9F);
        // The box spans from 20 blocks below the user's feet to 2 blocks above them, and 7 blocks
        // each way in x and z.
        AABB column = new AABB(entity.m_20185_() - RADIUS, entity.m_20186_() - DEPTH, entity.m_20189_() - RADIUS,
                entity.m_20185_() + RADIUS, entity.m_20186_() + 2.0D, entity.m_20189_() + RADIUS);
        // Only entities that AkumaTargeting.isEnemy accepts relative to the user are collected.
        for (LivingEntity target : level.m_6443_(LivingEntity.class, column, e -> AkumaTargeting.isEnemy(entity, e))) {
            double dx = target.m_20185_() - entity.m_20185_();
            double dz = target.m_20189_() - entity.m_20189_();
            // Only horizontal distance is tested. A target at dx 5, dz 5 gives 50, which is more
            // than 49 (7 squared), so it is skipped even though it lies inside the box. At dx 4,
            // dz 5 the value is 41, so that target is hit. Vertical reach is set by the box alone.
            if (dx * dx + dz * dz > RADIUS * RADIUS)
                continue;
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE));
            // Slammed toward the ground, then held there.
            AbilityHelper.setDeltaMovement(target, target.m_20184_().f_82479_ * 0.2D, -SLAM_SPEED, target.m_20184_().f_82481_ * 0.2D);
            // Lasts 100 ticks at amplifier 0. It is not ambient, and it shows both particles and
            // an icon.
            target.m_7292_(new MobEffectInstance(AwakenEffects.DOWNDRAFT_PINNED.get(), PIN_TICKS, 0, false, true, true));
            // Sends 12 particles just above the target's feet, spread 0.5 sideways and 0.1
            // vertically.
            level.m_8767_(ParticleTypes.f_123796_, target.m_20185_(), target.m_20186_() + 0.2D, target.m_20189_(),
                    12, 0.5D, 0.1D, 0.5D, 0.05D);
        }
        // Draws a ring of 16 points at half the radius (3.5 blocks) around the user, at the user's
        // height. Each step turns 2π/16, which is 22.5 degrees.
        for (int i = 0; i < 16; i++) {
            double angle = Math.PI * 2.0D * i / 16.0D;
            level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_() + Math.cos(angle) * RADIUS * 0.5D, entity.m_20186_(),
                    entity.m_20189_() + Math.sin(angle) * RADIUS * 0.5D, 2, 0.2D, 0.6D, 0.2D, 0.02D);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // If the slam never fired, for example because the window closed before tick 10 when the
        // user left the Fly Point form, the animation is stopped early. After a slam it is left to
        // finish. onTick never sets slammed on the client, so a client-side call to this handler
        // always takes this branch.
        if (!this.slammed)
            this.animationComponent.stop(entity);
        // The full cooldown starts whether or not the slam happened or hit anything.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
