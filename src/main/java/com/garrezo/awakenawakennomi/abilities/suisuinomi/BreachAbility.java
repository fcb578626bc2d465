/*
 * Breach is a targeted ground attack. On use it picks the first live entity other than the user
 * along a 40-block line and starts a travel phase of up to 80 ticks. Each tick a fin position
 * steps horizontally toward the target and snaps to the terrain top. When the horizontal gap drops
 * to 1.5 blocks, breach damages and launches the target, splashes entities within 3 blocks of it,
 * and stops the phase. target, fin and breached hold per-use state that onUse resets. The end
 * event clears the target and picks a 500 or 100 cooldown depending on breached, while finding no
 * target costs 40.
 */
package com.garrezo.awakenawakennomi.abilities.suisuinomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * Sends a fin along the ground surface toward the targeted enemy, then bursts
 * out under it, launching the target and anyone close to it.
 */
public class BreachAbility extends Ability {

    private static final float RANGE = 40.0F;
    /**
     * At 1.2 blocks per tick, 80 ticks let the fin cover up to 96 blocks, more than twice the
     * 40-block search range.
     */
    private static final int TRAVEL_TICKS = 80;
    /** Blocks per tick. */
    private static final double SPEED = 1.2D;
    /**
     * The distance is measured in the horizontal plane only, because the gap vector's y is zeroed.
     */
    private static final double REACH = 1.5D;

    public static final float DAMAGE = 70.0F;
    public static final float SPLASH_DAMAGE = 35.0F;
    private static final double SPLASH_RADIUS = 3.0D;
    /**
     * The target gets an upward velocity of 1.8, and splash victims get 1.8 × 0.6 = 1.08.
     */
    private static final double LAUNCH = 1.8D;

    private static final float COOLDOWN = 500.0F;
    private static final float MISS_COOLDOWN = 40.0F;
    /** Used when the fin never reaches its target. */
    private static final float FIZZLE_COOLDOWN = 100.0F;

    private static final int POSE_TICKS = 10;

    public static final RegistryObject<AbilityCore<BreachAbility>> INSTANCE = AwakenRegistry.registerAbility("breach", "Breach",
            (id, name) -> {
            var description = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    Pair.of("Sends a fin swimming through the ground toward the targeted enemy, then it bursts out from under them.", null),
                    Pair.of("Enemies close to the target get hit too.", null));

            return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, BreachAbility::new)
                    .setUnlockCheck(SuiAwakenHelper::canUnlock)
                    .addDescriptionLine(description)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sui/breach.png"))
                    .build("awakenawakennomi");
        });

    private final ContinuousComponent travelComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTravelTick)
            .addEndEvent(this::onTravelEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    private LivingEntity target = null;
    private Vec3 fin = Vec3.f_82478_;
    private boolean breached = false;

    public BreachAbility(AbilityCore<BreachAbility> core) {
        super(core);
        this.addComponents(this.travelComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // While a run is active, a second use is ignored so it cannot overwrite target and fin
        // mid-travel. When m_5776_ is true, nothing happens either.
        if (this.travelComponent.isContinuous() || entity.m_9236_().m_5776_())
            return;

        var targets = this.rangeComponent.getTargetsInLine(entity, RANGE, 2.0F);
        // The first match in the order that getTargetsInLine returns wins. The user and entities
        // failing m_6084_ are skipped.
        var found = targets.stream().filter(t -> t != entity && t.m_6084_()).findFirst().orElse(null);
        if (found == null) {
            WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
            // A use that finds no target sets only the short 40 cooldown and never starts travel.
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        this.target = found;
        // The fin starts at the user's position. Its y is replaced by the surface height on the
        // first travel tick.
        this.fin = entity.m_20182_();
        // The flag is reset here so that a hit from an earlier run cannot make a fizzled run take
        // the full cooldown.
        this.breached = false;

        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, POSE_TICKS);
        this.travelComponent.startContinuity(entity, TRAVEL_TICKS);
    }

    private void onTravelTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
            return;

        var prey = this.target;
        // Travel stops without a breach once the target is null, fails m_6084_, or is in a
        // different level from the user.
        if (prey == null || !prey.m_6084_() || prey.m_9236_() != entity.m_9236_()) {
            this.travelComponent.stopContinuity(entity);
            return;
        }

        // For example, with the fin at x 0, z 0 and the prey at x 3, z 4, the gap has length 5,
        // which is over 1.5. The step then comes out as (0.6, 0.8) × 1.2 = (0.72, 0.96).
        var gap = new Vec3(prey.m_20185_() - this.fin.f_82479_, 0.0D, prey.m_20189_() - this.fin.f_82481_);
        if (gap.m_82553_() <= REACH) {
            this.breach(entity, serverLevel, prey);
            this.travelComponent.stopContinuity(entity);
            return;
        }

        // Any gap that reaches this line exceeds REACH 1.5, which is above SPEED 1.2, so Math.min
        // always picks SPEED. The clamp only matters if those constants change.
        var step = gap.m_82541_().m_82490_(Math.min(SPEED, gap.m_82553_()));
        var nextX = this.fin.f_82479_ + step.f_82479_;
        var nextZ = this.fin.f_82481_ + step.f_82481_;

        // the fin rides the top surface, climbing over anything in its path
        var surface = serverLevel.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) Math.floor(nextX), (int) Math.floor(nextZ));
        this.fin = new Vec3(nextX, surface, nextZ);
        wake(serverLevel, this.fin, 8);
    }

    private void breach(LivingEntity user, ServerLevel level, LivingEntity prey) {
        // breached is set before anything else, so the end event chooses the full cooldown.
        this.breached = true;

        AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, user, prey, AwakenAbilityHelper.scaledDamage(DAMAGE));
        AbilityHelper.setDeltaMovement(prey, 0.0D, LAUNCH, 0.0D);

        // splash hits everyone standing close to the target
        for (var other : TargetHelper.getEntitiesInArea(level, user, prey.m_20183_(), SPLASH_RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)) {
            if (other == user || other == prey)
                continue;

            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, user, other, AwakenAbilityHelper.scaledDamage(SPLASH_DAMAGE));
            AbilityHelper.setDeltaMovement(other, 0.0D, LAUNCH * 0.6D, 0.0D);
        }

        // The burst uses 60 wake particles, against 8 per travel tick.
        wake(level, prey.m_20182_(), 60);
        level.m_8767_(ParticleTypes.f_123769_, prey.m_20185_(), prey.m_20186_() + 1.0D, prey.m_20189_(),
                80, 1.2D, 1.0D, 1.2D, 0.3D);
        level.m_5594_(null, prey.m_20183_(), AwakenSounds.BREACH.get(), SoundSource.PLAYERS, 3.0F, 1.0F);
    }

    private void onTravelEnd(LivingEntity entity, IAbility ability) {
        // The target is cleared before the side check, so the reference is dropped on every side.
        // Only the non-m_5776_ side starts a cooldown.
        this.target = null;
        if (entity.m_9236_().m_5776_())
            return;

        // A run that ends without breaching costs 100 instead of 500.
        this.cooldownComponent.startCooldown(entity, this.breached ? COOLDOWN : FIZZLE_COOLDOWN);
    }

    /** Kicks up particles of the block under the given position. */
    private static void wake(ServerLevel level, Vec3 at, int count) {
        // This samples the block one below the given position. No particles are sent when m_60795_
        // holds for that state.
        var under = level.m_8055_(BlockPos.m_274446_(at).m_7495_());
        if (under.m_60795_())
            return;

        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, under),
                at.f_82479_, at.f_82480_ + 0.2D, at.f_82481_, count, 0.4D, 0.2D, 0.4D, 0.1D);
    }
}
