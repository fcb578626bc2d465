/*
 * Runs a charged shockwave: using the ability starts a CHARGE_TIME charge with a turning particle
 * ring on the server. onChargeEnd either sets a partial cooldown when ChargeGuard reports an
 * incomplete charge, or performs the blast. The blast hits each target within RADIUS, pushes it
 * straight away from the user at KNOCKBACK_POWER with a fixed upward part, tags it with LAUNCHED
 * and spawns barrier panels beside it at angles close to the push direction. Only after every
 * target has been handled does the full COOLDOWN start.
 */
package com.garrezo.awakenawakennomi.abilities.baribarinomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.entities.abilities.bari.BarrierPanelEntity;
import com.garrezo.awakenawakennomi.init.AwakenEntities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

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
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

public class GrandRepulsionAbility extends Ability {

    private static final int COOLDOWN = 900;
    private static final int CHARGE_TIME = 20;
    private static final int RADIUS = 12;
    private static final float DAMAGE = 80F;

    /**
     * Horizontal speed of the push; the vertical part is a fixed 0.8.
     */
    private static final float KNOCKBACK_POWER = 3.5F;
    /**
     * Distance from the target's centre at which each panel is placed, along that panel's own
     * angle.
     */
    private static final float PANEL_SPAWN_DIST = 0.3F;
    private static final float PANEL_SPEED = 0.25F;

    public static final RegistryObject<AbilityCore<GrandRepulsionAbility>> INSTANCE =
            AwakenRegistry.registerAbility("grand_repulsion", "Grand Repulsion", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        Pair.of("Releases a shockwave of barriers that blasts away all nearby enemies.",
                                null));
                return new AbilityCore.Builder<GrandRepulsionAbility>(abilityId, abilityName,
                        AbilityCategory.DEVIL_FRUITS, GrandRepulsionAbility::new)
                        .setUnlockCheck(BariHelper::canUnlock)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bari/grand_repulsion.png"))
                        .build("awakenawakennomi");
            });

    /**
     * onChargeEnd handles both interrupted and completed charges, and chargeGuard, built from this
     * component on the next line, tells them apart.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addEndEvent(this::onChargeEnd)
            .addStartEvent(this::onChargeStart);
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public GrandRepulsionAbility(AbilityCore<GrandRepulsionAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.rangeComponent,
                this.dealDamageComponent, this.animationComponent);
        // cooldownComponent is inherited from Ability rather than added here.
        this.addUseEvent(this::onUse);
        this.addTickEvent(this::onTick);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!this.chargeComponent.isCharging()) return;

        if (entity.m_9236_() instanceof ServerLevel sl) {
            // Emits only when f_19797_ is a multiple of 3.
            if (entity.f_19797_ % 3 != 0) return;
            for (int i = 0; i < 8; i++) {
                // Eight points 45 degrees apart on a circle of radius 2.5, turned by f_19797_ *
                // 0.2; for example, at f_19797_ = 15 every point is shifted by 3 radians.
                double angle = 2 * Math.PI * i / 8.0 + entity.f_19797_ * 0.2;
                double px = entity.m_20185_() + Math.cos(angle) * 2.5;
                double py = entity.m_20186_() + 0.1;
                double pz = entity.m_20189_() + Math.sin(angle) * 2.5;
                sl.m_8767_(ParticleTypes.f_123810_, px, py, pz,
                        1, 0.05D, 0.02D, 0.05D, 0.0D);
            }
        }
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // A use during an active charge neither replays the sound nor restarts the charge.
        if (this.chargeComponent.isCharging()) return;
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                AwakenSounds.BARRIER_PURGATORY_CREATE.get(),
                SoundSource.PLAYERS, 2.0F, 1.0F);
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // An incomplete charge skips the blast, and the cooldown comes from
        // chargeGuard.partialCooldown(COOLDOWN).
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                AwakenSounds.BARRIER_PURGATORY_EXPAND.get(),
                SoundSource.PLAYERS, 3.0F, 1.0F);

        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // The result of hurtBurst is not checked, so every target in range is pushed, tagged
            // and given panels whatever hurtBurst returns.
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE));

            double dx = target.m_20185_() - entity.m_20185_();
            double dz = target.m_20189_() - entity.m_20189_();
            double len = Math.sqrt(dx * dx + dz * dz);
            // A target at exactly the user's x and z has len 0, so it keeps dx = dz = 0 and is
            // pushed straight up at 0.8.
            if (len > 0) {
                dx /= len;
                dz /= len;
            }
            // Example: an offset of (6, 8) gives len 10, a direction of (0.6, 0.8) and a velocity
            // of (2.1, 0.8, 2.8).
            AbilityHelper.setDeltaMovement(target, dx * KNOCKBACK_POWER, 0.8, dz * KNOCKBACK_POWER);
            target.m_7292_(new MobEffectInstance(ModEffects.LAUNCHED.get(), 20, 0, false, false));

            // Barrier panel burst at each hit target
            if (entity.m_9236_() instanceof ServerLevel sl) {
                spawnImpactPanels(sl, entity, target);
            }
        }

        this.animationComponent.stop(entity);
        // The full cooldown is set even when no target was in range.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static void spawnImpactPanels(ServerLevel level, LivingEntity owner, LivingEntity target) {
        double dx = target.m_20185_() - owner.m_20185_();
        double dz = target.m_20189_() - owner.m_20189_();
        // Angle from the user to the target in radians, matching the cos-for-x, sin-for-z
        // placement below. A target at the user's exact x and z gives atan2(0, 0) = 0.
        float baseYaw = (float) Math.atan2(dz, dx);

        int count = 1 + target.m_217043_().m_188503_(2); // 1-2 panels per enemy
        for (int i = 0; i < count; i++) {
            // The jitter is (value − 0.5) × 0.5 radians; for example, a value of 0.9 turns the
            // panel by +0.2 and a value of 0.1 by −0.2.
            float yawJitter = (target.m_217043_().m_188501_() - 0.5F) * 0.5F;
            float yaw = baseYaw + yawJitter;
            BarrierPanelEntity panel = new BarrierPanelEntity(AwakenEntities.BARRIER_PANEL.get(), level);
            // The panel sits PANEL_SPAWN_DIST from the target's centre along its jittered angle,
            // at the same height value the target has.
            panel.m_6034_(
                    target.m_20185_() + Math.cos(yaw) * PANEL_SPAWN_DIST,
                    target.m_20186_(),
                    target.m_20189_() + Math.sin(yaw) * PANEL_SPAWN_DIST);
            // These panels are set up with initCharging, which takes PANEL_SPEED, whereas the wall
            // panels of the eruption use init with rise and lifetime values.
            panel.initCharging(yaw, 1.5F, 2.0F, PANEL_SPEED, 10);
            level.m_7967_(panel);
        }
    }
}
