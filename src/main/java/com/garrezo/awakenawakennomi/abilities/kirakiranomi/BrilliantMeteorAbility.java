/*
 * Registers the Brilliant Meteor ability and runs its charge-then-throw cycle. Using it starts a
 * charge of CHARGE_TIME ticks. The charge callbacks count ticks in chargeTicks, and the end
 * callback reads that count to choose between a short abort cooldown and a full throw. A full
 * throw takes a damage multiplier from KiraHelper.isDiamondBodyActive and builds a
 * BrilliantMeteorProjectile with this ability and that multiplier. It then launches the
 * projectile, plays the throw sound and starts the full cooldown. chargeTicks is the only mutable
 * state, and it is reset both when a charge starts and when it ends.
 */
package com.garrezo.awakenawakennomi.abilities.kirakiranomi;

import com.garrezo.awakenawakennomi.entities.projectiles.kira.BrilliantMeteorProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Brilliant Meteor (Kira Kira no Mi). Charges, then throws a flying diamond
 * block that shatters into shards on impact.
 *
 * <p>An interrupted charge only gets a short cooldown. If Diamond Body is active the
 * projectile is given {@link #DIAMOND_BODY_MULTIPLIER} as its damage multiplier.
 */
public class BrilliantMeteorAbility extends Ability {

    /** Direct-hit damage before the Diamond Body multiplier. */
    public static final float IMPACT_DAMAGE = 70F;
    /** Shard-burst damage. */
    public static final float SHARD_DAMAGE = 25F;

    /** Damage multiplier while Diamond Body is active. */
    public static final float DIAMOND_BODY_MULTIPLIER = 1.5F;

    /**
     * Ticks the charge must run. onChargeEnd compares the counted ticks with this value, and the
     * same value sets the charge tooltip and the length of the raise-arms animation.
     */
    private static final int CHARGE_TIME = 30;
    private static final float COOLDOWN = 600F; // 30s
    /**
     * Used instead of COOLDOWN when the charge ends before CHARGE_TIME ticks were counted, so a
     * cut-off charge costs 40 instead of 600.
     */
    private static final float ABORT_COOLDOWN = 40F;

    /** Block throw: speed (blocks/tick) and upward lift added to the look direction. */
    private static final double THROW_SPEED = 1.6D;
    private static final double THROW_LIFT = 0.6D;

    private static final float THROW_RANGE = 40F;

    /**
     * The core is built once. It carries the description text, the Kira unlock gate, tooltip lines
     * taken from the constants, the hardening haki nature, and physical plus projectile source
     * types. The tooltip lists a fixed 6-block AOE range and the impact damage after
     * AwakenAbilityHelper.scaledDamage; shard damage is not shown.
     */
    public static final RegistryObject<AbilityCore<BrilliantMeteorAbility>> INSTANCE = AwakenRegistry.registerAbility("brilliant_meteor", "Brilliant Meteor",
            (id, name) ->
            {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("The user rips a huge diamond block out of the ground and throws it, it shatters into shards where it lands.",
                                null),
                        ImmutablePair.of("If Diamond Body is active it deals 50% more damage.", null));
                return new AbilityCore.Builder<BrilliantMeteorAbility>(id, name, AbilityCategory.DEVIL_FRUITS, BrilliantMeteorAbility::new)
                        .setUnlockCheck(KiraHelper::canUnlock)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME),
                                RangeComponent.getTooltip(6F, RangeComponent.RangeType.AOE),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(IMPACT_DAMAGE)))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL, SourceType.PROJECTILE)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kira/brilliant_meteor.png"))
                        .build("awakenawakennomi");
            });

    private final ChargeComponent chargeComponent;
    private final DealDamageComponent dealDamageComponent;
    private final AnimationComponent animationComponent;

    /**
     * Ticks counted by onChargeTick during the current charge. It is zeroed on charge start and
     * again once onChargeEnd has read it, so a new charge never inherits an old count.
     */
    private int chargeTicks = 0;

    public BrilliantMeteorAbility(AbilityCore<BrilliantMeteorAbility> core)
    {
        super(core);
        // The callbacks are wired in start, tick, end order. onChargeEnd relies on onChargeTick
        // having run once per charged tick to tell whether the charge completed.
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addTickEvent(this::onChargeTick)
                .addEndEvent(this::onChargeEnd);
        this.dealDamageComponent = new DealDamageComponent(this);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.chargeComponent, this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    public DealDamageComponent getDealDamageComponent()
    {
        return this.dealDamageComponent;
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        // A repeat use while charging is ignored, so startCharging is not called again mid-charge.
        if (this.chargeComponent.isCharging())
            return;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability)
    {
        this.chargeTicks = 0;

        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, CHARGE_TIME);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability)
    {
        this.chargeTicks++;
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability)
    {
        int elapsed = this.chargeTicks;
        this.chargeTicks = 0;

        // Only the server side goes past this point; the tick count has already been cleared on
        // both sides.
        if (entity.m_9236_().m_5776_())
            return;

        // Example: a charge cut off after 18 ticks gives elapsed 18 < 30, so only the 40-tick
        // cooldown starts and nothing is thrown. A full charge counts 30 and falls through to the
        // throw.
        if (elapsed < CHARGE_TIME)
        {
            this.cooldownComponent.startCooldown(entity, ABORT_COOLDOWN);
            return;
        }

        /* Damage multiplier while Diamond Body is active; handed to the projectile. */
        float multiplier = KiraHelper.isDiamondBodyActive(entity) ? DIAMOND_BODY_MULTIPLIER : 1F;

        /* Throw along the look direction (horizontal) with a slight upward lift, so
         * it always flies forward rather than dumping as a block at the feet. */
        Vec3 look = entity.m_20154_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0D, look.f_82481_);
        // Normalising keeps the horizontal speed at THROW_SPEED whatever the pitch. When the user
        // looks nearly straight up or down, the horizontal part is near zero length and cannot be
        // normalised, so a fixed +Z direction is used instead.
        horizontal = horizontal.m_82556_() < 0.0001D ? new Vec3(0D, 0D, 1D) : horizontal.m_82541_();

        // Vertical speed is THROW_LIFT times (1 + look.y). Looking level gives 0.6, straight up
        // gives 1.2 and straight down gives 0, with horizontal speed 1.6 in each case.
        Vec3 vel = horizontal.m_82490_(THROW_SPEED).m_82520_(0D, THROW_LIFT + (look.f_82480_ * THROW_LIFT), 0D);

        // The projectile receives the world, the user, this ability instance and the multiplier
        // chosen above.
        BrilliantMeteorProjectile projectile = new BrilliantMeteorProjectile(entity.m_9236_(), entity, this, multiplier);
        // Placed 1.5 blocks above the user's eye height with the user's yaw and pitch, then given
        // the velocity computed above before being added to the world.
        projectile.m_7678_(entity.m_20185_(), entity.m_20188_() + 1.5D, entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
        projectile.m_20256_(vel);
        entity.m_9236_().m_7967_(projectile);

        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.BRILLIANT_METEOR_THROW.get(), SoundSource.PLAYERS,
                2.5F, 1f);

        // The full cooldown starts only after a completed throw; aborted charges returned earlier
        // with the short one.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
