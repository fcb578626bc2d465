/*
 * Implements a charged sand-sweep ability. Using it starts a charge, and the three charge events
 * below do the rest: start plays the animation and sound, each tick roots the caster, and end
 * either applies a short cooldown or runs the full sweep. The full sweep harvests quicksand for
 * the active kingdom, turns the harvested count into one ratio that scales damage, root time and
 * cooldown, then buries each enemy inside a forward rectangle. The only mutable state is
 * chargeTicks, which is reset at charge start and end and only paces the particles.
 */
package com.garrezo.awakenawakennomi.abilities.sunasunanomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Sabaku no Sousou.
 * <p>
 * After a 2-second charge (arm outstretched, user rooted in place) the ability
 * sweeps a 40-block line ahead of the user. Every enemy in the sweep is damaged,
 * pushed down and rooted.
 * <p>
 * When a {@link SabakuNoOkokuAbility Kingdom} is active, the quicksand inside the
 * sweep volume (up to 12 blocks below and 4 above the feet) is handed to it to
 * consume. The more blocks consumed, the higher the damage (25 to 150), the longer
 * the root and the longer the cooldown (300 to 700 ticks). An unfinished charge
 * goes on a short cooldown.
 *
 * @see SabakuNoOkokuAbility
 */
public class SabakuNoSousouAbility extends Ability {

    private static final int CHARGE_TIME = 40; // 2 seconds
    private static final float MIN_COOLDOWN = 300;
    private static final float MAX_COOLDOWN = 700;
    private static final float WHIFF_COOLDOWN = 60;

    private static final float FLOOR_DAMAGE = 25.0F;
    private static final float MAX_DAMAGE = 150.0F;
    /** Weight of each consumed block in the scaling ratio; the ratio saturates at about 1786 blocks. */
    private static final float DAMAGE_PER_BLOCK = 0.07F;

    private static final int SWEEP_LENGTH = 40;
    private static final int SWEEP_HALF_WIDTH = 9;
    private static final int HARVEST_UP = 4;
    private static final int HARVEST_DOWN = 12;

    private static final int MIN_ROOT_TICKS = 20;
    private static final int MAX_ROOT_TICKS = 60;

    public static final RegistryObject<AbilityCore<SabakuNoSousouAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "sabaku_no_sousou", "Sabaku no Sousou", (id, name) -> {
                // The three description lines are registered under this ability id; the damage
                // stat line below shows the 25 to 150 range.
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        new Pair[]{ImmutablePair.of("Rips the quicksand out of the desert and pushes it forward, burying everything it hits", (Object)null), ImmutablePair.of("Anything the sand reaches gets dragged under and held there.", (Object)null), ImmutablePair.of("Damage goes up with the sand swallowed, and the sand goes back into the field", (Object)null)});
                return (new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SabakuNoSousouAbility::new))
                        .addDescriptionLine(desc)
                        .setUnlockCheck(SunaAwakenHelper::canUnlock)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(new SourceType[]{SourceType.INTERNAL})
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/suna/sabaku_no_sousou.png"))
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(MAX_COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME),
                                RangeComponent.getTooltip(SWEEP_LENGTH, RangeComponent.RangeType.LINE),
                                (entity, ability) -> new
                                        AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, FLOOR_DAMAGE, MAX_DAMAGE).build().getStatDescription()
                        })
                        .build("awakenawakennomi");
            }
    );
    /**
     * The charge, tick and end events are wired here in the field initializer. That runs before
     * the constructor body, so the ChargeGuard built there always receives a non-null component.
     */
    private final ChargeComponent chargeComponent = (new ChargeComponent(this)).addStartEvent(this::onChargeStart).addTickEvent(this::onChargeTick).addEndEvent(this::onChargeEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /**
     * Counts ticks of the current charge. It is used only to emit particles on every fourth tick.
     */
    private int chargeTicks = 0;
    private final ChargeGuard chargeGuard;

    public SabakuNoSousouAbility(AbilityCore<SabakuNoSousouAbility> core) {
        super(core);
        this.chargeGuard = new ChargeGuard(this.chargeComponent);
        this.addComponents(new AbilityComponent<?>[]{this.chargeComponent, this.animationComponent, this.dealDamageComponent});
        // Both checks gate each use, so the caster must be dry and on the ground to begin
        // charging.
        this.addCanUseCheck(AbilityUseConditions::requiresDryUser);
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while a charge is already running does nothing, so a repeated press cannot restart
        // the 40-tick charge.
        if (!this.chargeComponent.isCharging()) {
            this.chargeComponent.startCharging(entity, (float) CHARGE_TIME);
        }

    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        // The animation and sound run only on the server. Passing a null player to playSound makes
        // the sound audible to every nearby player, including the caster.
        if (!entity.m_9236_().m_5776_()) {
            this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM);
            entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) AwakenSounds.SABAKU_NO_SOUSOU_CHARGE.get(), SoundSource.PLAYERS, 2.5F, 0.9F);
        }

    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        ++this.chargeTicks;
        // Re-applied on every tick with a 2-tick duration, so the caster stays rooted for the
        // whole charge and the root lapses almost as soon as charging stops.
        entity.m_7292_(new MobEffectInstance((MobEffect) ModEffects.MOVEMENT_BLOCKED.get(), 2, 1, false, false));
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        // One puff every 4 ticks gives 10 sand bursts over a full 40-tick charge.
        if (this.chargeTicks % 4 != 0) return;
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49992_.m_49966_()), entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(), 6, 0.6, 0.2, 0.6, 0.05);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        // The guard's result is read before chargeTicks is reset. It decides between the short
        // cooldown and the full sweep.
        boolean completed = this.chargeGuard.completed();
        this.chargeTicks = 0;
        if (!entity.m_9236_().m_5776_()) {
            if (!completed) {
                this.cooldownComponent.startCooldown(entity, WHIFF_COOLDOWN);
            } else {
                Vec3 origin = entity.m_20182_();
                Vec3 forward = horizontalLook(entity);
                // Harvesting happens before the ratio is computed because the consumed count is
                // its only input. With no active kingdom the count is 0, which gives the floor
                // values of 25 damage, 20 root ticks and a 300-tick cooldown.
                int consumed = harvestKingdom(entity, origin, forward);
                // For example, 500 consumed blocks gives 500 * 0.07 / 125 = 0.28. Any count of
                // 1786 or more clamps the ratio to 1.
                float ratio = Mth.m_14036_((float) consumed * DAMAGE_PER_BLOCK / 125.0F, 0.0F, 1.0F);
                // With ratio 0.28 this gives 25 + 35 = 60, which is the same as adding 0.07 damage
                // per block until the cap.
                float damage = 25.0F + ratio * 125.0F;
                // The cast truncates toward zero, so 0.28 gives 20 + 11 = 31 ticks. The root
                // reaches 60 only at a full ratio.
                int rootTicks = 20 + (int) (ratio * 40.0F);
                this.spawnSweepTrail(entity, origin, forward);
                entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) AwakenSounds.SABAKU_NO_SOUSOU_BURY.get(), SoundSource.PLAYERS, 3.0F, 0.85F);
                // One source object is shared by every target, so the logia bypass set on its
                // handler applies to all hits of this sweep.
                DamageSource source = this.dealDamageComponent.getDamageSource(entity);
                IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
                handler.bypassLogia();
                List<LivingEntity> targets = this.collectTargets(entity, origin, forward);
                for (LivingEntity target : targets) {
                    this.bury(entity, target, source, damage, rootTicks);
                }
                // With ratio 0.28 this gives 300 + 0.28 * 400 = 412 ticks.
                this.cooldownComponent.startCooldown(entity, MIN_COOLDOWN + ratio * (MAX_COOLDOWN - MIN_COOLDOWN));
            }

        }
    }

    /**
     * Buries one target: invulnerability frames are reset, the damage is dealt and
     * the target is pushed down and rooted. Rooted longer when more sand was consumed.
     */
    private void bury(LivingEntity user, LivingEntity target, DamageSource source, float damage, int rootTicks) {
        // Invulnerable targets are skipped entirely and receive neither damage nor the root
        // effects.
        if (EffectsHelper.isInvulnerable(target)) {
            return;
        }

        // These two fields are zeroed before the hit so that a target struck moments earlier still
        // takes this damage.
        target.f_20916_ = 0;
        target.f_19802_ = 0;
        this.dealDamageComponent.hurtTarget(user, target, AwakenAbilityHelper.scaledDamage(damage), source);
        // Horizontal speed is cut to 20% and vertical speed is forced to -0.55. The push is always
        // straight down, whatever the caster's facing.
        AbilityHelper.setDeltaMovement(target, target.m_20184_().f_82479_ * 0.2, -0.55, target.m_20184_().f_82481_ * 0.2);
        target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.MOVEMENT_BLOCKED.get(), rootTicks, 0, false, false));
        // The two lingering effects last four times the root duration at amplifier 2. A 31-tick
        // root gives 124 ticks.
        target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.DEHYDRATION.get(), rootTicks * 4, 2, false, false));
        target.m_7292_(new MobEffectInstance(MobEffects.f_19599_, rootTicks * 4, 2, false, false));
    }

    /**
     * Collects the quicksand inside the sweep volume and hands it to the active
     * kingdom to consume.
     *
     * @return how many blocks the kingdom consumed, or 0 when no kingdom is active
     */
    private int harvestKingdom(LivingEntity entity, Vec3 origin, Vec3 forward) {
        // A kingdom counts only if it is equipped and continuous. Otherwise the helper returns
        // null and nothing is scanned.
        SabakuNoOkokuAbility kingdom = SunaAwakenHelper.getActiveKingdom(entity);

        if (kingdom == null) {
            return 0;
        }

        Level level = entity.m_9236_();
        List<BlockPos> harvest = new ArrayList<>();
        BlockPos feet = entity.m_20183_();
        // The scan covers an 81 by 81 column square around the feet. isInSweep then keeps only the
        // columns in the forward rectangle, so facing in any direction fits inside the square.
        for (int dx = -SWEEP_LENGTH; dx <= SWEEP_LENGTH; ++dx) {
            for (int dz = -SWEEP_LENGTH; dz <= SWEEP_LENGTH; ++dz) {
                if (!this.isInSweep(dx, dz, forward)) {
                    continue;
                }
                // Each kept column is checked over 17 heights, from 12 blocks below to 4 above the
                // feet block.
                for (int dy = -HARVEST_DOWN; dy <= HARVEST_UP; ++dy) {
                    BlockPos p = feet.m_7918_(dx, dy, dz);
                    if (SunaAwakenHelper.isQuicksand(level.m_8055_(p))) {
                        harvest.add(p);
                    }
                }
            }
        }

        // The returned count drives all scaling in onChargeEnd, so any block this method leaves
        // unconsumed adds nothing to the damage.
        return kingdom.consumePlacedBlocks(entity, harvest);
    }

    private boolean isInSweep(int dx, int dz, Vec3 forward) {
        // The projection onto the unit forward vector gives the distance ahead. Blocks behind the
        // feet (along < 0) or beyond 40 blocks are rejected.
        double along = (double) dx * forward.f_82479_ + (double) dz * forward.f_82481_;
        if (along >= 0.0 && along <= (double) SWEEP_LENGTH) {
            // This is the distance from the centre line, using the perpendicular (-z, x). Facing
            // +Z, the offset dx=3, dz=10 gives along 10 and lateral 3, so it is kept, while dx=10
            // gives lateral 10 and is dropped.
            double lateral = Math.abs((double) dx * -forward.f_82481_ + (double) dz * forward.f_82479_);
            return lateral <= (double) SWEEP_HALF_WIDTH;
        } else {
            return false;
        }
    }

    private List<LivingEntity> collectTargets(LivingEntity user, Vec3 origin, Vec3 forward) {
        List<LivingEntity> found = new ArrayList<>();
        // The box extends 12 blocks above and below the origin as well as 40 blocks horizontally,
        // which sets the vertical reach of the hit. The enemy-faction predicate filters entities
        // before the geometric test.
        AABB box = (new AABB(origin, origin)).m_82377_((double) SWEEP_LENGTH, (double) HARVEST_DOWN, (double) SWEEP_LENGTH);
        for (Entity entity : user.m_9236_().m_6249_(user, box, ModEntityPredicates.getEnemyFactions(user))) {
            if (!(entity instanceof LivingEntity living)) continue;
            if (!living.m_6084_()) continue;
            Vec3 delta = living.m_20182_().m_82546_(origin);
            double along = delta.f_82479_ * forward.f_82479_ + delta.f_82481_ * forward.f_82481_;
            // Entities may stand up to one block behind the origin, so a target right at the
            // caster's position is still hit.
            if (!(along < -1.0) && !(along > (double) SWEEP_LENGTH)) {
                double lateral = Math.abs(delta.f_82479_ * -forward.f_82481_ + delta.f_82481_ * forward.f_82479_);
                // The width allows one block more than the harvest rectangle (10 instead of 9),
                // because entity positions are fractional while harvest offsets are whole blocks.
                if (lateral <= (double) (SWEEP_HALF_WIDTH + 1)) {
                    found.add(living);
                }
            }
        }

        return found;
    }

    private void spawnSweepTrail(LivingEntity entity, Vec3 origin, Vec3 forward) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        BlockParticleOption sand = new BlockParticleOption(ParticleTypes.f_123794_, Blocks.f_49992_.m_49966_());
        // Steps 1, 3, ..., 39 give 20 bursts along the centre line.
        for (int step = 1; step <= SWEEP_LENGTH; step += 2) {
            double x = origin.f_82479_ + forward.f_82479_ * (double) step;
            double z = origin.f_82481_ + forward.f_82481_ * (double) step;
            // Each burst sits on the top surface of its column, so the trail follows uneven
            // terrain.
            double y = (double) level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) x, (int) z);
            // The spread widens with distance, from about 3.7 blocks at step 1 to about 8.9 at
            // step 39, roughly tracing the sweep's full width.
            double spread = (double) SWEEP_HALF_WIDTH * (0.4 + 0.6 * (double) step / (double) SWEEP_LENGTH);
            level.m_8767_(sand, x, y + 0.8, z, 12, spread, 0.8, spread, 0.1);
        }
    }

    private static Vec3 horizontalLook(LivingEntity entity) {
        Vec3 look = entity.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0.0, look.f_82481_);
        // When the caster looks almost straight up or down, the flattened vector is near zero and
        // cannot be normalized. The sweep then defaults to +Z. For example, a look of (0.006, 1,
        // 0.006) has a squared flat length of 7.2e-5 and falls back to +Z.
        return flat.m_82556_() < 1.0E-4 ? new Vec3(0.0, 0.0, 1.0) : flat.m_82541_();
    }
}
