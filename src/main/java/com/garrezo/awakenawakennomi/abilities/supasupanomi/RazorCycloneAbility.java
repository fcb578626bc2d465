/*
 * Razor Cyclone as a timed dash: a use starts a continuous phase of DURATION ticks, whose start,
 * tick and end events share the `ticks` counter. The start event resets that counter, adds a
 * step-height modifier and starts the spin animation. On the server, each tick pushes the user
 * forward, picks a radius depending on whether they stand in their own Kenzan World, and draws the
 * particle ring. It also clears foliage, roars and cuts enemies at fixed intervals. The end event
 * removes the modifier, stops the animation and starts the cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.supasupanomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.blockgen.BlockGenerators;
import xyz.pixelatedw.mineminenomi.api.blockgen.SimpleBlockPlacer;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Razor Cyclone - the user turns into a cyclone of blades and moves forward,
 * cutting every enemy they pass through and making them bleed. Inside their
 * own Kenzan World the cyclone is bigger and adds more bleed.
 */
public class RazorCycloneAbility extends Ability {

    /** How long the cyclone lasts, in ticks. */
    private static final int DURATION = 120;
    /** Interval between blade hits on the enemies around the user. */
    private static final int CUT_TICKS = 10;

    /**
     * Base value passed through `AwakenAbilityHelper.scaledDamage` both for the tooltip and for
     * each cut, so the two stay in step.
     */
    public static final float DAMAGE = 14.0F;
    /** Radius of the blade ring hitting the enemies. */
    private static final float RADIUS = 3.5F;
    /** Radius of the cyclone when used inside their Kenzan World. */
    private static final float KENZAN_RADIUS = 5.0F;
    /** Blocks per tick the cyclone moves forward, straight where the user looks. */
    private static final double SPEED = 0.6D;

    /**
     * The bleed arguments handed to `SupaHelper.addBleeding` on every cut.
     */
    private static final int MAX_BLEEDING_AMPLIFIER = 5;
    private static final int BLEEDING_TIME = 80;
    private static final int BLEEDING_TIME_INCREMENT = 20;

    /**
     * Used both for the tooltip and in `onEnd`, so the shown and actual cooldowns match.
     */
    private static final float COOLDOWN = 600F;

    /** Extra step height so the cyclone climbs the blocks it meets. */
    private static final double STEP_BONUS = 1.0D;
    /**
     * Fixed UUID so `onEnd` can remove the exact modifier that `onStart` added, and so `onStart`
     * can tell that it is already present.
     */
    private static final UUID STEP_UUID = UUID.fromString("c3a91f5e-27d4-4b8a-9e61-5f0d2b7a4c18");

    public static final RegistryObject<AbilityCore<RazorCycloneAbility>> INSTANCE = AwakenRegistry.registerAbility("razor_cyclone", "Razor Cyclone", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, RazorCycloneAbility::new)
            .setUnlockCheck(SupaHelper::canUnlock)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    ImmutablePair.of("The user turns into a whirlwind of blades that moves forward, cutting every enemy it goes through and making them bleed.", null),
                    ImmutablePair.of("Inside the user's Kenzan World the whirlwind is bigger and hits harder.", null)))
            .addAdvancedDescriptionLine(
                    AbilityDescriptionLine.NEW_LINE,
                    CooldownComponent.getTooltip(COOLDOWN),
                    ContinuousComponent.getTooltip(DURATION),
                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
            .setSourceHakiNature(SourceHakiNature.HARDENING)
            .setSourceType(SourceType.SLASH)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/supa/razor_cyclone.png"))
            .build("awakenawakennomi"));

    /**
     * The three events wired here share the `ticks` field and run in start, tick, end order for
     * one activation.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Counts ticks of the current activation. Reset in `onStart` and advanced in `onTick`, it
     * times the foliage clearing, the sound, the cuts and the ring's rotation.
     */
    private int ticks = 0;

    public RazorCycloneAbility(AbilityCore<RazorCycloneAbility> core) {
        super(core);

        this.addComponents(continuousComponent, rangeComponent, dealDamageComponent, animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Starts the continuous phase for DURATION ticks; the start, tick and end handlers do the
        // rest.
        this.continuousComponent.triggerContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Reset here so the periodic checks in `onTick` line up from 0 on every activation.
        this.ticks = 0;

        // Lets the cyclone climb the blocks it meets.
        var stepHeight = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        // The modifier is added only when none with STEP_UUID exists, so a repeated start does not
        // stack a second bonus.
        if (stepHeight != null && stepHeight.m_22111_(STEP_UUID) == null)
            stepHeight.m_22118_(new AttributeModifier(STEP_UUID, "Razor Cyclone step", STEP_BONUS, AttributeModifier.Operation.ADDITION));

        this.animationComponent.start(entity, ModAnimations.BODY_ROTATION_WIDE_ARMS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Everything below needs a `ServerLevel`, so on the client the tick does nothing and
        // `ticks` is not advanced there.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // Post-increment: the first tick sees 0, so the foliage clearing, the roar and the first
        // cut all happen on the very first tick.
        int tick = this.ticks++;

        // Moves forward on its own, straight where the user looks, horizontally.
        Vec3 look = entity.m_20154_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_);
        // If the look is nearly straight up or down, the flattened vector is close to zero length
        // and is not normalised; the user is then simply not pushed that tick.
        if (horizontal.m_82556_() > 0.0001D) {
            horizontal = horizontal.m_82541_().m_82490_(SPEED);
            // Only the horizontal motion is replaced; the current vertical motion is kept, so
            // gravity and jumps still act.
            AbilityHelper.setDeltaMovement(entity, horizontal.f_82479_, entity.m_20184_().f_82480_, horizontal.f_82481_);
        }
        // Zeroed on every tick so this value never builds up while the cyclone runs.
        entity.f_19789_ = 0;

        boolean inKenzanWorld = SupaHelper.isInOwnKenzanWorld(entity);
        // The radius is chosen fresh each tick, so walking into or out of the Kenzan World changes
        // it mid-dash (3.5 outside, 5.0 inside).
        float radius = inKenzanWorld ? KENZAN_RADIUS : RADIUS;

        // Drawn every tick, unlike the cuts.
        spawnRing(level, entity, radius, tick);

        // The blades under the cyclone tear the foliage up as it passes.
        if (tick % 5 == 0)
            new SimpleBlockPlacer().setBlock(Blocks.f_50016_.m_49966_())
                    .setRule(DefaultProtectionRules.FOLIAGE)
                    .setSize((int) radius)
                    .setPositionPredicate(pos -> pos.m_123342_() >= entity.m_146904_())
                    .generate(level, entity.m_20183_(), BlockGenerators.CUBE);

        // The roar of the cyclone itself.
        if (tick % 20 == 0)
            level.m_5594_(null, entity.m_20183_(), AwakenSounds.RAZOR_CYCLONE.get(), SoundSource.PLAYERS, 1.6F, 0.9F + entity.m_217043_().m_188501_() * 0.2F);

        // Cuts land only when the tick is a multiple of CUT_TICKS: 0, 10, 20 and so on.
        if (tick % CUT_TICKS != 0)
            return;

        // Inside the user's own Kenzan World each cut adds two bleed stacks instead of one.
        int stacks = inKenzanWorld ? 2 : 1;

        // Uses the same radius as the ring, so the particles show the area that is hit.
        for (var target : this.rangeComponent.getTargetsInArea(entity, radius)) {
            this.dealDamageComponent.hurtTarget(entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE));
            SupaHelper.addBleeding(target, stacks, MAX_BLEEDING_AMPLIFIER, BLEEDING_TIME, BLEEDING_TIME_INCREMENT);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        var stepHeight = entity.m_21051_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        // Removed by UUID whether or not `onStart` managed to add it.
        if (stepHeight != null)
            stepHeight.m_22120_(STEP_UUID);

        this.animationComponent.stop(entity);

        // The cooldown is started only where the level is not client-side.
        if (!entity.m_9236_().m_5776_())
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static void spawnRing(ServerLevel level, LivingEntity entity, float radius, int tick) {
        // Blades whipping around the user.
        for (int i = 0; i < 4; i++) {
            // Four blades 90° apart (i·π/2), turning 0.9 radians per tick. For example, at tick 2
            // the first blade sits at 1.8 rad.
            double angle = tick * 0.9D + (i * Math.PI / 2.0D);
            // Blades sit at 80% of the hit radius: 3.5 × 0.8 = 2.8 blocks outside the Kenzan
            // World, 5.0 × 0.8 = 4.0 inside it.
            double x = entity.m_20185_() + Math.cos(angle) * radius * 0.8D;
            double z = entity.m_20189_() + Math.sin(angle) * radius * 0.8D;
            // One particle per blade, 0.8 blocks above the user's feet, with a small vertical
            // spread of 0.3.
            level.m_8767_(ParticleTypes.f_123766_, x, entity.m_20186_() + 0.8D, z, 1, 0.0D, 0.3D, 0.0D, 0.0D);
        }
    }
}
