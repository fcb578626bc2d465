/*
 * Charges for 20 ticks, then sends one homing hollow at each of the nearest living entities around
 * the user. The charge component's events count elapsed ticks, and the end event compares that
 * count to the full charge time to choose between a short miss cooldown and the release. The
 * release gathers targets within 48 blocks, sorts them by distance and launches up to 12 ghosts.
 * Each ghost passes through blocks, keeps re-aiming at its own target, and on reaching it applies
 * Negative through HoroHelper, which lasts longer while the user's Hollow Shroud is active.
 */
package com.garrezo.awakenawakennomi.abilities.horohoronomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.garrezo.awakenawakennomi.util.ProjectileHits;

import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.horo.NegativeHollowProjectile;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

public class GhostLegionAbility extends Ability {
    /**
     * Base damage per ghost, passed through AwakenAbilityHelper.scaledDamage before use; the
     * tooltip shows the same scaled value.
     */
    public static final float DAMAGE = 35f;

    /** One ghost per enemy, up to this many enemies. */
    public static final int MAX_TARGETS = 12;

    /** Radius around the user to gather targets from. */
    private static final double RADIUS = 48.0D;

    /** Negative duration applied when a ghost reaches its target. */
    private static final int NEGATIVE_TICKS = 60;

    /**
     * Ticks of charge needed for a release; any shorter charge counts as a miss.
     */
    private static final int CHARGE_TIME = 20;

    /**
     * 900 ticks, 45 seconds, applied only after a full release.
     */
    private static final float COOLDOWN = 20 * 45;

    /**
     * Short cooldown used both for an interrupted charge and when no targets are found.
     */
    private static final float MISS_COOLDOWN = 40;
    /**
     * Length of each ghost's velocity vector per tick once aimAt normalises the direction.
     */
    private static final double GHOST_SPEED = 1.0D;
    private static final int GHOST_LIFE = 200;

    /**
     * Registers the ability under the id ghost_legion, gated by HoroHelper.canUnlock; the tooltip
     * shows cooldown, charge time, area range and scaled damage.
     */
    public static final RegistryObject<AbilityCore<GhostLegionAbility>> INSTANCE = AwakenRegistry.registerAbility("ghost_legion",
            "Ghost Legion", (abilityId, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId, ImmutablePair.of(
                "Releases a legion of hollows, one for each enemy nearby, that fly through walls to hunt their target down.", null),
                ImmutablePair.of("Each hollow that reaches its target makes it lose the will to fight, it can't move or attack for a while.", null));
        return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, GhostLegionAbility::new)
                .setUnlockCheck(HoroHelper::canUnlock)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE_TIME),
                        RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                        DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)))
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/horo/ghost_legion.png"))
                .build("awakenawakennomi");
    });

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Counts charge ticks between onChargeStart and onChargeEnd, where it is read and cleared.
     */
    private int chargeTicks = 0;

    public GhostLegionAbility(AbilityCore<GhostLegionAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Ignores presses while a charge is already running, so it is not restarted.
        if (this.chargeComponent.isCharging())
            return;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, CHARGE_TIME);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // The count is copied before being cleared, so the counter is zero for the next charge
        // even when the code returns early below.
        int elapsed = this.chargeTicks;
        this.chargeTicks = 0;
        // Targets and ghosts are created only on the server; on the client the method just clears
        // its counter.
        if (entity.m_9236_().m_5776_())
            return;
        // Example: a charge ended after 12 ticks gives 12 < 20, so only the 40-tick miss cooldown
        // applies and no ghosts are released.
        if (elapsed < CHARGE_TIME) {
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // Every living thing nearby is a potential target.
        List<LivingEntity> targets = TargetHelper.getEntitiesInArea(entity.m_9236_(), entity, RADIUS,
                TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
        // Removes the user in case the area query returned it, so no ghost is aimed at its own
        // caster.
        targets.remove(entity);
        if (targets.isEmpty()) {
            WyHelper.sendMessage(entity, ModI18nAbilities.MESSAGE_NO_TARGET);
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }

        // Sorts nearest first by squared distance to the user, so only the closest 12 get a ghost;
        // with 15 found, the 3 furthest are left out.
        targets.sort(Comparator.comparingDouble(entity::m_20280_));
        // Ghosts start half a block above the user's eyes.
        Vec3 origin = entity.m_146892_().m_82520_(0, 0.5, 0);
        int count = Math.min(MAX_TARGETS, targets.size());
        for (int i = 0; i < count; i++) {
            release(entity, targets.get(i), origin);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.GHOST_LEGION_RELEASE.get(),
                SoundSource.PLAYERS, 2.5f, 1.0f);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Launches one hollow toward {@code target}. The ghost phases through
     * blocks ({@link NegativeHollowProjectile#setPassThroughBlocks()}), keeps
     * steering toward the target's body centre, and applies {@link HoroHelper#applyNegative}
     * when it connects, then despawns.
     */
    private void release(LivingEntity user, LivingEntity target, Vec3 origin) {
        RandomSource random = user.m_217043_();
        NegativeHollowProjectile ghost = new NegativeHollowProjectile(user.m_9236_(), user, this);
        ghost.setDamage(AwakenAbilityHelper.scaledDamage(DAMAGE));
        ghost.setMaxLife(GHOST_LIFE);
        ghost.setPassThroughBlocks();
        // Each ghost is offset from the shared origin by Gaussian values scaled 0.8 horizontally
        // and 0.4 vertically, so the legion spreads out, and it takes the user's facing.
        ghost.m_7678_(origin.f_82479_ + random.m_188583_() * 0.8D,
                origin.f_82480_ + random.m_188583_() * 0.4D,
                origin.f_82481_ + random.m_188583_() * 0.8D,
                user.m_146908_(), user.m_146909_());
        // Sets the first velocity straight at the target before any tick event runs.
        ghost.m_20256_(aimAt(ghost.m_20182_(), target));

        // Re-aim at the target; vanish once it is dead, removed or in another level.
        ghost.addTickEvent(100, () -> {
            // Steering and removal run only on the server.
            if (ghost.m_9236_().m_5776_()) return;
            if (!target.m_6084_() || target.m_213877_() || target.m_9236_() != ghost.m_9236_()) {
                ghost.m_146870_();
                return;
            }
            // Velocity is recomputed from current positions on each tick event, so the ghost
            // follows a moving target.
            ghost.m_20256_(aimAt(ghost.m_20182_(), target));
        });

        ghost.addEntityHitEvent(100, ProjectileHits.entity(entityHit -> {
            if (ghost.m_9236_().m_5776_()) return;
            // Only the ghost's own target triggers Negative and removal; hits on any other entity
            // do nothing in this handler.
            if (entityHit.m_82443_() == target) {
                // Negative lasts 60 ticks, or 120 while the user's Hollow Shroud is active,
                // through HoroHelper.applyNegative.
                HoroHelper.applyNegative(user, target, NEGATIVE_TICKS);
                ghost.m_146870_();
            }
        }));

        // The ghost is added to the world only after all its events are attached.
        user.m_9236_().m_7967_(ghost);
    }

    private static Vec3 aimAt(Vec3 from, LivingEntity target) {
        // Vector from the ghost to the target's mid-height, half its bounding-box height above its
        // feet.
        Vec3 to = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0).m_82546_(from);
        // A squared length below 1.0E-4, meaning the ghost is within 0.01 blocks of that point,
        // yields zero velocity rather than normalising a near-zero vector; otherwise the direction
        // is scaled to GHOST_SPEED.
        return to.m_82556_() < 1.0E-4D ? Vec3.f_82478_ : to.m_82541_().m_82490_(GHOST_SPEED);
    }
}
