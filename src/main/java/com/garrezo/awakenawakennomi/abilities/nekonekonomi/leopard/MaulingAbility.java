/*
 * Makes the leopard leap at one nearby target, hold it, bite it on a fixed interval and finally
 * throw it. The use event picks the prey and starts the lunge. A tick event then waits until the
 * lunge reaches jaw range and calls beginGrab. Once the grab exists, onHoldTick deals the repeated
 * bites and onRelease deals the last bite and the throw. The prey field carries the target from
 * leap to duringLeap. The letGo field carries a failed Walk Point check from holdOnlyAsLeopard to
 * onRelease, where it cancels the finish.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.akumalib.api.abilities.GrabAbility;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.PullProfile;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Mauling — the leopard pounces on the nearest prey in range, holds it and
 * bites it every few ticks, then throws it away with a last, stronger bite.
 */
public class MaulingAbility extends GrabAbility {
    private static final float REACH_TIME = 20.0F;
    private static final int BITE_TICKS = 8;
    /**
     * Used only as the bite count shown in the tooltip. Nothing derives it from HOLD_TIME and
     * BITE_TICKS, so keep it in step with them by hand (40 / 8 = 5).
     */
    public static final int BITES = 5;
    private static final float HOLD_TIME = 40.0F;
    private static final float COOLDOWN = 540.0F;
    /**
     * Returned by getWhiffCooldown and shown in the tooltip next to COOLDOWN.
     */
    private static final float WHIFF_COOLDOWN = 60.0F;
    private static final float HELD_DISTANCE = 1.1F;
    public static final float BITE_DAMAGE = 10.0F;
    public static final float LAST_BITE_DAMAGE = 30.0F;
    public static final float RANGE = 8.0F;
    /**
     * Distance passed to LeopardLunge.arrived that decides when the leap is close enough to start
     * the grab.
     */
    private static final double JAW_REACH = 1.0D;
    private static final double THROW_PUSH = 0.8D;
    private static final double THROW_LIFT = 0.35D;
    /**
     * Settings handed to LeopardLunge.launch for the leap toward the chosen prey.
     */
    private static final PullProfile POUNCE = PullProfile.builder()
            .base(0.2D).perBlock(0.25D).max(3.0D).lift(0.3D).minDistance(1.5D).build();

    /**
     * The damage tooltip shows the scaled BITE_DAMAGE. The last-bite stat line shows
     * LAST_BITE_DAMAGE as written, while onRelease applies the scaled value.
     */
    public static final RegistryObject<AbilityCore<MaulingAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "mauling", "Mauling", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{
                        ImmutablePair.of("The leopard jumps on the enemy in front of it, pins it down and bites it"
                                + " many times, then throws it away with a last bite. Neither of them can move until"
                                + " it is over.", null),
                        ImmutablePair.of("Requires the awakened Walk Point.", null)});
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, MaulingAbility::new)
                        .setUnlockCheck(AwakenLeopardHelper::canUnlock)
                        .addDescriptionLine(description)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("awakenawakennomi",
                                "textures/abilities/neko/leopard/mauling.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(WHIFF_COOLDOWN, COOLDOWN),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(BITE_DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(
                                        AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_BITES, BITES)
                                        .build().getStatDescription(0),
                                (entity, ability) -> new AbilityStat.Builder(
                                        AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_LAST_BITE,
                                        LAST_BITE_DAMAGE).build().getStatDescription(0),
                                (entity, ability) -> new AbilityStat.Builder(
                                        AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, RANGE)
                                        .build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    /**
     * Restarted to zero in onGrabbed, so every hold times its bites from the moment of the grab.
     */
    private final Interval biteInterval = new Interval(BITE_TICKS);
    private final LeopardLunge pounce = new LeopardLunge();

    /**
     * Non-null only between a successful leap and either the grab or an interruption; duringLeap
     * does nothing while it is null.
     */
    private LivingEntity prey;
    /**
     * Set when the Walk Point check fails during a hold and cleared on each new grab. It stops
     * onRelease from dealing the last bite and throw.
     */
    private boolean letGo;

    public MaulingAbility(AbilityCore<MaulingAbility> core) {
        super(core, REACH_TIME, HOLD_TIME, COOLDOWN, HELD_DISTANCE);
        addCanUseCheck(AwakenLeopardHelper.AWAKEN_WALK);
        addUseEvent(this::leap);
        addTickEvent(this::duringLeap);
        addTickEvent(this::holdOnlyAsLeopard);
    }

    @Override
    protected boolean requiresEmptyHands() {
        // The grab can start whatever the user is holding.
        return false;
    }

    @Override
    protected float getWhiffCooldown() {
        return WHIFF_COOLDOWN;
    }

    @Override
    protected AnimationId<?> getHoldAnimation() {
        return AwakenAnimations.MAULING;
    }

    private void leap(LivingEntity entity, IAbility ability) {
        // Cleared before any early return, so a target from an earlier use never carries into this
        // one.
        this.prey = null;
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Skips the leap if the ability is not running or something is already held.
        if (!this.isContinuous() || this.grabComponent.hasGrabbedEntity()) {
            return;
        }
        // The sound plays before the search for a target, so it also plays when no target is
        // found.
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12285_, SoundSource.PLAYERS, 1.6F, 1.35F);
        LivingEntity target = AwakenLeopardHelper.prey(entity, AkumaTargeting.sizedRange(entity, RANGE));
        // With no target, prey stays null, so no lunge or grab follows from this use.
        if (target == null) {
            return;
        }
        this.prey = target;
        this.pounce.launch(entity, target, POUNCE);
    }

    private void duringLeap(LivingEntity entity, IAbility ability) {
        // Acts only on the server and only while a lunge is pending.
        if (this.prey == null || entity.m_9236_().m_5776_()) {
            return;
        }
        LivingEntity target = this.prey;
        // The same-level check keeps a grab from starting on a target that has moved to another
        // level during the lunge.
        if (!this.isContinuous() || this.grabComponent.hasGrabbedEntity()
                || !target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
            // Interrupted mid-pounce: forget the target.
            this.prey = null;
            return;
        }
        if (!this.pounce.arrived(entity, target, JAW_REACH)) {
            return;
        }
        // Cleared before the grab starts, so this handler goes idle on the following ticks.
        this.prey = null;
        // Horizontal speed is zeroed and upward speed is dropped, but falling speed is kept. For
        // example, a vertical speed of 0.4 becomes 0, while -0.3 stays -0.3.
        AbilityHelper.setDeltaMovement(entity, 0.0D, Math.min(entity.m_20184_().f_82480_, 0.0D), 0.0D);
        beginGrab(entity, target);
    }

    /** Ends the hold early once the user no longer meets the awakened Walk Point check. */
    private void holdOnlyAsLeopard(LivingEntity entity, IAbility ability) {
        // Checks only on the server, and only while the charge that drives the hold is active.
        if (entity.m_9236_().m_5776_() || !isCharging()) {
            return;
        }
        if (!AwakenLeopardHelper.AWAKEN_WALK.canUse(entity, this).isSuccess()) {
            // Marks the release as forced before stopping the charge, so the hold ends without the
            // final bite and throw.
            this.letGo = true;
            getComponent(ModAbilityComponents.CHARGE.get())
                    .ifPresent(hold -> hold.stopCharging(entity));
        }
    }

    @Override
    protected void onGrabbed(LivingEntity user, LivingEntity target) {
        this.letGo = false;
        this.biteInterval.restartIntervalToZero();
        user.m_9236_().m_5594_(null, target.m_20183_(),
                SoundEvents.f_12285_, SoundSource.PLAYERS, 1.8F, 1.1F);
    }

    @Override
    protected void onHoldTick(LivingEntity user, LivingEntity target) {
        // Bites only on ticks where the interval fires, and only on the server.
        if (!this.biteInterval.canTick() || !(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, user, target,
                AwakenAbilityHelper.scaledDamage(BITE_DAMAGE));
        // Pitch varies per bite between 0.6 and just under 0.8, since the random float is in [0,
        // 1) and is scaled by 0.2.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_11945_, SoundSource.PLAYERS,
                1.6F, 0.6F + user.m_217043_().m_188501_() * 0.2F);
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.7D),
                target.m_20189_(), 6, 0.2D, 0.2D, 0.2D, 0.2D);
    }

    @Override
    protected void onRelease(LivingEntity user, LivingEntity target, boolean completed) {
        // The last bite and throw happen only when the hold ran to completion, was not ended by
        // the Walk Point check, and this is the server.
        if (!completed || this.letGo || !(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, user, target,
                AwakenAbilityHelper.scaledDamage(LAST_BITE_DAMAGE));
        // Horizontal direction from user to target, with y set to zero. The upward part of the
        // throw comes from THROW_LIFT.
        Vec3 away = new Vec3(target.m_20185_() - user.m_20185_(), 0.0D, target.m_20189_() - user.m_20189_());
        // If the two are within about 0.01 blocks horizontally (squared length under 1.0E-4), the
        // direction is too short to use, so the user's look direction is used instead.
        AwakenAbilityHelper.shove(target, away.m_82556_() < 1.0E-4D ? user.m_20154_() : away,
                THROW_PUSH, THROW_LIFT);
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12313_, SoundSource.PLAYERS, 1.8F, 0.6F);
        level.m_8767_(ParticleTypes.f_123766_, target.m_20185_(), target.m_20227_(0.6D),
                target.m_20189_(), 2, 0.2D, 0.2D, 0.2D, 0.0D);
    }
}
