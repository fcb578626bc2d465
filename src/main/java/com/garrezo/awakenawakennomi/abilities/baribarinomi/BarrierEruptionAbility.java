/*
 * Runs a charged area attack: using the ability starts a CHARGE_TIME charge, and while it lasts
 * onTick draws a turning ring of particles around the user on the server. When the charge ends,
 * ChargeGuard decides the outcome. An incomplete charge only stops the animation and sets a
 * partial cooldown. A completed one plays the impact sound, damages and launches targets within
 * RADIUS, raises 30 barrier panels in three rings and starts the full COOLDOWN. The registry
 * lambda builds the tooltip from the same constants the attack uses, so editing a constant changes
 * both.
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

public class BarrierEruptionAbility extends Ability {

    private static final int COOLDOWN = 600;
    private static final int CHARGE_TIME = 20;
    private static final int RADIUS = 10;
    private static final float DAMAGE = 60F;
    /**
     * Panels per ring, so each ring is a regular 10-sided polygon and neighbouring panels are π/5
     * radians (36 degrees) apart.
     */
    private static final int WALL_DIRS = 10;
    private static final float WALL_HEIGHT = 7F;
    private static final int RISE_TICKS = 10;
    private static final int PANEL_LIFETIME = 5;
    /**
     * Ring radii measured from the user; with WALL_DIRS panels on each ring, one eruption spawns
     * 30 panels.
     */
    private static final double[] WALL_DISTS = { 3, 6, 9 };

    /**
     * The unlock check comes from BariHelper, and the tooltip damage uses the same
     * scaledDamage(DAMAGE) value that the hit passes to hurtBurst.
     */
    public static final RegistryObject<AbilityCore<BarrierEruptionAbility>> INSTANCE =
            AwakenRegistry.registerAbility("barrier_eruption", "Barrier Eruption", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                        Pair.of("Slams barrier energy into the ground, raising huge barrier walls all around "
                                + "that launch nearby enemies.", null));
                return new AbilityCore.Builder<BarrierEruptionAbility>(abilityId, abilityName,
                        AbilityCategory.DEVIL_FRUITS, BarrierEruptionAbility::new)
                        .setUnlockCheck(BariHelper::canUnlock)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/bari/barrier_eruption.png"))
                        .build("awakenawakennomi");
            });

    /**
     * onChargeEnd is the single end handler for both interrupted and completed charges, and it
     * uses chargeGuard to tell them apart.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addEndEvent(this::onChargeEnd)
            .addStartEvent(this::onChargeStart);
    /**
     * ChargeGuard reads chargeComponent, so this field must stay below it, because field
     * initializers run in declaration order.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(chargeComponent);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public BarrierEruptionAbility(AbilityCore<BarrierEruptionAbility> core) {
        super(core);
        // cooldownComponent is not added here; it is inherited from Ability and used directly in
        // onChargeEnd.
        this.addComponents(this.chargeComponent, this.rangeComponent,
                this.dealDamageComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
        this.addTickEvent(this::onTick);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Particles exist only during a charge, and only the ServerLevel branch emits them, so
        // nothing is drawn from the client side.
        if (!this.chargeComponent.isCharging()) return;

        if (entity.m_9236_() instanceof ServerLevel sl) {
            // Emits only when f_19797_ is a multiple of 3, so the ring is redrawn every third
            // step.
            if (entity.f_19797_ % 3 != 0) return;
            for (int i = 0; i < 6; i++) {
                // Six points 60 degrees apart on a circle of radius 2. The f_19797_ * 0.25 term
                // turns the whole ring; for example, at f_19797_ = 12 every point is shifted by 3
                // radians.
                double angle = 2 * Math.PI * i / 6 + entity.f_19797_ * 0.25;
                double px = entity.m_20185_() + Math.cos(angle) * 2.0;
                double py = entity.m_20186_() + 0.05;
                double pz = entity.m_20189_() + Math.sin(angle) * 2.0;
                sl.m_8767_(ParticleTypes.f_123810_, px, py, pz,
                        1, 0.15D, 0.04D, 0.15D, 0.0D);
            }
        }
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // A use during an active charge does nothing, so the charge sound is not replayed and the
        // charge timer is not restarted.
        if (this.chargeComponent.isCharging()) return;
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                AwakenSounds.BARRIER_ERUPTION_CHARGE.get(),
                SoundSource.PLAYERS, 2.0F, 1.0F);
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // An incomplete charge skips the attack entirely, and the cooldown is whatever
        // chargeGuard.partialCooldown derives from COOLDOWN.
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                AwakenSounds.BARRIER_ERUPTION_IMPACT.get(),
                SoundSource.PLAYERS, 3.0F, 1.0F);

        // Damage + launch targets in range
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // Only targets for which hurtBurst returns true are pushed and given LAUNCHED; the
            // others are left as they are.
            if (AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(DAMAGE))) {
                double dx = target.m_20185_() - entity.m_20185_();
                double dz = target.m_20189_() - entity.m_20189_();
                // Horizontal distance used to normalize the push direction. Example: an offset of
                // dx = 3, dz = 4 gives len 5, a direction of (0.6, 0.8) and a velocity of (0.9,
                // 1.2, 1.2).
                double len = Math.sqrt(dx * dx + dz * dz);
                // A target at exactly the user's x and z has len 0, so the division is skipped and
                // it is pushed straight up at 1.2 with no horizontal part.
                if (len > 0) {
                    dx /= len;
                    dz /= len;
                }
                AbilityHelper.setDeltaMovement(target, dx * 1.5, 1.2, dz * 1.5);
                // Applies LAUNCHED for 20 ticks at amplifier 0, with the ambient and visible flags
                // both false.
                target.m_7292_(new MobEffectInstance(ModEffects.LAUNCHED.get(), 20, 0, false, false));
            }
        }

        // Wall panels — 3 concentric rings of 10 panels, all rising at once.
        if (entity.m_9236_() instanceof ServerLevel sl) {
            spawnWallEffect(sl, entity);
        }

        this.animationComponent.stop(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private static void spawnWallEffect(ServerLevel level, LivingEntity owner) {
        double bx = owner.m_20185_();
        double by = owner.m_20186_();
        double bz = owner.m_20189_();

        // Three concentric rings so the wall reads as a cylinder.
        for (int i = 0; i < WALL_DIRS; i++) {
            // Angle in radians, from 0 to 9π/5 in steps of π/5. The panel position uses cos for x
            // and sin for z, so each panel sits along this angle from the user.
            float yaw = (float) (2 * Math.PI * i / WALL_DIRS);
            for (double dist : WALL_DISTS) {
                // Side length of a regular 10-gon at this radius plus 0.05: 1.904 at dist 3, 3.758
                // at dist 6 and 5.612 at dist 9, using sin(π/10) ≈ 0.309.
                float panelWidth = (float) (2 * dist * Math.sin(Math.PI / WALL_DIRS)) + 0.05F;
                BarrierPanelEntity panel = new BarrierPanelEntity(AwakenEntities.BARRIER_PANEL.get(), level);
                panel.m_6034_(bx + Math.cos(yaw) * dist, by, bz + Math.sin(yaw) * dist);
                panel.init(yaw, panelWidth, WALL_HEIGHT, RISE_TICKS, PANEL_LIFETIME);
                level.m_7967_(panel);
            }
        }

        // Centre burst
        level.m_8767_(ParticleTypes.f_123812_, bx, by, bz, 1, 0.0, 0.0, 0.0, 0.0);
    }
}
