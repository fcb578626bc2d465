/*
 * Fires a charged air-blade projectile that shares its cooldown with Rankyaku. Using the ability
 * starts an 8-tick charge, and the charge start plays the kick animation. When the charge ends,
 * ChargeGuard tells whether it finished. An unfinished charge stops the animation and applies a
 * partial cooldown. A finished one plays a sound, shoots a GaichoProjectile made by
 * createProjectile and starts the shared Rankyaku cooldown through HyokeiRokushiki.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.entities.projectiles.neko.leopard.GaichoProjectile;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ExplosionComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/** Rankyaku "Gaicho" — a charged kick that fires a bird-shaped air blade; shares the Rankyaku cooldown. */
public class RankyakuGaichoAbility extends Ability {
    /**
     * Ticks the charge must run before the blade is fired.
     */
    private static final int CHARGE_TIME = 8;
    /**
     * Full cooldown, applied to the shared Rankyaku slot after a successful shot. It is also the
     * base for the partial cooldown after a cancelled charge.
     */
    private static final float COOLDOWN = 360.0F;

    public static final RegistryObject<AbilityCore<RankyakuGaichoAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "rankyaku_gaicho", "Rankyaku \"Gaicho\"", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", id, new Pair[]{
                        ImmutablePair.of("The user kicks a blade of air shaped like a big bird with open wings."
                                + " It cuts every enemy in its way and breaks on the first wall it hits.", null),
                        ImmutablePair.of("Requires the awakened Heavy Point. Shares its cooldown with Rankyaku.",
                                null)});
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                        RankyakuGaichoAbility::new)
                        .setUnlockCheck(user -> HyokeiRokushiki.canUnlock(user, HyokeiRokushiki.Power.RANKYAKU))
                        .addDescriptionLine(description)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .setSourceElement(SourceElement.AIR)
                        .setSourceType(SourceType.SLASH, SourceType.INDIRECT)
                        .setIcon(new ResourceLocation("awakenawakennomi",
                                "textures/abilities/neko/leopard/rankyaku_gaicho.png"))
                        .addAdvancedDescriptionLine(AwakenAbilityHelper.getProjectileTooltipsScaled())
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(
                                        AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, 40)
                                        .build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    /**
     * Its start event begins the animation and its end event decides between cancel and fire.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart).addEndEvent(this::onChargeEnd);
    /**
     * Wraps the charge component to report whether the charge finished and to compute the reduced
     * cooldown for an unfinished one.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    /**
     * Builds a fresh projectile through createProjectile each time shoot is called.
     */
    private final ProjectileComponent projectileComponent =
            new ProjectileComponent(this, this::createProjectile);
    private final ExplosionComponent explosionComponent = new ExplosionComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public RankyakuGaichoAbility(AbilityCore<RankyakuGaichoAbility> core) {
        super(core);
        addComponents(this.chargeComponent, this.projectileComponent,
                this.explosionComponent, this.animationComponent);
        // Caps how many blocks one explosion from this ability may affect at 256.
        this.explosionComponent.setBlocksAffectedLimit(256);
        addCanUseCheck(AwakenLeopardHelper.AWAKEN_HEAVY);
        addUseEvent(this::onUse);
        // Registers this ability under the RANKYAKU power, which the shared cooldown and unlock
        // check rely on.
        HyokeiRokushiki.join(this, HyokeiRokushiki.Power.RANKYAKU);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, AwakenAnimations.GAICHO, 21);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // A charge that ends before completion never fires. Only the partial cooldown from
        // ChargeGuard is applied, and it goes on this ability's own cooldown component rather than
        // the shared one.
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // On a completed charge, the sound, shot and shared cooldown all happen on the server
        // only.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 2.0F, 0.6F);
        this.projectileComponent.shoot(entity, 2.5F, 0.0F);
        // The full cooldown goes through HyokeiRokushiki so that Rankyaku and its other members
        // are blocked together.
        HyokeiRokushiki.startCooldown(entity, this, HyokeiRokushiki.Power.RANKYAKU, COOLDOWN);
    }

    private GaichoProjectile createProjectile(LivingEntity entity) {
        // The projectile is given this ability as well as the shooter.
        return new GaichoProjectile(entity.m_9236_(), entity, this);
    }
}
