/*
 * Implements a charged attack that turns the pain stored by Nikyu no Itami into a projectile. A
 * can-use check blocks the ability when the entity has no ability capability, no itami passive, or
 * an empty gauge. onUse caches the passive and starts a CHARGE_TIME charge. When the charge ends,
 * the ChargeGuard decides the outcome. If the charge was cut short, a partial cooldown starts and
 * nothing is fired. If it completed, the pain is copied into currentPain, the projectile is built
 * from that copy, the passive is drained, and the cooldown scales with the released pain.
 */
package com.garrezo.awakenawakennomi.abilities.nikyunikyunomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.entities.projectiles.nikyu.UrsusCalamitiProjectile;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Ursus Calamiti — detonates the gauge built up by Nikyu no Itami as a repulsive
 * shockwave. Held to charge, then releases the absorbed pain as a projectile.
 * Requires at least some pain.
 *
 * The damage and blast range both scale with the pain consumed (see
 * {@link UrsusCalamitiProjectile}).
 */
public class UrsusCalamitiAbility extends Ability
{
    /**
     * Cooldown bounds. A full release of MAX_PAIN reaches MAX_COOLDOWN, and the tooltip always
     * advertises MAX_COOLDOWN.
     */
    private static final int MIN_COOLDOWN = 300;
    private static final int MAX_COOLDOWN = 1200;

    /**
     * Length of the charge started in onUse, also used for the charge animation and the tooltip.
     */
    private static final int CHARGE_TIME = 30;

    /**
     * Speed passed to projectileComponent.shoot, with zero inaccuracy.
     */
    private static final float PROJECTILE_SPEED = 1.5f;
    private static final int PROJECTILE_INACCURACY = 0;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "ursus_calamiti",
            ImmutablePair.of("Releases all the stored pain as a huge repulsive shockwave", null),
            ImmutablePair.of("Damage and blast size go up with the stored pain.", null));

    public static final RegistryObject<AbilityCore<UrsusCalamitiAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "ursus_calamiti", "Ursus Calamiti",
            (id, name) -> new AbilityCore.Builder<UrsusCalamitiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, UrsusCalamitiAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(MAX_COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME))
                    .setUnlockCheck(NikyuHelper::canUnlock)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.FIST)
                    .setSourceElement(SourceElement.SHOCKWAVE)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/nikyu/ursus_calamiti.png"))
                    .build("awakenawakennomi"));

    /**
     * The itami ability whose gauge this detonates; drained at release.
     */
    private NikyuNoItamiAbility itamiAbility = null;

    /**
     * Copy of the gauge taken at release. createProjectile reads it, so it must be set before
     * shoot runs. It keeps its last value between uses.
     */
    private float currentPain = 0f;

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addEndEvent(this::onChargeEnd);
    /**
     * Wraps the charge component so that onChargeEnd can tell a completed charge from an
     * interrupted one.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * shoot calls createProjectile through this factory, which builds the projectile from
     * currentPain.
     */
    private final ProjectileComponent projectileComponent = new ProjectileComponent(this, this::createProjectile);

    public UrsusCalamitiAbility(AbilityCore<UrsusCalamitiAbility> core)
    {
        super(core);
        this.addComponents(this.chargeComponent, this.projectileComponent, this.animationComponent);
        // Runs before use, so an empty gauge stops activation before any charge starts.
        this.addCanUseCheck(this::requiresPain);
        this.addUseEvent(this::onUse);
    }

    private Result requiresPain(LivingEntity entity, IAbility ability)
    {
        // Without an ability capability the check fails with no message.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return Result.fail(null);

        // Both zero and negative gauge values fail with the translated no_pain message.
        NikyuNoItamiAbility itami = (NikyuNoItamiAbility) props.getPassiveAbility(NikyuNoItamiAbility.INSTANCE.get());
        if (itami == null || itami.getValue() <= 0)
            return Result.fail(Component.m_237115_("ability.awakenawakennomi.ursus_calamiti.no_pain"));

        return Result.success();
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        // A use that arrives while a charge is running returns without restarting the charge.
        if (this.chargeComponent.isCharging())
            return;

        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return;

        NikyuNoItamiAbility itami = (NikyuNoItamiAbility) props.getPassiveAbility(NikyuNoItamiAbility.INSTANCE.get());
        if (itami == null)
            return;

        // The cached passive is what onChargeEnd reads and drains, so it is stored before charging
        // begins.
        this.itamiAbility = itami;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private UrsusCalamitiProjectile createProjectile(LivingEntity entity)
    {
        return new UrsusCalamitiProjectile(entity.m_9236_(), entity, this.currentPain, this);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability)
    {
        this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH, CHARGE_TIME);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability)
    {
        // An interrupted charge stops the animation and starts a cooldown that the guard derives
        // from MIN_COOLDOWN. The projectile is not fired and the gauge is left full.
        if (!this.chargeGuard.completed())
        {
            this.animationComponent.stop(entity);
            // Charge cut short: partial cooldown, no shot.
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(MIN_COOLDOWN));
            return;
        }

        this.animationComponent.stop(entity);

        // Snapshot the pain we are about to release, then drain the passive.
        if (this.itamiAbility != null)
            this.currentPain = this.itamiAbility.getValue();

        this.projectileComponent.shoot(entity, PROJECTILE_SPEED, PROJECTILE_INACCURACY);

        // Drained only after shoot, so the projectile is already built from the copied value.
        if (this.itamiAbility != null)
            this.itamiAbility.drain(entity);

        // Cooldown scales with the released pain.
        float ratio = Math.min(1.0f, this.currentPain / NikyuNoItamiAbility.MAX_PAIN);
        // Example: 100 pain gives a ratio of 0.5, so 300 + (int)(0.5 * 900) = 750. 200 or more
        // clamps to 1200.
        int cooldown = MIN_COOLDOWN + (int) (ratio * (MAX_COOLDOWN - MIN_COOLDOWN));
        this.cooldownComponent.startCooldown(entity, cooldown);
    }
}
