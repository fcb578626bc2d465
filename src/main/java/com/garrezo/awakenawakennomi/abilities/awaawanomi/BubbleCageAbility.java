/*
 * Drives one bubble through its whole life. onUse starts a charge, the end of the charge shoots a
 * BubbleCageProjectile through the projectile component, and the bubble calls back into startCage
 * when it touches something or onBubbleGone when it is removed. startCage records the target and
 * its position and then starts the continuous component, whose start, tick and end events wash,
 * hold and finally pop the target. bubbleOut, caged and cagePos are the state shared between the
 * projectile callbacks and these events, and caged and cagePos must be set before continuity
 * starts because the start and tick events read them.
 */
package com.garrezo.awakenawakennomi.abilities.awaawanomi;

import com.garrezo.awakenawakennomi.entities.projectiles.awa.BubbleCageProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

/**
 * Bubble Cage: after a short charge the user blows a {@link BubbleCageProjectile}. The
 * first living entity it touches is shut inside the bubble ({@link #startCage}): for
 * {@link #CAGE_TICKS} it is held where it was caught and kept Washed. Then the bubble pops,
 * hurting and washing it. Using the ability again while the cage holds pops it early.
 * A bubble that vanishes without catching anyone ({@link #onBubbleGone}) pops on its own
 * and leaves a short cooldown.
 */
public class BubbleCageAbility extends Ability {
    /**
     * Registered once for the class, and added to the core as its description lines.
     */
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "bubble_cage",
            ImmutablePair.of("Blows a big soap bubble that traps the first enemy it touches, holding them in place.", null),
            ImmutablePair.of("When the bubble pops the enemy is hurt and left washed.", null));

    /**
     * At 20 ticks a second, this is a one-second charge, and the pointing animation lasts the same
     * time.
     */
    private static final int CHARGE_TIME = 20;
    public static final int CAGE_TICKS = 100;
    /**
     * In ticks: 400 is 20 seconds after a pop, while MISS_COOLDOWN gives a bubble that caught
     * nobody only 5 seconds.
     */
    private static final float COOLDOWN = 400;
    private static final float MISS_COOLDOWN = 100;
    private static final float SPEED = 1.6F;
    /**
     * The tooltip and the actual pop both pass this through scaledDamage, so they show and deal
     * the same number.
     */
    private static final float POP_DAMAGE = 20F;
    /**
     * This equals CAGE_TICKS, so a target washed while caged stays Washed for 100 ticks after the
     * pop.
     */
    private static final int WASH_TICKS = 100;

    /**
     * Unlocks only through AwaHelper.canUnlock, and the advanced tooltip lists the cooldown,
     * charge, cage length and scaled pop damage.
     */
    public static final RegistryObject<AbilityCore<BubbleCageAbility>> INSTANCE =
            AwakenRegistry.registerAbility("bubble_cage", "Bubble Cage", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BubbleCageAbility::new)
                            .setUnlockCheck(AwaHelper::canUnlock)
                            .addDescriptionLine(DESCRIPTION)
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ChargeComponent.getTooltip(CHARGE_TIME),
                                    ContinuousComponent.getTooltip(CAGE_TICKS),
                                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(POP_DAMAGE)))
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/awa/bubble_cage.png"))
                            .build("awakenawakennomi"));

    private final ChargeComponent chargeComponent;
    private final ContinuousComponent continuousComponent;
    private final ProjectileComponent projectileComponent;
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;

    /** A shot bubble is still flying: the ability can't be charged again until it is gone. */
    private boolean bubbleOut = false;
    /**
     * Non-null only between startCage and onCageEnd.
     */
    @Nullable
    private LivingEntity caged = null;
    /**
     * The position of the target at the moment it was caught; onCageTick moves the target back
     * here every tick.
     */
    @Nullable
    private Vec3 cagePos = null;

    public BubbleCageAbility(AbilityCore<BubbleCageAbility> core) {
        super(core);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addEndEvent(this::onChargeEnd);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onCageStart)
                .addTickEvent(this::onCageTick)
                .addEndEvent(this::onCageEnd);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);
        // Every component is added to the ability so that the events registered on it take part.
        this.addComponents(this.chargeComponent, this.continuousComponent, this.projectileComponent,
                this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    /**
     * Handles three cases. If a cage is holding, using the ability pops it early, and
     * stopContinuity runs onCageEnd, so the early pop still deals damage and starts the full
     * cooldown. If the ability is charging or a bubble is still out, the use is ignored. Otherwise
     * a new charge starts.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (this.chargeComponent.isCharging() || this.bubbleOut)
            return;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, CHARGE_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.BUBBLE_CAGE_CHARGE.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
    }

    private BubbleCageProjectile createProjectile(LivingEntity entity) {
        return new BubbleCageProjectile(entity.m_9236_(), entity, this);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // bubbleOut is set before shooting, so a use while the bubble flies is ignored until
        // onBubbleGone clears it.
        this.bubbleOut = true;
        this.projectileComponent.shoot(entity, SPEED, 0);
    }

    /** Called by the bubble when it touches a living entity: shuts it inside the cage. */
    public void startCage(LivingEntity owner, LivingEntity target) {
        // Ignores a second touch while a cage already holds, a touch of the owner, and any target
        // for which m_6084_ is false.
        if (this.continuousComponent.isContinuous() || target == owner || !target.m_6084_())
            return;
        this.caged = target;
        // The position is stored before continuity starts, because the start and tick events need
        // both fields from the very first tick.
        this.cagePos = target.m_20182_();
        this.continuousComponent.startContinuity(owner, CAGE_TICKS);
    }

    /** Called by the bubble when it is removed; one that caught nobody just pops. */
    public void onBubbleGone(BubbleCageProjectile bubble, @Nullable LivingEntity owner) {
        // This is cleared on every removal, including a bubble that caught someone, so that
        // charging is possible again once the cage ends.
        this.bubbleOut = false;
        // Removal after a catch is not treated as a miss, and without an owner there is no sound
        // and no cooldown.
        if (this.continuousComponent.isContinuous() || owner == null)
            return;
        bubble.m_9236_().m_5594_(null, bubble.m_20183_(), AwakenSounds.BUBBLE_CAGE_POP.get(), SoundSource.PLAYERS, 1.0F, 1.2F);
        this.cooldownComponent.startCooldown(owner, MISS_COOLDOWN);
    }

    private void onCageStart(LivingEntity entity, IAbility ability) {
        // Continuity started without a caught target just skips the wash and the trap sound.
        if (this.caged == null)
            return;
        AwaHelper.wash(this.caged, WASH_TICKS);
        entity.m_9236_().m_5594_(null, this.caged.m_20183_(), AwakenSounds.BUBBLE_CAGE_TRAP.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
    }

    private void onCageTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        LivingEntity target = this.caged;
        // A target that is gone, fails m_6084_ or is in another level ends the cage;
        // stopContinuity then runs onCageEnd, which starts the full COOLDOWN.
        if (target == null || !target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // The bubble holds the target where it was caught
        target.m_6021_(this.cagePos.f_82479_, this.cagePos.f_82480_, this.cagePos.f_82481_);
        // Clearing motion each tick keeps the target from drifting between the position resets.
        AbilityHelper.setDeltaMovement(target, 0, 0, 0);
        // Washing every tick keeps the target at 100 ticks of Washed, and wash never shortens a
        // longer Washed already on it.
        AwaHelper.wash(target, WASH_TICKS);
        // Particles appear on every fourth value of the target's f_19797_, not every tick.
        if (target.f_19797_ % 4 == 0)
            WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.RELAX_HOUR.get(), target,
                    target.m_20185_(), target.m_20186_(), target.m_20189_());
    }

    private void onCageEnd(LivingEntity entity, IAbility ability) {
        LivingEntity target = this.caged;
        // Both fields are cleared first, so the next startCage finds empty state however the cage
        // ended: by timer, early pop or lost target.
        this.caged = null;
        this.cagePos = null;
        // Damage and wash apply only to a target that still passes m_6084_ and only when m_5776_
        // is false; otherwise the cage ends silently.
        if (target != null && target.m_6084_() && !entity.m_9236_().m_5776_()) {
            entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.BUBBLE_CAGE_POP.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(POP_DAMAGE));
            AwaHelper.wash(target, WASH_TICKS);
        }
        // The full cooldown starts on every end, even when the target was lost.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
