/*
 * Runs a targeted hunt. On use it picks one enemy along the user's line of sight, gathers up to
 * MAX_BEASTS nearby animals and monsters, marks the prey and starts a continuous phase of
 * HUNT_TICKS. The prey, the beast list and a tick counter are shared by onUse, onHuntTick and
 * onHuntEnd, which run in that order. Each tick drops dead beasts. Every STEER_INTERVAL ticks the
 * beasts are re-steered, and every TRAMPLE_INTERVAL ticks the non-biting ones near the prey deal
 * damage. Using the ability again mid-hunt ends the hunt, and the end event releases the beasts
 * and starts the full cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.hisohisonomi;

import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public class CallOfTheWildAbility extends Ability {

    /**
     * Reach of the line-of-sight search in findTarget. It also sets the squared distance limit of
     * 32*32 = 1024 passed to the hit test.
     */
    public static final float TARGET_RANGE = 32;
    /**
     * Half-size of the box around the user that findBeasts searches. The squared-distance check
     * there trims the box's corners down to a 32-block sphere.
     */
    public static final double CALL_RADIUS = 32;
    /**
     * Cap on the called herd: findBeasts sorts by distance and keeps the nearest 16.
     */
    public static final int MAX_BEASTS = 16;

    // ---- Balance cells ----
    /** Hunt duration: 30 seconds. */
    private static final int HUNT_TICKS = 30 * 20;
    /**
     * Full cooldown in ticks (90 seconds). It is started only from onHuntEnd, so it runs after the
     * hunt ends rather than at cast.
     */
    private static final float COOLDOWN = 90 * 20;
    /**
     * Short 2-second cooldown for a cast that found no target or no beasts; no hunt starts in
     * those cases.
     */
    private static final float MISS_COOLDOWN = 2 * 20;
    /** Damage the stampede deals, per beast trampling the target, every second. */
    public static final float TRAMPLE_DAMAGE_PER_BEAST = 4;
    /** Cap on the beasts counted for one trample. */
    private static final int MAX_TRAMPLERS = 8;
    /** How close (blocks) a beast must be to deal its trample share. */
    private static final double TRAMPLE_REACH = 1;
    /**
     * huntTicks counts from 1, so steer runs at ticks 10, 20, 30 and so on, on top of the steer
     * made at cast.
     */
    private static final int STEER_INTERVAL = 10;
    /**
     * At 20 ticks, trample runs once a second at huntTicks 20, 40 and so on, so a 600-tick hunt
     * gives up to 30 hits.
     */
    private static final int TRAMPLE_INTERVAL = 20;
    /** Navigation speed of the beasts that run the prey down. */
    private static final double BEAST_SPEED = 1.6;
    /** Length of the cast animation. */
    private static final int POSE_TICKS = 20;

    // ---- Abilities & stats ----
    public static final RegistryObject<AbilityCore<CallOfTheWildAbility>> INSTANCE = AwakenRegistry.registerAbility(
        "call_of_the_wild",
        "Call of the Wild",
        (id, name) -> new AbilityCore.Builder<>(
            id,
            name,
            AbilityCategory.DEVIL_FRUITS,
            CallOfTheWildAbility::new)
                .setUnlockCheck(HisoHelper::canUnlock)
                .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    Pair.of("Calls every animal and monster nearby to hunt down one enemy", null),
                    Pair.of("Beasts that can't bite trample the target instead.", null)))
                .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(HUNT_TICKS),
                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, TARGET_RANGE, TARGET_RANGE)
                                            .build().getStatDescription(),
                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_BEASTS_CALLED, MAX_BEASTS, MAX_BEASTS)
                                            .build().getStatDescription(),
                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_TRAMPLE_DAMAGE, TRAMPLE_DAMAGE_PER_BEAST, TRAMPLE_DAMAGE_PER_BEAST)
                                            .build().getStatDescription())
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setSourceType(SourceType.PHYSICAL)
                .setIcon(new ResourceLocation("awakenawakennomi",
                    "textures/abilities/hiso/call_of_the_wild.png"))
                .build("awakenawakennomi"));

    /**
     * Continuous mode drives the hunt. onHuntTick runs each tick while it is active, and onHuntEnd
     * runs when it stops, whether by timeout, by a recast or by a break condition in the tick.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
        .addTickEvent(this::onHuntTick)
        .addEndEvent(this::onHuntEnd);
    /**
     * Used by trample to hurt the prey in this ability's name.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Per-cast mutable state, reset in {@link #onUse}: the hunt's events are
     *  registered once with the component, so anything they read must be
     *  rebound here every hunt. */
    private LivingEntity prey = null;
    /**
     * Mobs called at cast. onHuntTick prunes the dead ones and onHuntEnd clears the list.
     */
    private final List<Mob> beasts = new ArrayList<>();
    /** Hunt tick counter. */
    private int huntTicks = 0;

    /**
     * The AkumaStates check gates every cast. The three components are registered here so the
     * ability can drive them, and onUse is the only use handler.
     */
    public CallOfTheWildAbility(AbilityCore<CallOfTheWildAbility> core) {
        super(core);
        this.addCanUseCheck(AkumaStates::canBeHeard);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // A second use during a hunt cancels it: stopping continuity fires onHuntEnd, which frees
        // the beasts and starts the full cooldown.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        LivingEntity target = findTarget(entity);
        if (target == null) {
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // Beasts are searched only once a target exists, and the target itself is excluded from
        // the herd.
        List<Mob> found = findBeasts(entity, target);
        if (found.isEmpty()) {
            WyHelper.sendMessage(entity,
                Component.m_237115_(AwakenI18nAbilities.ABILITY_MESSAGE_NO_BEASTS), true);
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // Hunt state is rebound only after both searches succeed, so a failed cast leaves the
        // fields as the last onHuntEnd left them.
        this.prey = target;
        this.beasts.clear();
        this.beasts.addAll(found);
        // Reset so the interval checks in onHuntTick count from this hunt's start.
        this.huntTicks = 0;

        // Mark the prey for the whole hunt.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, HUNT_TICKS, 0, false, false));

        // The cast: a scream with its sound.
        this.animationComponent.start(entity, ModAnimations.SCREAM, POSE_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.CALL_OF_THE_WILD.get(),
            SoundSource.PLAYERS, 3f, 1f);
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // A particle above the head of every called beast.
            for (Mob beast : this.beasts)
                serverLevel.m_8767_(ParticleTypes.f_123792_,
                    beast.m_20185_(), beast.m_20186_() + beast.m_20206_() + 0.3, beast.m_20189_(),
                    1, 0.2, 0.1, 0.2, 0.0);
        }
        // Send the herd after the prey right away.
        steer();

        // Started last, after the state is set and the herd is steered, because the tick and end
        // events read prey and beasts.
        this.continuousComponent.triggerContinuity(entity, HUNT_TICKS);
    }

    private void onHuntTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // The hunt breaks off once the prey is gone, dead or in another level.
        if (this.prey == null || !this.prey.m_6084_() || this.prey.m_9236_() != entity.m_9236_()) {
            // Stopping here runs onHuntEnd, which releases the beasts and still starts the full
            // 90-second cooldown even though the hunt was cut short.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Dead beasts are dropped so steer and trample act only on living ones. If none remain,
        // the hunt ends early.
        this.beasts.removeIf(beast -> !beast.m_6084_());
        if (this.beasts.isEmpty()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Incremented before the modulo checks, so the first tick is 1 and no extra steer or
        // trample lands on the cast tick.
        this.huntTicks++;
        if (this.huntTicks % STEER_INTERVAL == 0)
            steer();
        if (this.huntTicks % TRAMPLE_INTERVAL == 0)
            trample(entity);
    }

    /**
     * Runs once each time continuity stops. It starts the 90-second cooldown, so every hunt that
     * began ends with the full cooldown.
     */
    private void onHuntEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;

        // The beasts lose the scent.
        for (Mob beast : this.beasts) {
            if (beast.m_6084_()) {
                // Only beasts still aimed at this prey have their target cleared, so a beast that
                // switched to another target keeps it. Every living beast's navigation is stopped
                // either way.
                if (beast.m_5448_() == this.prey)
                    beast.m_6710_(null);
                beast.m_21573_().m_26573_();
            }
        }
        // Removes the marking effect given at cast, for hunts that end before it runs out.
        if (this.prey != null)
            this.prey.m_21195_(MobEffects.f_19619_);
        this.beasts.clear();
        this.prey = null;

        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Beasts that can bite target the prey; the rest run to it at
     *  {@link #BEAST_SPEED}. */
    private void steer() {
        // Each steer renews a speed effect lasting twice the interval (20 ticks), so it overlaps
        // into the next steer and stays on for the whole hunt.
        for (Mob beast : this.beasts) {
            // Short speed boost, renewed on every steer.
            beast.m_7292_(new MobEffectInstance(MobEffects.f_19596_, STEER_INTERVAL * 2, 1, false, false));
            // Biters get the prey as their attack target. The others are only sent toward it and
            // deal their damage through trample.
            if (canBite(beast))
                beast.m_6710_(this.prey);
            else
                beast.m_21573_().m_5624_(this.prey, BEAST_SPEED);
        }
    }

    /** One second's worth of stomping from the non-biting beasts gathered
     *  around the prey, scaled by {@link AwakenAbilityHelper#scaledDamage}. */
    private void trample(LivingEntity entity) {
        // The prey's box grown by TRAMPLE_REACH on every side; a beast counts when its own box
        // intersects this one.
        AABB reach = this.prey.m_20191_().m_82400_(TRAMPLE_REACH);
        int tramplers = 0;
        for (Mob beast : this.beasts) {
            if (!canBite(beast) && beast.m_20191_().m_82381_(reach))
                tramplers++;
        }
        // Example: 11 non-biting beasts in reach count as 8, giving scaledDamage(4 * 8 = 32).
        // Biting beasts never add to the count.
        tramplers = Math.min(tramplers, MAX_TRAMPLERS);
        // No damage and no sound when no trampler is close.
        if (tramplers == 0)
            return;
        this.dealDamageComponent.hurtTarget(entity, this.prey,
            AwakenAbilityHelper.scaledDamage(TRAMPLE_DAMAGE_PER_BEAST * tramplers));
        this.prey.m_9236_().m_5594_(null, this.prey.m_20183_(), SoundEvents.f_12361_,
            SoundSource.PLAYERS, 1f, 1.2f);
    }

    /** Enemies and neutral mobs attack the prey themselves; other beasts trample. */
    private static boolean canBite(Mob beast) {
        // Any mob that is neither Enemy nor NeutralMob tramples instead of attacking.
        return beast instanceof Enemy || beast instanceof NeutralMob;
    }

    /** Living animals and monsters in range, nearest first, capped at {@link #MAX_BEASTS}.
     *  Excluded: the prey, beasts already taken by a master, silenced beasts,
     *  tamed companions and boss-tagged beasts. */
    private static List<Mob> findBeasts(LivingEntity entity, LivingEntity target) {
        // Squared distance is compared to avoid a square root per mob.
        double radiusSq = CALL_RADIUS * CALL_RADIUS;
        // The query covers a cube of side 64 around the user. The predicate keeps only the mobs
        // listed above that are also within 32 blocks in a straight line.
        List<Mob> found = entity.m_9236_().m_6443_(Mob.class,
            entity.m_20191_().m_82400_(CALL_RADIUS),
            mob -> mob != target
                && mob.m_6084_()
                && (mob instanceof Animal || mob instanceof Enemy)
                && !(mob instanceof TamableAnimal tamable && tamable.m_21824_())
                && !Masters.isTaken(mob, entity)
                && !AkumaStates.silenced(mob)
                && !mob.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)
                && mob.m_20280_(entity) <= radiusSq);
        // Sorting nearest first makes the cap keep the closest beasts.
        found.sort(Comparator.comparingDouble(mob -> mob.m_20280_(entity)));
        // Past the cap, the first 16 are copied into a new list. With 16 or fewer, the query's own
        // list is returned.
        return found.size() > MAX_BEASTS ? new ArrayList<>(found.subList(0, MAX_BEASTS)) : found;
    }

    /** The nearest living enemy along the user's line of sight within
     *  {@link #TARGET_RANGE}, or null. */
    private static LivingEntity findTarget(LivingEntity entity) {
        // Builds a segment from the eye, 32 blocks along the look direction. The search box is the
        // user's box stretched along that vector and grown by 1 block.
        Vec3 eye = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(TARGET_RANGE));
        AABB box = entity.m_20191_()
            .m_82369_(look.m_82490_(TARGET_RANGE))
            .m_82400_(1.0D);
        // Only living members of the user's enemy factions are accepted, and the last argument
        // caps the squared distance at 1024.
        EntityHitResult hit = ProjectileUtil.m_37287_(entity, eye, end, box,
            e -> e != entity
                && e instanceof LivingEntity living
                && living.m_6084_()
                && ModEntityPredicates.getEnemyFactions(entity).test(e),
            TARGET_RANGE * TARGET_RANGE);
        // Returns null when nothing was hit or the hit is not a LivingEntity.
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }
}
