/*
 * Splits one use into a charge phase and a firing phase. onUse only starts chargeComponent for
 * CHARGE_TIME ticks; its start event plays the pointing animation and charge sound, and its end
 * event stops the animation and, past the m_5776_ check, shoots, plays a shot sound and starts the
 * cooldown. projectileComponent obtains each PiercingBlastProjectile from createProjectile, which
 * hands the projectile this ability. In the shown code the cooldown begins only at the end of the
 * charge, never in onUse.
 */
package com.garrezo.awakenawakennomi.abilities.bomubomunomi;

import com.garrezo.awakenawakennomi.entities.projectiles.bomu.PiercingBlastProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Piercing Blast: the user gathers explosive power in a finger for {@link #CHARGE_TIME}
 * ticks, then fires it as a thin {@link PiercingBlastProjectile} that goes through every
 * enemy in a line, blowing up on each of them and on the wall at the end.
 */
public class PiercingBlastAbility extends Ability {

    /**
     * 30 ticks of charge; the same value sets how long the animation is asked to run in
     * onChargeStart and what the charge tooltip shows, so animation and charge last equally long.
     */
    private static final int CHARGE_TIME = 30;
    private static final float COOLDOWN = 400;
    private static final float SPEED = 4.0F;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "piercing_blast",
            ImmutablePair.of("Packs explosive power into a thin beam that pierces through every enemy in a line.", null),
            ImmutablePair.of("The beam blows up on everyone it crosses and on whatever stops it.", null));

    public static final RegistryObject<AbilityCore<PiercingBlastAbility>> INSTANCE = AwakenRegistry.registerAbility("piercing_blast", "Piercing Blast",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, PiercingBlastAbility::new)
                    .setUnlockCheck(BomuHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bomu/piercing_blast.png"))
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME))
                    .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceElement(SourceElement.EXPLOSION)
                    .build("awakenawakennomi"));

    private final ChargeComponent chargeComponent;
    private final AnimationComponent animationComponent;
    private final ProjectileComponent projectileComponent;
    private final ExplosionComponent explosionComponent;

    public PiercingBlastAbility(AbilityCore<PiercingBlastAbility> core) {
        super(core);
        // The start and end handlers are attached here, and these two events are the only route
        // from onUse to the shot.
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addEndEvent(this::onChargeEnd);
        this.animationComponent = new AnimationComponent(this);
        // createProjectile is given as a factory method rather than a projectile kept in a field,
        // so each shot is built from the user passed in at that moment.
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.explosionComponent = new ExplosionComponent(this);
        this.addComponents(this.chargeComponent, this.animationComponent, this.projectileComponent, this.explosionComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, CHARGE_TIME);
        // The charge sound has no side check, so it plays wherever the start event fires, unlike
        // the shot sound in onChargeEnd, which lies past the m_5776_ return.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.PIERCING_BLAST_CHARGE.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
    }

    private PiercingBlastProjectile createProjectile(LivingEntity entity) {
        return new PiercingBlastProjectile(entity.m_9236_(), entity, this);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // The animation is stopped before the side check so both sides stop it; shooting, sound
        // and cooldown follow only when m_5776_ returns false.
        this.animationComponent.stop(entity);
        if (entity.m_9236_().m_5776_())
            return;
        // Fired at SPEED 4.0. Counting from use, the cooldown below starts 30 ticks in and runs
        // 400 ticks, so it ends 430 ticks after the use that began the charge.
        this.projectileComponent.shoot(entity, SPEED, 0);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), ModSounds.GENERIC_EXPLOSION_SHORT.get(), SoundSource.PLAYERS, 2.0F, 1.2F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
