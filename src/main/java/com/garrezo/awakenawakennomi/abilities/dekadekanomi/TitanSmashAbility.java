/*
 * Wires a charged fist throw that may only start, and only fire, while the user is a Titan. onUse
 * starts chargeComponent; its start event plays the punch animation for the length of the charge,
 * and its end event stops the animation and, past the m_5776_ check, tests isTitan again before
 * shooting. A TitanSmashProjectile comes from createProjectile through projectileComponent and is
 * then passed to AwakenAbilityHelper.moveToHand. The cooldown depends on the branch that ends the
 * charge: 20 ticks if the form was lost, COOLDOWN otherwise.
 */
package com.garrezo.awakenawakennomi.abilities.dekadekanomi;

import com.garrezo.awakenawakennomi.entities.projectiles.deka.TitanSmashProjectile;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Titan Smash: usable only as a Titan. The Titan winds up for {@link #CHARGE_TIME} ticks,
 * then throws its giant fist ({@link TitanSmashProjectile}) forward, crushing everyone in its
 * path and smashing the ground where it lands.
 */
public class TitanSmashAbility extends Ability {

    /**
     * 20-tick wind-up, also used as the animation length in onChargeStart and as the figure in the
     * charge tooltip.
     */
    private static final int CHARGE_TIME = 20;
    private static final float COOLDOWN = 300;
    private static final float SPEED = 2.5F;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "titan_smash",
            ImmutablePair.of("The Titan throws its giant fist forward, crushing everyone in its path and smashing the ground where it lands.", null),
            ImmutablePair.of("Can only be used as a Titan.", null));

    public static final RegistryObject<AbilityCore<TitanSmashAbility>> INSTANCE = AwakenRegistry.registerAbility("titan_smash", "Titan Smash",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, TitanSmashAbility::new)
                    .setUnlockCheck(DekaHelper::canUnlock)
                    .addDescriptionLine(DESCRIPTION)
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME))
                    .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .setSourceType(SourceType.FIST)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/deka/titan_smash.png"))
                    .build("awakenawakennomi"));

    private final ChargeComponent chargeComponent;
    private final AnimationComponent animationComponent;
    private final ProjectileComponent projectileComponent;
    private final ExplosionComponent explosionComponent;

    public TitanSmashAbility(AbilityCore<TitanSmashAbility> core) {
        super(core);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onChargeStart)
                .addEndEvent(this::onChargeEnd);
        this.animationComponent = new AnimationComponent(this);
        this.projectileComponent = new ProjectileComponent(this, this::createProjectile);
        this.explosionComponent = new ExplosionComponent(this);
        this.addComponents(this.chargeComponent, this.animationComponent, this.projectileComponent, this.explosionComponent);
        // TITAN_FORM is added only as a can-use check, not also as a continue check the way Titan
        // Trample adds it, which is why onChargeEnd tests isTitan again by hand.
        this.addCanUseCheck(TitanAbility.TITAN_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.CHARGE_PUNCH, CHARGE_TIME);
    }

    private TitanSmashProjectile createProjectile(LivingEntity entity) {
        return new TitanSmashProjectile(entity.m_9236_(), entity, this);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // Stopped before the side check so the animation ends on both sides, whichever branch
        // follows.
        this.animationComponent.stop(entity);
        if (entity.m_9236_().m_5776_())
            return;
        // The Titan may have shrunk back while winding up
        if (!TitanAbility.isTitan(entity)) {
            // Losing the form mid-charge fires nothing and costs a 20-tick cooldown instead of the
            // full 300.
            this.cooldownComponent.startCooldown(entity, 20);
            return;
        }
        this.projectileComponent.shoot(entity, SPEED, 0);
        // getShotProjectile is read after shoot, so the projectile handed to moveToHand is the one
        // just fired; this line must stay below the shoot call.
        AwakenAbilityHelper.moveToHand(entity, this.projectileComponent.getShotProjectile());
        entity.m_21011_(InteractionHand.MAIN_HAND, true);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.TITAN_SMASH.get(), SoundSource.PLAYERS, 3.0F, 0.7F);
        // The full 300-tick cooldown is started last, only on the path that actually threw the
        // fist.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
