package com.garrezo.awakenawakennomi.abilities.betabetanomi;

import com.garrezo.awakenawakennomi.api.abilities.OceanAbility;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;
import xyz.pixelatedw.mineminenomi.init.ModParticleTypes;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Sends a wave of Mucus along the user's horizontal facing, covering {@value #LENGTH} blocks over
 * {@link #WAVE_TICKS} ticks. Each enemy the front passes is hit once, shoved forward and made
 * Sticky; behind the front a scattered strip of Beta Mucus is laid on the ground.
 */
public class BetaBetaSurgeAbility extends Ability
{
    public static final float DAMAGE = 120;
    /**
     * The front advances LENGTH / WAVE_TICKS per tick: 24 / 12 = 2 blocks, so ticks 1 to 12 put it
     * at 2, 4, … 24.
     */
    public static final double LENGTH = 24;
    /**
     * Lateral reach either side of the centre line, so the wave is 5 blocks wide.
     */
    private static final double HALF_WIDTH = 2.5;
    private static final double HEIGHT = 3;
    /** Ticks for the wave to cross the full {@link #LENGTH}, about 0.6s. */
    private static final int WAVE_TICKS = 12;
    /**
     * At 20 ticks per second this is 8 seconds of Sticky.
     */
    private static final int STICKY_TICKS = 160;
    private static final double SHOVE = 1.2;
    /**
     * Each carpet spot is kept when a random float is at most 0.7, so about 70% of spots get
     * Mucus.
     */
    private static final float CARPET_CHANCE = 0.7F;
    private static final float COOLDOWN = 900;
    private static final int POSE_TICKS = 10;
    /**
     * The description text is registered under the same id as the ability, through rl.
     */
    public static final RegistryObject<AbilityCore<BetaBetaSurgeAbility>> INSTANCE = AwakenRegistry.registerAbility("beta_beta_surge", "Beta Beta Surge",
            (rl, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", rl,
                        ImmutablePair.of("Sends a wave of Mucus rolling forward that knocks enemies back and glues them in place.", null),
                        ImmutablePair.of("The wave leaves a trail of Mucus behind it.", null));
                return new AbilityCore.Builder(rl, name, AbilityCategory.DEVIL_FRUITS, BetaBetaSurgeAbility::new)
                        .setUnlockCheck(BetaHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip((float) LENGTH, RangeComponent.RangeType.LINE),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceElement(SourceElement.SLIME)
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/beta/beta_beta_surge.png"))
                        .build("awakenawakennomi");
            });

    private final ContinuousComponent continuousComponent;
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;

    private Vec3 origin;
    private Vec3 forward;
    private Vec3 side;
    /** Distance along {@link #forward} the front has already covered. */
    private double reached;
    /** Ticks the current continuous use has run; maps linearly onto the wave's length. */
    private int waveTicks;
    /** Every target {@link #strike} has already hit this use, so later ticks can't re-hit it. */
    private final Set<UUID> hit = new HashSet<>();

    public BetaBetaSurgeAbility(AbilityCore<BetaBetaSurgeAbility> core)
    {
        super(core);

        // These are placeholders until onWaveStart sets the real aim, so the fields are never
        // null.
        this.origin = Vec3.f_82478_;
        this.forward = new Vec3(0, 0, 1);
        this.side = new Vec3(1, 0, 0);
        this.reached = 0;

        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onWaveStart)
                .addTickEvent(this::onWaveTick)
                .addEndEvent(this::onWaveEnd);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        // A second key press mid-wave must not restart it.
        if (this.continuousComponent.isContinuous())
            return;

        // The continuity lasts WAVE_TICKS, the same span the front needs to reach LENGTH.
        this.continuousComponent.triggerContinuity(entity, WAVE_TICKS);
    }

    private void onWaveStart(LivingEntity entity, IAbility ability)
    {
        // Lock the wave to the aim (or facing) at the moment the key is pressed, flattened horizontally.
        Vec3 look = entity.m_20154_();
        Vec3 flatForward = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down leaves almost no horizontal part, and normalising it would
        // be unstable, so the entity's yaw is used instead.
        this.forward = flatForward.m_82556_() < 1.0E-4 ? Vec3.m_82498_(0, entity.m_146908_()) : flatForward.m_82541_();
        // The forward vector rotated 90° about the vertical axis. It is unit length because
        // forward is.
        this.side = new Vec3(-this.forward.f_82481_, 0, this.forward.f_82479_);
        // The origin is fixed here, so the wave keeps running from the start point even if the
        // user moves.
        this.origin = entity.m_20182_();
        this.reached = 0;
        this.waveTicks = 0;
        // A fresh use must be able to hit targets struck by the previous one.
        this.hit.clear();

        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, POSE_TICKS);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.BETA_BETA_SURGE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
    }

    private void onWaveTick(LivingEntity entity, IAbility ability)
    {
        // Only the server advances waveTicks, so damage, blocks and particles all follow the
        // server's timing.
        if (entity.m_9236_().m_5776_())
            return;

        // Distance covered this tick, resuming from wherever the previous tick left off. Targets struck on
        // earlier ticks are already in {@link #hit} and are skipped here; the carpet just grows forward.
        this.waveTicks += 1;
        // The min caps the front at LENGTH if the component ticks past WAVE_TICKS.
        double front = Math.min(LENGTH, LENGTH * this.waveTicks / (double) WAVE_TICKS);
        // Once the front is capped, later ticks add nothing and return here.
        if (front <= this.reached)
            return;

        this.strike(entity, this.reached, front);
        this.layCarpet(entity, this.reached, front);
        if (entity.m_9236_() instanceof ServerLevel serverLevel)
            this.spawnFront(serverLevel, front);
        // This is updated last so that strike and layCarpet both see the previous front as from.
        this.reached = front;
    }

    private void onWaveEnd(LivingEntity entity, IAbility ability)
    {
        this.hit.clear();
        // The cooldown starts only when the wave ends, so it runs after the 12 ticks of travel.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Strikes every enemy inside the strip the front swept from {@code from} to {@code to} along
     * the {@link #forward} line. Each enemy takes the full scaled hit the tick the front first
     * reaches it, is shoved forward and made Sticky.
     */
    private void strike(LivingEntity user, double from, double to)
    {
        Vec3 far = this.origin.m_82549_(this.forward.m_82490_(to));
        Vec3 a = this.origin.m_82549_(this.forward.m_82490_(from));
        // The axis-aligned box is padded 3.5 sideways, more than HALF_WIDTH, so a diagonal wave
        // still encloses its strip. The exact side test is done below. It reaches HEIGHT up and 1
        // down.
        AABB box = new AABB(a, far).m_82377_(3.5, 0, 3.5).m_82363_(0, HEIGHT, 0).m_82363_(0, -1, 0);

        Predicate<Entity> enemies = ModEntityPredicates.getEnemyFactions(user);
        for (LivingEntity target : user.m_9236_().m_45976_(LivingEntity.class, box))
        {
            if (target == user || !target.m_6084_() || !enemies.test(target))
                continue;
            // Only targets the front is crossing on this tick — not ones it already carried past.
            Vec3 rel = target.m_20182_().m_82546_(this.origin);
            double along = rel.m_82526_(this.forward);
            // A one-block slack behind from catches targets that shifted back since the last tick.
            // The hit set stops them being struck twice.
            if (along < from - 1.0 || along > to || Math.abs(rel.m_82526_(this.side)) > HALF_WIDTH)
                continue;
            // Struck once per use — the box can overlap a target on successive ticks.
            if (!this.hit.add(target.m_20148_()))
                continue;

            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, user, target, AwakenAbilityHelper.scaledDamage(DAMAGE));
            // This sets the velocity outright: SHOVE along the horizontal forward plus a 0.3 lift.
            AbilityHelper.setDeltaMovement(target, this.forward.f_82479_ * SHOVE, 0.3, this.forward.f_82481_ * SHOVE);
            // The Sticky effect is amplifier 0, with no ambient flag and no particles.
            target.m_7292_(new MobEffectInstance(ModEffects.STICKY.get(), STICKY_TICKS, 0, false, false));
        }
    }

    /**
     * Drops Mucus on the surface in five lanes at every block step the front has crossed between
     * {@code from} and {@code to}, skipping spots at random so it reads as a smear, not a stripe.
     */
    private void layCarpet(LivingEntity user, double from, double to)
    {
        Level level = user.m_9236_();
        BlockState mucus = AwakenBlocks.BETA_MUCUS.get().m_49966_();
        // These are whole-block distances in (from, to]. A whole-number front falls in both ticks'
        // ranges: 0–2 and then 2–4 both include step 2, so that row gets two rolls.
        for (int step = (int) Math.ceil(from); step <= (int) Math.floor(to); step++)
        {
            // There are five lanes, one block apart, covering about the wave's 5-block width.
            for (int lane = -2; lane <= 2; lane++)
            {
                if (user.m_217043_().m_188501_() > CARPET_CHANCE)
                    continue;
                Vec3 spot = this.origin.m_82549_(this.forward.m_82490_(step)).m_82549_(this.side.m_82490_(lane));
                // The scan starts at the origin's height, not the spot's, so the reach of
                // findSurface is measured from where the user stood.
                BlockPos ground = findSurface(level, BlockPos.m_274561_(spot.f_82479_, this.origin.f_82480_, spot.f_82481_));
                if (ground != null)
                    NuWorld.setBlockState(user, ground, mucus, 2, OceanAbility.OCEAN_COVER);
            }
        }
    }

    /**
     * Finds the first replaceable (or plant) block that rests on a sturdy top face, scanning down
     * from two blocks above {@code near}. {@code null} when there isn't one within reach.
     */
    private static BlockPos findSurface(Level level, BlockPos near)
    {
        // The scan starts two blocks above near.
        BlockPos.MutableBlockPos mutable = near.m_122032_().m_122175_(Direction.UP, 2);
        // Scans from two blocks above the start down to four below it.
        for (int i = 0; i < 7; i += 1, mutable.m_122173_(Direction.DOWN))
        {
            // The block below is taken before the mutable position moves, so it is always the one
            // under the spot being tested.
            BlockPos below = mutable.m_7495_();
            BlockState state = level.m_8055_(mutable);
            boolean clearAbove = state.m_247087_() || state.m_60734_() instanceof BushBlock;
            if (clearAbove && level.m_8055_(below).m_60783_(level, below, Direction.UP))
                return mutable.m_7949_();
        }
        return null;
    }

    /** A row of slime puffs along the wave's front so it reads as a wave in motion. */
    private void spawnFront(ServerLevel serverLevel, double front)
    {
        // Five puffs one block apart, matching the carpet's lanes.
        for (int i = -2; i <= 2; i += 1)
        {
            Vec3 spot = this.origin.m_82549_(this.forward.m_82490_(front)).m_82549_(this.side.m_82490_(i));
            SimpleParticleData data = new SimpleParticleData(ModParticleTypes.BETA.get());
            data.setLife(12);
            data.setSize(2.0F);
            // The puffs are raised half a block from the front's line.
            WyHelper.spawnParticles(data, serverLevel, spot.f_82479_, spot.f_82480_ + 0.5, spot.f_82481_);
        }
    }
}
