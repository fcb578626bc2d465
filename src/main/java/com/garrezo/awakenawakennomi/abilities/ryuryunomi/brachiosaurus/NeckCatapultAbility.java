/*
 * Runs a grab-and-throw in three steps. On use, the server picks the nearest visible living entity
 * in a cone within REACH; if there is none, it only starts a short cooldown. With a target, the
 * animation and a continuous phase of TOTAL_TICKS both start. Before THROW_TICK, each tick pulls
 * the held target toward a point in front of the user. At THROW_TICK the target is shoved forward
 * and handed to NeckCatapultHandler.launch. The held and thrown fields carry state from the use
 * through the ticks to the end event, which picks the full or the miss cooldown by whether the
 * throw happened.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus;

import com.garrezo.awakenawakennomi.animations.ryu.NeckCatapultAnimation;
import com.garrezo.awakenawakennomi.events.abilities.ryu.NeckCatapultHandler;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.Comparator;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Neck Catapult: the awakened brachiosaurus scoops the closest creature in front with its long neck, holds it at its
 * head while the neck dips, then flings it far ahead ({@link NeckCatapultAnimation#THROW_TICK}).
 * {@link NeckCatapultHandler} follows the flight: an enemy crashes down and takes heavy damage, anyone else lands softly.
 */
public class NeckCatapultAbility extends Ability {

    private static final float COOLDOWN = 300.0F;
    private static final float WHIFF_COOLDOWN = 40.0F;

    /**
     * Used both to grow the search box and as the distance limit in scoop. The target is dropped
     * once it is more than 4 blocks past this.
     */
    public static final float REACH = 6.0F;
    /**
     * In degrees; scoop compares against cos(45°) ≈ 0.707, so the cone is 90 degrees wide in
     * total.
     */
    private static final double HALF_ANGLE = 45.0D;
    /** Where the held target sits: this far in front of the user, at head height. */
    private static final double HOLD_DISTANCE = 2.5D;
    /**
     * Throw speed and lift are passed to AwakenAbilityHelper.shove along the user's look at
     * THROW_TICK.
     */
    private static final double THROW_SPEED = 2.4D;
    private static final double THROW_LIFT = 1.0D;

    public static final RegistryObject<AbilityCore<NeckCatapultAbility>> INSTANCE = AwakenRegistry.registerAbility("neck_catapult", "Neck Catapult",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NeckCatapultAbility::new)
                    .setUnlockCheck(AwakenBrachiosaurusHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                            ImmutablePair.of("The user scoops up the closest creature in front with their long neck and catapults it"
                                    + " far away. An enemy crashes into the ground, takes heavy damage and is slowed; anyone else"
                                    + " lands softly.", null),
                            ImmutablePair.of("Requires the awakened Guard Point.", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(WHIFF_COOLDOWN, COOLDOWN),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.POINT))
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ryu/brachiosaurus/neck_catapult.png"))
                    .build("awakenawakennomi"));

    /**
     * No start event is registered, because onUse picks the target and starts the animation itself
     * before starting the phase.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    @Nullable
    private LivingEntity held;
    /**
     * Set at the throw so that later ticks do nothing, and read by onEnd to choose the cooldown
     * and whether to stop the animation.
     */
    private boolean thrown;

    public NeckCatapultAbility(AbilityCore<NeckCatapultAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        // The Guard Point form is required to start and is also rechecked while the phase runs.
        this.addCanUseCheck(AwakenBrachiosaurusHelper.AWAKEN_GUARD_FORM);
        this.addContinueUseCheck(AwakenBrachiosaurusHelper.AWAKEN_GUARD_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Does nothing on the client or while a throw is already in progress; all targeting
        // happens on the server.
        if (this.continuousComponent.isContinuous() || entity.m_9236_().m_5776_())
            return;
        this.held = this.scoop(entity);
        this.thrown = false;
        if (this.held == null) {
            // With no target the phase never starts, so onEnd does not run and the miss cooldown
            // is set here.
            this.cooldownComponent.startCooldown(entity, WHIFF_COOLDOWN);
            return;
        }
        this.animationComponent.start(entity, AwakenAnimations.NECK_CATAPULT, NeckCatapultAnimation.TOTAL_TICKS);
        this.continuousComponent.startContinuity(entity, NeckCatapultAnimation.TOTAL_TICKS);
    }

    /** The closest living creature (ally or enemy) in front within reach that the user can see. */
    @Nullable
    private LivingEntity scoop(LivingEntity entity) {
        Vec3 eye = entity.m_146892_();
        Vec3 look = entity.m_20154_().m_82541_();
        double minDot = Math.cos(Math.toRadians(HALF_ANGLE));
        // Searches a box grown by REACH, then filters it. The filter excludes the user and dead
        // entities, and filters players by the p check. It keeps only entities within REACH plus
        // half their width, so a 2-wide target can be up to 7 blocks away. The direction to the
        // target's mid-height must be within 45 degrees of the look. The user must also have line
        // of sight to the target. The closest match by squared distance wins.
        return entity.m_9236_().m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(REACH), target ->
                        target != entity && target.m_6084_() && !(target instanceof Player p && p.m_5833_())
                                && target.m_20270_(entity) <= REACH + target.m_20205_() / 2.0F
                                && new Vec3(target.m_20185_(), target.m_20227_(0.5D), target.m_20189_()).m_82546_(eye).m_82541_().m_82526_(look) >= minDot
                                && entity.m_142582_(target))
                .stream()
                .min(Comparator.comparingDouble(target -> target.m_20280_(entity)))
                .orElse(null);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // After the throw, the handler owns the target's flight, so the remaining ticks do nothing
        // here.
        if (this.thrown || this.held == null || !(entity.m_9236_() instanceof ServerLevel level))
            return;
        LivingEntity target = this.held;
        // A target that dies, changes level or ends up more than REACH + 4 = 10 blocks away ends
        // the phase unthrown. onEnd then applies the miss cooldown.
        if (!target.m_6084_() || target.m_9236_() != level || target.m_20270_(entity) > REACH + 4.0F) {
            // Lost the target before the throw.
            this.held = null;
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.continuousComponent.getContinueTime() < NeckCatapultAnimation.THROW_TICK) {
            // Held at the head while the neck dips.
            Vec3 head = entity.m_20182_().m_82549_(Vec3.m_82498_(0, entity.m_146908_()).m_82490_(HOLD_DISTANCE))
                    .m_82520_(0.0D, entity.m_20192_() * 0.6D, 0.0D);
            // Sets velocity to half the remaining gap each tick. A target 2 blocks from the hold
            // point moves at 1 block per tick, so it closes in without overshooting.
            AbilityHelper.setDeltaMovement(target, head.m_82546_(target.m_20182_()).m_82490_(0.5D), true);
            return;
        }

        // Fling it ahead and a little up; the handler takes over until it lands.
        this.thrown = true;
        // thrown is set before the shove, so no later tick can throw the same target again.
        AwakenAbilityHelper.shove(target, entity.m_20154_(), THROW_SPEED, THROW_LIFT);
        NeckCatapultHandler.launch(entity, target);
        level.m_5594_(null, entity.m_20183_(), AwakenSounds.NECK_CATAPULT_LAUNCH.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Only a phase that ended before the throw cuts the animation short; after a throw it
        // plays to the end.
        if (!this.thrown)
            this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, this.thrown ? COOLDOWN : WHIFF_COOLDOWN);
        // Clearing held stops a finished target from being reused by the next use's ticks.
        this.held = null;
    }
}
