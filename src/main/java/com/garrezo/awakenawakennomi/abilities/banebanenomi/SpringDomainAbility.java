/*
 * Runs a spring-floor zone ability: on each server-side continuity tick while the zone is up,
 * every tracked entity is pushed according to whether it is an ally of the user. Entities join
 * tracking through the zone's periodic effect pass or through the static onLanding hook, which
 * reaches running domains through the ACTIVE set. Allies get hidden fall immunity and a
 * jump-height modifier and are bounced off floors, walls and ceilings, while enemies are launched
 * in random directions. Per-entity position, step and bounce-time maps drive wall detection and
 * debouncing. Leaving the zone or ending the ability strips the effect and modifier and clears
 * this state.
 */
package com.garrezo.awakenawakennomi.abilities.banebanenomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class SpringDomainAbility extends ZoneAbility {
    /**
     * The cooldown, charge and radius figures passed here only build tooltip lines, and the unlock
     * check is delegated to BaneHelper.
     */
    public static final RegistryObject<AbilityCore<SpringDomainAbility>> INSTANCE = AwakenRegistry.registerAbility("spring_domain", "Spring Domain", (name, core) -> {
        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", name, new Pair[]{ImmutablePair.of("Turns the floor into springs, allies bounce around freely and take no fall damage while enemies get thrown around and take fall damage.", null)});
        return new AbilityCore.Builder(name, core, AbilityCategory.DEVIL_FRUITS, SpringDomainAbility::new).addDescriptionLine(description).setUnlockCheck(BaneHelper::canUnlock).setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bane/spring_domain.png")).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(2400.0F), ChargeComponent.getTooltip(60.0F, 240.0F), AwakenTooltipHelper.getZoneRadiusTooltip(128)).build("awakenawakennomi");
    });
    private static final int SCAN_TICKS = 10;
    private static final double ENEMY_FLING = 0.9;
    private static final double BOUNCE = 1.3;
    private static final double WALL_BOUNCE = 0.9;
    private static final double JUMP_BONUS = 1.5;
    /**
     * Fixed id so the jump modifier can be found, and so added at most once, and removed later
     * without keeping a reference to it.
     */
    private static final UUID JUMP_UUID = UUID.fromString("b1f6a2e4-7c3d-4e8a-9f21-5d0c442a1b7e");
    private static final int BOUNCE_DEBOUNCE = 3;
    private static final double WALL_MIN_STEP = 0.12;
    private static final double WALL_STOPPED_SHARE = 0.35;
    private static final double WALL_PROBE = 0.4;
    private static final TargetPredicate ALLIES = new TargetPredicate().testFriendlyFaction();
    /**
     * Domains that are currently continuous, registered on each tick and removed on end; weak keys
     * let a dropped ability instance be collected even if it never ended cleanly.
     */
    private static final Set<SpringDomainAbility> ACTIVE = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Entities to react to each tick, keyed by UUID so repeated scans or landings of the same
     * entity overwrite instead of duplicating.
     */
    private final Map<UUID, LivingEntity> members = new HashMap<>();
    private final Map<UUID, Long> lastBounce = new HashMap<>();
    /**
     * Position seen at the previous react call; the difference to the current position gives the
     * step used for wall detection.
     */
    private final Map<UUID, Vec3> lastPosition = new HashMap<>();
    private final Map<UUID, Vec3> lastStep = new HashMap<>();
    /**
     * Zone user, refreshed from every callback so the static onLanding path can run ally checks
     * and react without a user argument.
     */
    private LivingEntity owner;

    public SpringDomainAbility(AbilityCore<SpringDomainAbility> core) {
        super(core);
        this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.SPRING_DOMAIN_CREATE, AwakenSounds.SPRING_DOMAIN_CHARGE, AwakenSounds.SPRING_DOMAIN_EXPAND, AwakenSounds.SPRING_DOMAIN_END).volumes(2.0F, 0.8F,2.0F, 1.5F).intervalClip(3.0F));
       this.zoneColor = BaneHelper.SPHERE_COLOR;
        // applyEffectOnUser makes the user a member too; isAlly treats the user as an ally, so the
        // user gets the same bounces and immunity.
        this.applyEffectOnUser = true;
        this.targetsCheck = new TargetPredicate();
        // Effect passes, and thus new members and refreshed ally buffs, come every 10 ticks, while
        // react runs on every continuity tick.
        this.setEffectsTickInterval(10);
        this.enableBlockOverlay = true;
        this.overlayArgb = BaneHelper.BLOCK_OVERLAY_COLOR.getRGB();
    }

    /**
     * Registers a scanned entity for per-tick reactions; enemies are only stored, their flinging
     * happens in react.
     */
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        this.owner = owner;
        this.members.put(target.m_20148_(), target);
        if (this.isAlly(owner, target)) {
            this.equipAlly(target);
        }

    }

    protected void onContinuityTick(LivingEntity entity, IAbility ability) {
        super.onContinuityTick(entity, ability);
        // Physics and state changes run only on the server side.
        if (!entity.m_9236_().m_5776_() && this.isContinuous()) {
            this.owner = entity;
            ACTIVE.add(this);
            // Iterates a copy because react can call onEntityLeavesZone, which removes entries
            // from members.
            for(LivingEntity member : new ArrayList<>(this.members.values())) {
                this.react(entity, member);
            }

        }
    }

    protected void onContinuityEnd(LivingEntity entity, IAbility ability) {
        super.onContinuityEnd(entity, ability);
        ACTIVE.remove(this);
        // Copy again, since onEntityLeavesZone removes from members while the loop runs.
        for(LivingEntity member : new ArrayList<>(this.members.values())) {
            this.onEntityLeavesZone(entity, member);
        }

        this.members.clear();
        this.lastBounce.clear();
        this.lastPosition.clear();
        this.lastStep.clear();
        this.owner = null;
    }

    /**
     * Lets a landing be handled at once by every running domain in the same level whose zone
     * contains the entity, even before the next scan adds it. Returns true if at least one such
     * domain counts it as an ally; false when no domain matches or all treat it as an enemy.
     */
    public static boolean onLanding(LivingEntity entity) {
        boolean friendly = false;
        for(SpringDomainAbility domain : new ArrayList<>(ACTIVE)) {
            LivingEntity owner = domain.owner;
            if (owner != null && domain.isContinuous() && owner.m_9236_() == entity.m_9236_() && domain.isEntityInZone(entity)) {
                domain.members.put(entity.m_20148_(), entity);
                boolean ally = domain.isAlly(owner, entity);
                if (ally) {
                    domain.equipAlly(entity);
                }

                domain.react(owner, entity);
                friendly |= ally;
            }
        }

        return friendly;
    }

    /**
     * The user is always an ally of its own domain; others are judged by the friendly-faction
     * predicate.
     */
    private boolean isAlly(LivingEntity owner, LivingEntity target) {
        return target == owner || ALLIES.test(owner, target);
    }

    private void equipAlly(LivingEntity target) {
        // Immunity lasts the zone's remaining time plus 10 ticks, so it does not lapse between
        // effect passes; it is created hidden, with no particles or icon.
        int duration = (int)this.zoneTime + 10;
        target.m_7292_(new MobEffectInstance((MobEffect) AwakenEffects.FALL_DAMAGE_IMMUNITY.get(), duration, 0, false, false, false));
        AttributeInstance jump = target.m_21051_((Attribute) ModAttributes.JUMP_HEIGHT.get());
        // Adding the same UUID again would fail or stack, so the modifier is added only when
        // absent. MULTIPLY_BASE with 1.5 adds 1.5 times the base value, e.g. a base of 1.0 becomes
        // 2.5.
        if (jump != null && jump.m_22111_(JUMP_UUID) == null) {
            jump.m_22118_(new AttributeModifier(JUMP_UUID, "Spring Domain Jump", 1.5, AttributeModifier.Operation.MULTIPLY_BASE));
        }

    }

    /**
     * Records movement history, then flings enemies or bounces allies. A dead, removed or
     * out-of-zone entity is untracked instead. Extra calls from onLanding also update the history,
     * so a step can span less than a tick.
     */
    private void react(LivingEntity owner, LivingEntity target) {
        UUID id = target.m_20148_();
        if (target.m_6084_() && !target.m_213877_() && this.isEntityInZone(target)) {
            Vec3 position = target.m_20182_();
            Vec3 previous = (Vec3)this.lastPosition.put(id, position);
            // The first call for an entity has no history and yields a zero step, which hitWall
            // then cannot use because before stays null.
            Vec3 step = previous == null ? Vec3.f_82478_ : position.m_82546_(previous);
            Vec3 before = (Vec3)this.lastStep.put(id, step);
            if (!this.isAlly(owner, target)) {
                this.flingEnemy(target);
            } else if (target != owner || !BaneHelper.hasSpringHopperActive(target)) {
                if (target.f_19862_ || this.hitWall(target, before, step)) {
                    // A detected stop uses the previous step as the direction into the wall; a
                    // reported collision, or no history, falls back to the look direction.
                    Vec3 into = !target.f_19862_ && before != null ? before : target.m_20154_();
                    Vec3 flat = new Vec3(into.f_82479_, 0.0, into.f_82481_);
                    // Looking straight up or down gives no horizontal direction, so no rebound is
                    // applied.
                    if (flat.m_82556_() > 1.0E-6) {
                        flat = flat.m_82541_();
                        // Reverses the horizontal direction at 0.9 speed while keeping the current
                        // vertical velocity.
                        AbilityHelper.setDeltaMovement(target, -flat.f_82479_ * 0.9, target.m_20184_().f_82480_, -flat.f_82481_ * 0.9);
                        target.m_9236_().m_5594_(null, target.m_20183_(), (SoundEvent) ModSounds.SPRING_SFX.get(), SoundSource.PLAYERS, 0.5F, 1.5F);
                    }
                }

                if (target.m_20096_()) {
                    // A rejected bounce ends the call; the ceiling branch is skipped anyway
                    // because the entity is on the ground.
                    if (!this.debounce(target)) {
                        return;
                    }

                    Vec3 motion = target.m_20184_();
                    AbilityHelper.setDeltaMovement(target, motion.f_82479_, 1.3, motion.f_82481_);
                    // Pitch is a random value in [0,1) plus 0.3, clamped to 0.5..1.5, so it lands
                    // between 0.5 and 1.3.
                    target.m_9236_().m_5594_(null, target.m_20183_(), (SoundEvent) ModSounds.SPRING_SFX.get(), SoundSource.PLAYERS, 1.0F, (float)Mth.m_14008_(target.m_217043_().m_188500_() + 0.3, 0.5, 1.5));
                } else if (target.f_19863_) {
                    Vec3 motion = target.m_20184_();
                    AbilityHelper.setDeltaMovement(target, motion.f_82479_, -1.0, motion.f_82481_);
                    target.m_9236_().m_5594_(null, target.m_20183_(), (SoundEvent) ModSounds.SPRING_SFX.get(), SoundSource.PLAYERS, 0.5F, 0.8F);
                }

            }
        } else {
            this.onEntityLeavesZone(owner, target);
        }
    }

    // A sudden stop of horizontal movement next to a block counts as running into a wall.
    private boolean hitWall(LivingEntity target, Vec3 before, Vec3 step) {
        if (before == null) {
            return false;
        } else {
            double was = before.m_165924_();
            // Needs a previous horizontal step of at least 0.12 that shrank to at most 35% of it:
            // 0.30 then 0.05 passes (0.05 <= 0.105), while 0.30 then 0.15 does not.
            if (!(was < 0.12) && !(step.m_165924_() > was * 0.35)) {
                AABB box = target.m_20191_();
                // noCollision is false when the box, shifted 0.4 toward the previous movement
                // along that axis, overlaps a block; near-zero components are not probed.
                boolean blockedX = Math.abs(before.f_82479_) > 0.001 && !target.m_9236_().m_45756_(target, box.m_82386_(Math.signum(before.f_82479_) * 0.4, 0.0, 0.0));
                boolean blockedZ = Math.abs(before.f_82481_) > 0.001 && !target.m_9236_().m_45756_(target, box.m_82386_(0.0, 0.0, Math.signum(before.f_82481_) * 0.4));
                return blockedX || blockedZ;
            } else {
                return false;
            }
        }
    }

    /**
     * Allows one bounce per entity per 3 game ticks: with a last bounce at 100, ticks 101 and 102
     * are rejected and 103 is accepted and recorded.
     */
    private boolean debounce(LivingEntity target) {
        long now = target.m_9236_().m_46467_();
        Long last = (Long)this.lastBounce.get(target.m_20148_());
        if (last != null && now - last < 3L) {
            return false;
        } else {
            this.lastBounce.put(target.m_20148_(), now);
            return true;
        }
    }

    /**
     * Only grounded enemies are thrown, debounced like ally bounces.
     */
    private void flingEnemy(LivingEntity target) {
        if (!target.m_9236_().m_5776_() && target.m_20096_()) {
            if (!this.debounce(target)) {
                return;
            }

            // Random heading in [0, 2π) with horizontal speed 0.9 and upward speed 1.3.
            double angle = target.m_217043_().m_188500_() * Math.PI * 2.0;
            AbilityHelper.setDeltaMovement(target, Math.cos(angle) * 0.9, 1.3, Math.sin(angle) * 0.9);
            target.m_9236_().m_5594_(null, target.m_20183_(), (SoundEvent) ModSounds.SPRING_SFX.get(), SoundSource.PLAYERS, 1.0F, (float)Mth.m_14008_(target.m_217043_().m_188500_() + 0.3, 0.5, 1.5));
        }
    }

    /**
     * Runs for allies and enemies alike; removing an absent effect or modifier is a harmless
     * no-op, so untracking need not know the entity's side.
     */
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        UUID id = target.m_20148_();
        this.members.remove(id);
        this.lastBounce.remove(id);
        this.lastPosition.remove(id);
        this.lastStep.remove(id);
        target.m_21195_((MobEffect)AwakenEffects.FALL_DAMAGE_IMMUNITY.get());
        AttributeInstance jump = target.m_21051_((Attribute)ModAttributes.JUMP_HEIGHT.get());
        if (jump != null) {
            jump.m_22120_(JUMP_UUID);
        }

    }

    /**
     * Hands the fall-immunity effect to the zone base for clearing when the zone ends.
     */
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        List<MobEffect> effects = new ArrayList<>();
        effects.add((MobEffect)AwakenEffects.FALL_DAMAGE_IMMUNITY.get());
        return effects;
    }
}
