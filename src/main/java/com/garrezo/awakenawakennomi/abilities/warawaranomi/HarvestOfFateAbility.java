/*
 * Implements a straw-doll harvest for players: the use event starts a 60-tick charge, the tick
 * event grows a dust ring outward, and the end event takes dolls from entities within 16 blocks.
 * The shared chargeTicks counter is reset at charge start and end, advanced each tick, and sets
 * the ring's radius. A ChargeGuard over the charge decides at the end whether it finished. An
 * interrupted charge or a harvest that takes nothing starts the 60-tick cooldown, while taking at
 * least one doll starts the 900-tick one. A use check refuses non-players and players already
 * carrying ten dolls.
 */
package com.garrezo.awakenawakennomi.abilities.warawaranomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * HARVEST OF FATE — after a charge, takes the straw doll from every target in
 * range, stopping once the user carries ten dolls, and draws a tether of straw
 * dust to each one. If no doll is taken, only a short cooldown starts.
 */
public class HarvestOfFateAbility extends Ability {
    /**
     * Charge length, 60 ticks or 3 seconds; also the denominator for the ring's growth.
     */
    private static final int CHARGE_TIME = 60;
    /**
     * Radius in blocks for both the target search and the ring's final size.
     */
    private static final int RADIUS = 16;
    private static final float COOLDOWN = 900; // 45s
    /**
     * Cooldown of 60 ticks or 3 seconds for an interrupted charge or a harvest that takes no doll.
     */
    private static final float EMPTY_COOLDOWN = 60;
    /**
     * Dust colour and size shared by the charge ring and the tethers.
     */
    private static final DustParticleOptions STRAW_DUST = new DustParticleOptions(new Vector3f(0.85F, 0.72F, 0.36F), 1.4F);

    /**
     * Registers "harvest_of_fate"; the tooltip shows the cooldown, the charge and the radius as an
     * area range.
     */
    public static final RegistryObject<AbilityCore<HarvestOfFateAbility>> INSTANCE =
            AwakenRegistry.registerAbility("harvest_of_fate", "Harvest of Fate", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HarvestOfFateAbility::new)
                            .setUnlockCheck(WaraHelper::canUnlock)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                    ImmutablePair.of("Rips the straw doll out of every nearby enemy at once.", null),
                                    ImmutablePair.of("Guarding enemies keep their doll and the user still can't carry more than ten", null)))
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/wara/harvest_of_fate.png"))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ChargeComponent.getTooltip(CHARGE_TIME),
                                    RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                            .build("awakenawakennomi"));

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Ticks elapsed in the current charge; counted on both sides but only read for particles on
     * the server.
     */
    private int chargeTicks = 0;
    /**
     * Declared after chargeComponent because field initializers run in order, so the component
     * already exists when the guard wraps it.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);

    public HarvestOfFateAbility(AbilityCore<HarvestOfFateAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.rangeComponent, this.animationComponent);
        // Checked before use, so a player who already carries ten dolls can't start charging.
        this.addCanUseCheck(HarvestOfFateAbility::hasRoomForDolls);
        this.addUseEvent(this::onUse);
    }

    /**
     * Ten carried dolls is the limit, counted by WaraHelper; with nine the use passes, and the
     * harvest loop then stops as soon as the count reaches ten.
     */
    private static Result hasRoomForDolls(LivingEntity entity, IAbility ability) {
        if (!(entity instanceof Player player)) {
            return Result.fail(Component.m_237115_("ability.awakenawakennomi.harvest_of_fate.players_only"));
        }
        if (WaraHelper.countDolls(player) >= 10) {
            return Result.fail(Component.m_237115_("ability.awakenawakennomi.harvest_of_fate.hands_full"));
        }
        return Result.success();
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Ignores presses while a charge is running, so the sound and charge don't restart
        // mid-charge.
        if (this.chargeComponent.isCharging()) return;
        // The charge sound plays at the user's position with no excluded player.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.HARVEST_OF_FATE_CHARGE.get(),
                SoundSource.PLAYERS, 2.0F, 0.9F);
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        // Reset so every charge's ring starts from the centre.
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.CROSSED_ARMS);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // The ring is drawn only on every fourth tick: 4, 8, up to 60.
        if (this.chargeTicks % 4 != 0) return;
        // Ring of straw dust that grows out to the full radius over the charge.
        float progress = Mth.m_14036_((float) this.chargeTicks / (float) CHARGE_TIME, 0F, 1F);
        double r = RADIUS * progress;
        // Point count scales with radius but stays between 8 and 24. At tick 4, r is about 1.07,
        // and (int)1.6 gives 1, raised to 8. At tick 30, r of 8 gives 12. At tick 60, r of 16
        // gives 24.
        int points = Mth.m_14045_((int) (r * 1.5D), 8, 24);
        for (int i = 0; i < points; i++) {
            // Points are spread evenly around a full circle.
            double angle = (Math.PI * 2D) * i / points;
            double x = entity.m_20185_() + Math.cos(angle) * r;
            double z = entity.m_20189_() + Math.sin(angle) * r;
            // Each point spawns 3 dust particles 0.4 blocks above the user's feet.
            serverLevel.m_8767_(STRAW_DUST, x, entity.m_20186_() + 0.4D, z, 3, 0.15D, 0.35D, 0.15D, 0.0D);
        }
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // The animation stops however the charge ended, on both sides.
        this.animationComponent.stop(entity);
        // Completion is read before chargeTicks is cleared on the next line.
        boolean completed = this.chargeGuard.completed();
        this.chargeTicks = 0;
        // The harvest and both cooldowns happen only on the server side, and only for players.
        if (entity.m_9236_().f_46443_) return;
        if (!(entity instanceof Player player)) return;
        if (!completed) {
            this.cooldownComponent.startCooldown(entity, EMPTY_COOLDOWN);
            return;
        }
        int taken = 0;
        for (LivingEntity target : this.rangeComponent.getTargetsInArea(entity, RADIUS)) {
            // Rechecked before each target because every successful take raises the count; once
            // ten are carried, the remaining targets are skipped.
            if (WaraHelper.countDolls(player) >= 10) break;
            // takeDollFrom decides for each target, and only a true result counts toward taken and
            // draws a tether.
            if (WaraHelper.takeDollFrom(player, target)) {
                taken++;
                spawnTether(entity, target);
            }
        }
        // If no doll was taken, a fail snap and the short cooldown replace the full one.
        if (taken == 0) {
            WaraHelper.playFailSnap(entity);
            this.cooldownComponent.startCooldown(entity, EMPTY_COOLDOWN);
            return;
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.HARVEST_OF_FATE_REAP.get(),
                SoundSource.PLAYERS, 3.0F, 1.0F);
        // The 45-second cooldown starts only when at least one doll was taken.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Draws a straight line of straw dust from the target to the user, with a
     * puff of crit particles on the target.
     */
    private void spawnTether(LivingEntity entity, LivingEntity target) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Six steps give seven points, from i = 0 at the target to i = 6 at the user.
        int steps = 6;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / (double) steps;
            double x = Mth.m_14139_(t, target.m_20185_(), entity.m_20185_());
            // The line runs from the target's mid-height to one block above the user's feet.
            // Example: i = 3 gives t = 0.5, the midpoint of both ends.
            double y = Mth.m_14139_(t, target.m_20186_() + target.m_20206_() * 0.5D, entity.m_20186_() + 1.0D);
            double z = Mth.m_14139_(t, target.m_20189_(), entity.m_20189_());
            serverLevel.m_8767_(STRAW_DUST, x, y, z, 2, 0.1D, 0.1D, 0.1D, 0.0D);
        }
        // Ten particles puff out at 0.6 of the target's height.
        serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6D,
                target.m_20189_(), 10, 0.25D, 0.3D, 0.25D, 0.05D);
    }
}
