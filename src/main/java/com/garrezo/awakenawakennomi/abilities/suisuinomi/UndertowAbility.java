/*
 * Implements a grab-and-carry ability. A use picks the first entity found in a 4-block line,
 * stores it in held and starts an 80-tick continuous carry. While the carry runs, each server tick
 * pins the target 1.2 blocks ahead of the user at the user's height, and every 20 ticks it deals
 * drowning damage. A second use ends the carry, as do losing the target or losing the hold effect.
 * The end event then throws a still-held target up above the surface with exit damage, unless it
 * slipped free. held, carryTicks and slipped are shared by the use, tick and end events and are
 * reset on each grab or end.
 */
package com.garrezo.awakenawakennomi.abilities.suisuinomi;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class UndertowAbility extends Ability {

    private static final float GRAB_RANGE = 4.0F;
    /**
     * 80 ticks, or 4 seconds at 20 ticks per second; the same value feeds the tooltip.
     */
    private static final int CARRY_TICKS = 4 * 20;
    /**
     * Dealt once every 20 carried ticks, so a carry that reaches tick 60 has dealt 3 × 10 = 30
     * before any exit damage.
     */
    public static final float DROWN_DAMAGE = 10.0F;
    /** Les dégâts de sortie (+ envol) ne sont appliqués qu'à la fin — pas pendant le transport. */
    public static final float EXIT_DAMAGE = 40.0F;
    private static final double HOLD_DISTANCE = 1.2D;
    private static final double EXIT_LAUNCH = 1.5D;
    /**
     * 100 ticks, longer than CARRY_TICKS, so the swim and hold effects given at grab time outlast
     * a full carry; a hold effect that disappears mid-carry was removed by something other than
     * expiry.
     */
    private static final int AFTER_SWIM_TICKS = 100;

    /**
     * 600 ticks (30 s) after any ended carry; MISS_COOLDOWN is 40 ticks (2 s) and applies only
     * when nothing is grabbed.
     */
    private static final float COOLDOWN = 30.0F * 20;
    private static final float MISS_COOLDOWN = 2.0F * 20;
    private static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<UndertowAbility>> INSTANCE =
            AwakenRegistry.registerAbility("undertow", "Undertow",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, UndertowAbility::new)
                            .setUnlockCheck(SuiAwakenHelper::canUnlock)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText(
                                    "awakenawakennomi", id,
                                    ImmutablePair.of("Grabs the enemy in front and drags them down into the ground, swimming off with them"
                                            + " while they drown.", null),
                                    ImmutablePair.of("Using it again, or holding on too long, throws them back out of the ground wherever the user"
                                            + " is.", null)))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ContinuousComponent.getTooltip(CARRY_TICKS),
                                    RangeComponent.getTooltip(GRAB_RANGE, RangeComponent.RangeType.LINE),
                                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(EXIT_DAMAGE)))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.PHYSICAL)
                            .setIcon(new ResourceLocation("awakenawakennomi",
                                    "textures/abilities/sui/undertow.png"))
                            .build("awakenawakennomi"));

    private final ContinuousComponent carryComponent = new ContinuousComponent(this)
            .addStartEvent(this::onCarryStart)
            .addTickEvent(this::onCarryTick)
            .addEndEvent(this::onCarryEnd);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Carry state shared by onUse and the three carry events: held is the grabbed entity,
     * carryTicks counts ticks since the grab for the damage interval, and slipped records that the
     * hold effect vanished so the end skips the exit throw.
     */
    private LivingEntity held = null;
    private int carryTicks = 0;
    private boolean slipped = false;

    public UndertowAbility(AbilityCore<UndertowAbility> core) {
        super(core);
        this.addComponents(this.carryComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    /**
     * A use during a carry only stops it, which runs onCarryEnd and throws the target out;
     * otherwise the use searches for a new target.
     */
    private void onUse(LivingEntity entity, IAbility ability) {
        if (this.carryComponent.isContinuous()) {
            this.carryComponent.stopContinuity(entity);
            return;
        }
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Takes the first entity from the line search within GRAB_RANGE that is not the user and
        // passes m_6084_, so the list's order decides which of several entities is grabbed.
        LivingEntity target = this.rangeComponent.getTargetsInLine(entity, GRAB_RANGE, 1.5F).stream()
                .filter(t -> t != entity && t.m_6084_())
                .findFirst().orElse(null);
        if (target == null) {
            WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
            // A miss costs only the short cooldown; the long one is set in onCarryEnd.
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }
        // held must be set before startContinuity, because the start event reads it.
        this.held = target;
        this.carryComponent.startContinuity(entity, CARRY_TICKS);
    }

    private void onCarryStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, POSE_TICKS);

        // The pose plays on both sides; everything after this return needs the target that onUse
        // stored.
        if (entity.m_9236_().m_5776_() || this.held == null) {
            return;
        }
        // Restarting the counter makes the damage interval count from this grab, not from an
        // earlier carry.
        this.carryTicks = 0;
        // (re)lance la nage du user et la prise de la cible à chaque prise
        entity.m_7292_(new MobEffectInstance(AwakenEffects.GROUND_SWIM.get(), AFTER_SWIM_TICKS, 0, false, false, false));
        this.held.m_7292_(new MobEffectInstance(AwakenEffects.UNDERTOW_HELD.get(), AFTER_SWIM_TICKS, 0, false, false, true));
        splash((ServerLevel) entity.m_9236_(), this.held.m_20182_());
        entity.m_9236_().m_5594_(null, this.held.m_20183_(), AwakenSounds.UNDERTOW.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    private void onCarryTick(LivingEntity entity, IAbility ability) {
        // The carry logic runs only when the entity's level is a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity target = this.held;
        // A missing target, one failing m_6084_ or one in another level ends the carry; onCarryEnd
        // repeats these checks, so no exit throw follows.
        if (target == null || !target.m_6084_() || target.m_9236_() != entity.m_9236_()) {
            this.carryComponent.stopContinuity(entity);
            return;
        }

        // La cible n'est plus tenue -> on la lâche, sans les dégâts ni l'envol de sortie
        if (!target.m_21023_(AwakenEffects.UNDERTOW_HELD.get())) {
            this.slipped = true;
            this.carryComponent.stopContinuity(entity);
            return;
        }

        // clamp : maintenue à hauteur du user
        Vec3 look = entity.m_20154_();
        // The vertical part of the look vector is dropped so the target stays level with the user.
        // If the rest has squared length under 1.0E-4 (looking straight up or down), the offset is
        // zero and the target is placed on the user. Otherwise it is normalized and scaled to
        // HOLD_DISTANCE, e.g. a flat (0.6, 0.8) becomes (0.72, 0.96).
        Vec3 flat = new Vec3(look.f_82479_, 0.0D, look.f_82481_);
        flat = flat.m_82556_() < 1.0E-4D ? Vec3.f_82478_ : flat.m_82541_().m_82490_(HOLD_DISTANCE);
        target.m_6021_(entity.m_20185_() + flat.f_82479_,
                entity.m_20186_(),
                entity.m_20189_() + flat.f_82481_);
        // Clearing motion after each reposition keeps the target from drifting away between ticks.
        target.m_20256_(Vec3.f_82478_);
        this.carryTicks++;

        // Fires on carryTicks 20, 40, 60 and so on.
        if (this.carryTicks % 20 == 0) {
            target.f_19802_ = 0;
            target.m_6469_(target.m_269291_().m_269063_(), DROWN_DAMAGE);
            level.m_8767_(ParticleTypes.f_123795_, target.m_20185_(), target.m_20188_(), target.m_20189_(),
                    8, 0.3D, 0.3D, 0.3D, 0.05D);
        }
    }

    /**
     * held and slipped are copied and cleared before the level check, so the state is reset even
     * on the early return and the next grab starts clean.
     */
    private void onCarryEnd(LivingEntity entity, IAbility ability) {
        LivingEntity target = this.held;
        boolean slipped = this.slipped;
        this.held = null;
        this.slipped = false;
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // fin du transport : le user garde un court délai de nage (AFTER_SWIM_TICKS)
        entity.m_21195_(AwakenEffects.GROUND_SWIM.get());
        entity.m_7292_(new MobEffectInstance(AwakenEffects.GROUND_SWIM.get(), AFTER_SWIM_TICKS, 0, false, false, false));

        // la cible encore tenue est rejetée hors du sol : dégâts + envol
        if (target != null && target.m_6084_() && target.m_9236_() == entity.m_9236_() && !slipped) {
            target.m_21195_(AwakenEffects.UNDERTOW_HELD.get());
            // The target is lifted to 0.2 above the higher of its own y and the heightmap top of
            // its column. At y 58 under a surface of 64 it ends at 64.2; a target already at 70
            // goes to 70.2.
            int surface = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    target.m_146903_(),
                    target.m_146907_());
            target.m_6021_(target.m_20185_(), Math.max(target.m_20186_(), surface) + 0.2D, target.m_20189_());
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AwakenAbilityHelper.scaledDamage(EXIT_DAMAGE));
            // The launch is straight up at EXIT_LAUNCH, with no horizontal push, after the scaled
            // exit damage.
            AbilityHelper.setDeltaMovement(target, 0.0D, EXIT_LAUNCH, 0.0D);
            splash(level, target.m_20182_());
            level.m_5594_(null, target.m_20183_(), AwakenSounds.BREACH.get(), SoundSource.PLAYERS, 2.0F, 1.2F);
        }

        // Set on every end, including slips, lost targets and second uses.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Sends a 30-particle dust burst of the block under the point, skipped when that block passes
     * m_60795_, then always a second 30-particle burst half a block above the point.
     */
    private static void splash(ServerLevel level, Vec3 at) {
        BlockPos below = BlockPos.m_274446_(at).m_7495_();
        BlockState ground = level.m_8055_(below);
        if (!ground.m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, ground),
                    at.f_82479_, at.f_82480_ + 0.3D, at.f_82481_, 30, 0.6D, 0.3D, 0.6D, 0.15D);
        }
        level.m_8767_(ParticleTypes.f_123769_, at.f_82479_, at.f_82480_ + 0.5D, at.f_82481_,
                30, 0.8D, 0.4D, 0.8D, 0.1D);
    }
}
