/*
 * Turns the user's stored Karma into a fist projectile once a full charge has been held. useEvent
 * caches the user's KarmaAbility passive and starts the charge component. The start, tick and end
 * callbacks then run on that component, and chargeTicks counts the ticks between them. At the end,
 * the Karma value is copied into currentKarma, which the projectile factory reads. The ability
 * then shoots, drains that amount and sets a cooldown. The fields karmaAbility, currentKarma and
 * chargeTicks carry state from one callback to the next.
 */
package com.garrezo.awakenawakennomi.abilities.karukarunomi;

import com.garrezo.awakenawakennomi.entities.projectiles.karu.IngaImpactProjectile;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.karu.KarmaAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * On trigger: {@link #startChargeEvent} animates the user into {@code CHARGE_PUNCH} as a
 * 1.5 s timer (30 ticks) runs. If released before that, {@link #stopChargeEvent} aborts with
 * a 1 s cooldown but no Karma drain. If released after, it:
 * shoots an {@link IngaImpactProjectile} carrying the current Karma value (damage and
 * size scale with it), drains all of the user's Karma, applies
 * {@link ModEffects#NO_HANDS} to the user, and starts a 15 s cooldown.
 */
public class IngaImpactAbility extends Ability
{
    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "inga_impact",
            ImmutablePair.of("Fires the user's Karma as a huge fist", null),
            ImmutablePair.of("Damage and size go up with the Karma stored.", null));

    /**
     * Cooldown in ticks; at 20 ticks per second, 300 gives the 15 s full cooldown.
     */
    private static final int COOLDOWN = 300;
    /**
     * Both the charge length passed to startCharging and the minimum chargeTicks count that
     * stopChargeEvent needs before it fires.
     */
    private static final int CHARGE_TIME = 30;
    private static final float PROJECTILE_SPEED = 1.5F;
    /**
     * An inaccuracy of zero means the shot follows the user's aim with no spread.
     */
    private static final int PROJECTILE_INACCURACY = 0;

    /**
     * The advanced tooltip shows COOLDOWN and CHARGE_TIME, so changing those constants also
     * changes what players see.
     */
    public static final RegistryObject<AbilityCore<IngaImpactAbility>> INSTANCE =
            AwakenRegistry.registerAbility("inga_impact", "Inga Impact", (id, name) ->
                            new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, IngaImpactAbility::new)
                                    .addDescriptionLine(DESCRIPTION)
                                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                            CooldownComponent.getTooltip(COOLDOWN),
                                            ChargeComponent.getTooltip(CHARGE_TIME))
                                    .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                                    .setUnlockCheck(KaruHelper::canUnlock)
                                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/karu/inga_impact.png"))
                                    .build("awakenawakennomi"));

    /**
     * 20 ticks is the 1 s penalty after an early release; 40 ticks is 2 s of NO_HANDS after a
     * throw.
     */
    private static final int ABORTED_COOLDOWN = 20;
    private static final int NO_HANDS_DURATION = 40;

    private final ExplosionComponent explosionComponent;
    private final ChargeComponent chargeComponent;
    private final AnimationComponent animationComponent;
    private final ProjectileComponent projectileComponent;

    /**
     * Set in useEvent and read in stopChargeEvent, so it still points at the passive that was
     * found when the charge began.
     */
    private KarmaAbility karmaAbility = null;
    /**
     * Karma captured at release; the projectile factory reads it and the drain subtracts it.
     */
    private float currentKarma = 0.0F;
    private int chargeTicks = 0;

    public IngaImpactAbility(AbilityCore<IngaImpactAbility> abilityCore)
    {
        super(abilityCore);
        this.explosionComponent = new ExplosionComponent(this);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::startChargeEvent)
                .addTickEvent(this::chargeTickEvent)
                .addEndEvent(this::stopChargeEvent);
        this.animationComponent = new AnimationComponent(this);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.addComponents(this.chargeComponent, this.animationComponent, this.projectileComponent, this.explosionComponent);
        // Gates use on the user having positive Karma, so an empty Karma store never reaches
        // useEvent's charge.
        this.addCanUseCheck(IngaImpactAbility::hasKarmaAvailable);
        this.addUseEvent(this::useEvent);
    }

    private static KarmaAbility getKarmaAbility(LivingEntity entity)
    {
        // Returns null when the entity has no ability capability; otherwise it returns whatever
        // getPassiveAbility gives back, cast to KarmaAbility.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        return (KarmaAbility) props.getPassiveAbility(KarmaAbility.INSTANCE.get());
    }

    private static Result hasKarmaAvailable(LivingEntity entity, IAbility ability)
    {
        KarmaAbility karma = getKarmaAbility(entity);
        // Karma of exactly 0 also fails, so use needs a strictly positive store.
        if (karma == null || karma.getKarma() <= 0.0F)
            return Result.fail(Component.m_237115_(AwakenI18nAbilities.ABILITY_MESSAGE_NEED_KARMA));
        return Result.success();
    }

    private void useEvent(LivingEntity entity, IAbility ability)
    {
        // A second use while charging is ignored, so the timer is not restarted.
        if (this.chargeComponent.isCharging())
            return;

        this.karmaAbility = getKarmaAbility(entity);
        // Without the passive, no charge starts and no cooldown is set.
        if (this.karmaAbility == null)
            return;

        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability)
    {
        // Resets the counter so leftover ticks from an earlier charge can't count toward this one.
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH, CHARGE_TIME);
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                AwakenSounds.INGA_IMPACT_CHARGE.get(), SoundSource.PLAYERS, 1.2F, 1.0F);
    }

    private void chargeTickEvent(LivingEntity entity, IAbility ability)
    {
        // Counts each charge tick; stopChargeEvent compares this count against CHARGE_TIME.
        this.chargeTicks++;
    }

    private IngaImpactProjectile createProjectile(LivingEntity entity)
    {
        // The projectile factory given to projectileComponent, so its Karma value is whatever
        // currentKarma holds when shoot runs.
        return new IngaImpactProjectile(entity.m_9236_(), entity, this.currentKarma, this);
    }

    private void stopChargeEvent(LivingEntity entity, IAbility ability)
    {
        // Reads the count into a local and then clears the field, so every later charge starts
        // from zero whatever branch is taken below.
        int chargedTicks = this.chargeTicks;
        this.chargeTicks = 0;

        if (this.karmaAbility == null)
            return;

        // Example: a release after 18 ticks is under 30, so only the 20-tick cooldown applies; no
        // shot is fired and no Karma is drained.
        if (chargedTicks < CHARGE_TIME)
        {
            this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
            return;
        }

        // This must come before shoot because createProjectile reads currentKarma.
        this.currentKarma = this.karmaAbility.getKarma();

        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);

        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                AwakenSounds.INGA_IMPACT_THROW.get(), SoundSource.PLAYERS, 2.0F,
                0.95F + entity.m_217043_().m_188501_() * 0.1F);

        // Uses the projectile that shoot just produced, so it must follow shoot.
        AwakenAbilityHelper.moveToHand(entity, this.projectileComponent.getShotProjectile());
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        entity.m_7292_(new MobEffectInstance(
                ModEffects.NO_HANDS.get(), NO_HANDS_DURATION, 0));

        // Subtracts exactly the amount that was fired. For example, with Karma at 40, the
        // projectile carries 40 and addKarma(-40) brings the store to 0.
        this.karmaAbility.addKarma(entity, -this.currentKarma);

        // Placed after the drain, the full cooldown is set only on the path that actually fired.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
