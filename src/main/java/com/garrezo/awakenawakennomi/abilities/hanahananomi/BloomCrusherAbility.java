package com.garrezo.awakenawakennomi.abilities.hanahananomi;

import com.garrezo.awakenawakennomi.entities.abilities.hana.GiantHandEntity;
import com.garrezo.awakenawakennomi.entities.mobs.ability.hana.DiosaFleurCloneEntity;
import com.garrezo.awakenawakennomi.init.AwakenEntities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.hana.HanaHelper;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Bloom Crusher — after a full charge, a giant hand bursts out of the ground under the
 * first enemy in line, grabs it and holds it in place. When the hold ends the hand slams
 * the target into the ground, dealing heavy damage. The Diosa Fleur clone (if out) joins
 * the crush with a heavier hit, and nearby enemies get hands of their own when the clone
 * is out or Mil Fleur is active.
 *
 * The full cooldown is only started once the hold ends with the target crushed; a short
 * charge, a miss or a lost target only give a short lockout.
 */
public class BloomCrusherAbility extends Ability {
    /**
     * Base crush damage per victim. It goes through scaledDamage both in the tooltip and when the
     * hit lands.
     */
    public static final float DAMAGE = 100.0f;
    // With the Diosa Fleur clone joining, the crush damage is multiplied by this.
    public static final float CLONE_MULTIPLIER = 1.5f;

    /**
     * Length of the line search used to pick the grabbed target. The search width is 2.
     */
    private static final double RANGE = 40;
    /**
     * Burst radius around the target when the clone is out but Mil Fleur is not.
     */
    private static final double CLONE_RADIUS = 4;
    /**
     * Burst radius while Mil Fleur is active. It wins over CLONE_RADIUS when both apply.
     */
    private static final double MIL_FLEUR_RADIUS = 8;
    /**
     * Distance within which a living Diosa Fleur clone is looked up to join the crush.
     */
    private static final double CLONE_REACH = 64;
    /**
     * Ticks the charge must actually run. onChargeEnd compares the counted ticks against this, and
     * the arm animation lasts this long too.
     */
    private static final int CHARGE_TIME = 20;
    // How long the hand holds the target before slamming it.
    private static final int HOLD_TICKS = 20;
    // A proper cooldown after the crush — it is a big attack, not a spammable one.
    private static final float COOLDOWN = 800.0f;
    // Only a short lockout when the grab missed or the charge was cut short.
    private static final float MISS_COOLDOWN = 40.0f;
    // How many ticks the giant hand takes to rise out of the ground.
    private static final int RISE_TICKS = 5;
    /**
     * Rise time for the extra hands spawned under nearby enemies. It is one tick quicker than the
     * main hand.
     */
    private static final int BURST_RISE_TICKS = 4;
    // Upper bound on the hands spawned by a single crush, including the main one.
    private static final int MAX_HANDS = 12;

    public static final RegistryObject<AbilityCore<BloomCrusherAbility>> INSTANCE = AwakenRegistry.registerAbility("bloom_crusher",
            "Bloom Crusher", (resourceLocation, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", resourceLocation, new Pair[]{ImmutablePair.of("Giant arms burst out of the ground under the targeted enemy, grab them and crush them into the ground.", null), ImmutablePair.of("The Diosa Fleur clone joins the crush, and while Mil Fleur is active every enemy around the target is crushed too." , null)});
                return new AbilityCore.Builder(resourceLocation, abilityName, AbilityCategory.DEVIL_FRUITS, BloomCrusherAbility::new)
                        .setUnlockCheck(HanaAwakenHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(CHARGE_TIME), RangeComponent.getTooltip((float) RANGE, RangeComponent.RangeType.LINE), DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST, SourceType.INDIRECT)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hana/bloom_crusher.png"))
                        .build("awakenawakennomi");
            });

    /**
     * The charge counts its own ticks, so a release before CHARGE_TIME can be told apart from a
     * full charge.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    /**
     * The crush itself happens only in onHoldEnd, when this hold finishes.
     */
    private final ContinuousComponent holdComponent = new ContinuousComponent(this)
            .addEndEvent(this::onHoldEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Reset on charge start and on charge end, so each charge counts from zero.
     */
    private int chargeTicks = 0;
    /**
     * held and hand are set together when a grab lands and cleared together at the start of
     * onHoldEnd.
     */
    private LivingEntity held = null;
    private GiantHandEntity hand = null;

    public BloomCrusherAbility(AbilityCore<BloomCrusherAbility> core) {
        super(core);

        this.addComponents(chargeComponent, holdComponent, rangeComponent, dealDamageComponent, animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Busy while the charge or the hold is running; the crush strikes once, when the hold ends.
        if (chargeComponent.isCharging() || holdComponent.isContinuous()) {
            return;
        }

        // Wind up the crush; it only goes off once the full charge elapses. No resource cost —
        // the cooldown alone gates reuse.
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS, CHARGE_TIME);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // The count is read and reset before the early return below, so no path leaves a stale
        // count behind.
        int charged = this.chargeTicks;
        this.chargeTicks = 0;
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Released before the charge completed: only a short lockout.
        if (charged < CHARGE_TIME) {
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // Fully charged: if there is something in the line of sight to grab, commit and grab it;
        // otherwise there is nothing to crush, so only a short lockout.

        List<LivingEntity> targets = rangeComponent.getTargetsInLine(entity, (float) RANGE, 2);
        // Only the first line target that passes m_6084_ is grabbed. Anything else is hit only by
        // the burst later.
        LivingEntity target = targets.stream().filter(LivingEntity::m_6084_).findFirst().orElse(null);
        // Nothing to grab means a message and the short lockout, with no hand and no stun.
        if (target == null) {
            WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // Note: the full cooldown is NOT started here — it only starts once the hold ends.

        this.held = target;

        // Brief stun so the target has to be held in the hand.
        target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), HOLD_TICKS + 10, 1, false, false));

        // The hand is kept so onHoldEnd can slam it. Burst hands are never stored.
        this.hand = spawnHand(entity, target, false);

        // Blossom effect on the grabbed target.
        HanaHelper.spawnBlossomEffect(target);

        // Hold the target in the grip for HOLD_TICKS, then crush it.
        this.holdComponent.startContinuity(entity, HOLD_TICKS);
    }

    private void onHoldEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        // Both fields are cleared before anything else, so a second end event finds nothing to
        // crush.
        LivingEntity target = this.held;
        GiantHandEntity heldHand = this.hand;
        this.held = null;
        this.hand = null;
        // The hand slams even when the target is gone below, so the visual always finishes.
        if (heldHand != null && heldHand.m_6084_()) {
            heldHand.slam();
        }

        // A lost target, or one now in another level than the user, deals no damage and only gives
        // the short lockout.
        if (target == null || !target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // Diosa Fleur clone (if out) joins the crush and carries its own heavier hit.
        DiosaFleurCloneEntity clone = HanaAwakenHelper.getLivingClone(entity, CLONE_REACH);
        boolean milFleur = HanaAwakenHelper.isMilFleurActive(entity);
        // With the clone joining, the crush hits harder by CLONE_MULTIPLIER.
        float hitDamage = clone != null ? DAMAGE * CLONE_MULTIPLIER : DAMAGE;
        // Examples: Mil Fleur with or without the clone gives 8, the clone alone gives 4, neither
        // gives 0 (only the held target is hit).
        double burstRadius = milFleur ? MIL_FLEUR_RADIUS : (clone != null ? CLONE_RADIUS : 0);

        // Insertion order keeps the held target first, and the set drops it when the area search
        // returns it again, so it is hit once.
        Set<LivingEntity> victims = new LinkedHashSet<>();
        victims.add(target);
        if (burstRadius > 0) {
            victims.addAll(TargetHelper.getEntitiesInArea(entity.m_9236_(), entity, target.m_20183_(), burstRadius,
                    TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class));
        }

        // The clone moves next to the target and swings at it.
        if (clone != null) {
            // The clone is moved before the damage loop, but it is still excluded from the victims
            // there.
            joinCrush(entity, clone, target);
        }

        // Starts at 1 to count the main hand, so at most 11 extra hands spawn for MAX_HANDS 12.
        int burst = 1;
        for (LivingEntity victim : victims) {
            // The area search can return the user and the clone, so both are skipped here.
            if (victim == entity || victim == clone || !victim.m_6084_()) {
                continue;
            }
            // Nearby enemies (but not the held target, which already has its grip) get a hand burst
            // of their own up out of the ground.
            if (victim != target && burst < MAX_HANDS) {
                spawnHand(entity, victim, true);
                burst++;
            }
            victim.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
            // Every victim takes the same hitDamage. With the clone that is 150 before scaling,
            // burst victims included.
            AwakenAbilityHelper.hurtBurst(dealDamageComponent, entity, victim, AwakenAbilityHelper.scaledDamage(hitDamage));
            // The vertical velocity is set to 1.1 for every victim, replacing any current motion.
            AbilityHelper.setDeltaMovement(victim, 0, 1.1, 0);
            HanaHelper.spawnBlossomEffect(victim);
        }

        // Played once per crush at the held target's position, not once per victim.
        entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.BLOOM_CRUSHER_SLAM.get(), SoundSource.PLAYERS, 3.0f, 1.0f);

        // The crush has landed, so the ability goes on cooldown now.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Spawns a giant hand associated with {@code user}, positioned under {@code target}.
     * The hand scales with the target's bounding box so big mobs get a proportionally
     * larger grip.
     *
     * @param burst true to spawn a quick-rising quick-slam burst (used for nearby
     *              enemies); false to spawn a slow-hold hand (used for the main
     *              target of the crush).
     */
    private static GiantHandEntity spawnHand(LivingEntity user, LivingEntity target, boolean burst) {
        // The cast needs a ServerLevel, so this is only called after the early-return checks in
        // onChargeEnd and onHoldEnd.
        ServerLevel level = (ServerLevel) user.m_9236_();
        float width = target.m_20205_();
        float height = target.m_20206_();
        // Fist is chunky so it feels weighty — roughly 80% of target height with a flat base.
        float handHeight = Math.max(2.0f, height * 0.8f + 0.5f);
        // Width 0.6 with handHeight 2.0 gives 1.0, raised to 1.2. Width 1.4 with handHeight 2.9
        // gives about 1.72.
        float radius = Math.max(1.2f, width * 0.5f + handHeight * 0.35f);
        // The angle is taken from the horizontal offset of the user relative to the target, so
        // each hand is turned according to where the user stands.
        float yaw = (float) Math.toDegrees(Mth.m_14136_(user.m_20185_() - target.m_20185_(), user.m_20189_() - target.m_20189_()));

        GiantHandEntity hand = new GiantHandEntity(AwakenEntities.GIANT_HAND.get(), level);
        hand.m_6034_(target.m_20185_(), target.m_20186_(), target.m_20189_());
        if (burst) {
            hand.initBurst(user, radius, handHeight, BURST_RISE_TICKS, yaw);
        } else {
            hand.initHold(user, radius, handHeight, RISE_TICKS, yaw);
        }
        level.m_7967_(hand);

        // Particles use the block below the target and are skipped when ground.m_60795_() holds.
        // The 40 particles spread over the hand radius.
        BlockState ground = level.m_8055_(target.m_20183_().m_7495_());
        if (!ground.m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground),
                    target.m_20185_(), target.m_20186_() + 0.2, target.m_20189_(), 40, radius, 0.3, radius, 0.15);
        }
        return hand;
    }

    /**
     * Moves the Diosa Fleur clone next to the held target, makes it target it and
     * swing its main hand so it looks like the clone pitched in.
     */
    private static void joinCrush(LivingEntity user, DiosaFleurCloneEntity clone, LivingEntity target) {
        // Place the clone 3 blocks from the target on the user's side, or along +X if the
        // user stands right on top of the target.
        net.minecraft.world.phys.Vec3 toUser = user.m_20182_().m_82546_(target.m_20182_());
        // The Y offset is dropped, so the clone lands at the target's height and the offset stays
        // horizontal.
        net.minecraft.world.phys.Vec3 flat = new net.minecraft.world.phys.Vec3(toUser.f_82479_, 0, toUser.f_82481_);
        net.minecraft.world.phys.Vec3 offset;
        // A squared length under 0.0001 means less than 0.01 blocks apart. Normalizing that would
        // be unstable, so a fixed +X offset is used.
        if (flat.m_82556_() < 0.0001) {
            offset = new net.minecraft.world.phys.Vec3(3, 0, 0);
        } else {
            // Example: with the user 6 blocks east of the target, the clone goes 3 blocks east of
            // the target.
            offset = flat.m_82541_().m_82490_(3.0);
        }
        clone.m_6021_(target.m_20185_() + offset.f_82479_, target.m_20186_(), target.m_20189_() + offset.f_82481_);
        clone.m_6710_(target);
        clone.m_6674_(net.minecraft.world.InteractionHand.MAIN_HAND);
    }
}
