package com.garrezo.awakenawakennomi.abilities.goegoenomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.api.effects.AkumaStates;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * A zone of up to RADIUS blocks. Every PULSE_TICKS ticks it deafens targets and damages the moving
 * ones. Between pulses it watches for hard landings, and it echoes hits made from inside it back
 * at the attacker.
 */
public class ResonatingWorldAbility extends ZoneAbility {

    private static final int RADIUS = 128;
    private static final int PULSE_TICKS = 20;

    // Damage dealt each pulse to targets in the zone: walking or sprinting, plus a bonus when
    // swimming. Scaled through AwakenAbilityHelper.scaledDamage.
    public static final float MOVE_DAMAGE = 6.0F;
    public static final float SPRINT_DAMAGE = 12.0F;
    public static final float SWIM_DAMAGE = 5.0F;

    // Echo: an attacker hitting someone while standing inside the zone takes this damage back.
    public static final float ECHO_DAMAGE = 10.0F;

    // "Movement" threshold on horizontal velocity - small so walking counts but standing still
    // does not.
    private static final double SPEED_THRESHOLD = 0.05;
    /**
     * Three pulses long (60 ticks), so a target refreshed on every 20-tick pulse keeps the effect
     * without a gap while it stays inside.
     */
    private static final int DEAFENED_DURATION = PULSE_TICKS * 3;
    // Landing shockwave: a fall of more than FALL_THRESHOLD blocks inside the zone hurts the
    // target on landing for FALL_DAMAGE_MULTIPLIER x the fall distance; everyone within
    // FALL_AOE_RADIUS blocks of the landing spot takes FALL_AOE_SHARE of that.
    private static final float FALL_THRESHOLD = 3.0F;
    private static final float FALL_DAMAGE_MULTIPLIER = 0.5F;
    private static final float FALL_AOE_RADIUS = 4.0F;
    private static final float FALL_AOE_SHARE = 0.5F;
    private static final int FALL_RESCAN_INTERVAL = 20;

    public static final RegistryObject<AbilityCore<ResonatingWorldAbility>> INSTANCE =
            AwakenRegistry.registerAbility("resonating_world", "Resonating World",
                    (id, name) -> {
                        var desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                ImmutablePair.of("Turns the area into a resonance chamber that damages moving enemies, "
                                        + "sprinting or swimming makes it worse.", null),
                                ImmutablePair.of("Landing from high up sends a shockwave, attacks inside echo back at "
                                        + "the attacker and everyone is Deafened.", null));
                        // Tooltip figures: 2 * 20 * 60 = 2400 ticks of cooldown and a charge of 60
                        // to 240 ticks. The top damage is sprinting while swimming, 12 + 5 = 17
                        // before scaling.
                        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS,
                                ResonatingWorldAbility::new)
                                .addDescriptionLine(desc)
                                .setUnlockCheck(GoeHelper::canUnlock)
                                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/goe/resonating_world.png"))
                                .addAdvancedDescriptionLine(
                                        AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(2 * 20 * 60),
                                        ChargeComponent.getTooltip(3 * 20, 12 * 20),
                                        AwakenTooltipHelper.getZoneRadiusTooltip(RADIUS),
                                        AwakenTooltipHelper.getEffectTickTooltip(PULSE_TICKS),
                                        DealDamageComponent.getTooltip(
                                                AwakenAbilityHelper.scaledDamage(MOVE_DAMAGE),
                                                AwakenAbilityHelper.scaledDamage(SPRINT_DAMAGE + SWIM_DAMAGE)))
                                .build("awakenawakennomi");
                    });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    // Per-target landing-detection memory (by entity UUID). Cleared on zone start and end and
    // maintained by onEntityLeavesZone.
    private final Map<UUID, Boolean> wasOnGround = new HashMap<>();
    private final Map<UUID, Float> lastFallDistance = new HashMap<>();

    // Owner of the open zone, used by the global hurt listener below; null while the zone is closed.
    private LivingEntity zoneOwner;

    // Fall watch list, cached and re-scanned every FALL_RESCAN_INTERVAL ticks.
    private final List<LivingEntity> watchedForFall = new ArrayList<>();
    private int fallRescanTicks = 0;

    public ResonatingWorldAbility(AbilityCore<ResonatingWorldAbility> core) {
        super(core);

        addCanUseCheck(AkumaStates::canBeHeard);
        setZoneSounds(ZoneSoundSet.of(
                AwakenSounds.RESONATING_WORLD_CREATE,
                AwakenSounds.RESONATING_WORLD_CHARGE,
                AwakenSounds.RESONATING_WORLD_EXPAND,
                AwakenSounds.RESONATING_WORLD_END).intervalClip(3f));

        this.zoneColor = GoeHelper.GOE_COLOR;
        this.maxZoneSize = RADIUS;

        this.setEffectsTickInterval(PULSE_TICKS);

        this.addComponents(dealDamageComponent);

        this.continuousComponent
                .addStartEvent(this::onZoneActivated)
                .addEndEvent(this::onZoneDeactivated)
                // Landing detection runs every tick on the server side.
                .addTickEvent(this::onFallTick);
    }

    /**
     * Landing memory is wiped on every start so values left from an earlier zone cannot fake a
     * landing on the first tick. The flag keeps registration paired with the unregister in
     * onZoneDeactivated and leaveBusIfStale.
     */
    private void onZoneActivated(LivingEntity entity, IAbility ability) {
        this.zoneOwner = entity;
        // Zero makes the very first fall tick rebuild the watch list.
        this.fallRescanTicks = 0;
        this.watchedForFall.clear();
        this.wasOnGround.clear();
        this.lastFallDistance.clear();
        if (!isEventRegistered) {
            MinecraftForge.EVENT_BUS.register(this);
            isEventRegistered = true;
        }
    }

    private void onZoneDeactivated(LivingEntity entity, IAbility ability) {
        if (isEventRegistered) {
            MinecraftForge.EVENT_BUS.unregister(this);
            isEventRegistered = false;
        }
        this.watchedForFall.clear();
        this.wasOnGround.clear();
        this.lastFallDistance.clear();
        this.zoneOwner = null;
    }

    // Shuts the zone state down when its owner has been removed without the end event firing.
    // Returns true when the zone was stale and has just been shut down.
    private boolean leaveBusIfStale() {
        LivingEntity owner = this.zoneOwner;
        if (owner == null || !owner.m_213877_()) {
            return false;
        }
        if (isEventRegistered) {
            MinecraftForge.EVENT_BUS.unregister(this);
            isEventRegistered = false;
        }
        this.watchedForFall.clear();
        this.wasOnGround.clear();
        this.lastFallDistance.clear();
        this.zoneOwner = null;
        return true;
    }

    // The echo uses a global event listener that is registered on the bus only while the zone
    // is open (see onZoneActivated).
    private boolean isEventRegistered = false;

    @SubscribeEvent
    public void onLivingHurt(LivingHurtEvent event) {
        if (this.isApplyingFeedback) {
            return;
        }
        // This runs on every hurt event while registered, so a listener left behind by a stale
        // owner unhooks itself on the next hit.
        if (leaveBusIfStale()) {
            return;
        }
        LivingEntity owner = this.zoneOwner;
        if (owner == null) {
            return;
        }

        LivingEntity hurtEntity = event.getEntity();
        // Only server-side hurts in the owner's own level are echoed.
        if (hurtEntity.m_9236_().m_5776_() || hurtEntity.m_9236_() != owner.m_9236_()) {
            return;
        }

        Entity source = event.getSource().m_7639_();
        // Hits with no living source, hits by the owner and self-inflicted hits are ignored.
        if (!(source instanceof LivingEntity attacker) || attacker.equals(owner) || attacker.equals(hurtEntity)) {
            return;
        }

        // An attacker inside the zone gets the hit echoed back at them by the zone's owner.
        if (this.targetsCheck.test(owner, attacker) && this.isEntityInZone(attacker)) {
            // Set before the echo so the hurt event it raises returns at the top instead of
            // echoing again.
            this.isApplyingFeedback = true;
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, owner, attacker,
                    AwakenAbilityHelper.scaledDamage(ECHO_DAMAGE));
            this.isApplyingFeedback = false;
            GoeHelper.breakFocus(owner, attacker);
        }
    }

    // Guards against the echo's own damage re-entering onLivingHurt.
    private boolean isApplyingFeedback = false;

    private void onFallTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // The watch list is re-scanned on a slow interval.
        if (this.fallRescanTicks-- <= 0) {
            // Post-decrement: after a rebuild the counter counts from 20 down to 0. Rebuilds
            // happen on the first tick and then every 21 ticks. Targets that enter in between are
            // not watched until the next rebuild.
            this.fallRescanTicks = FALL_RESCAN_INTERVAL;
            this.rebuildFallWatchList(entity);
        }

        for (LivingEntity target : this.watchedForFall) {
            // For skipped targets the stored ground state and fall distance are left as they were.
            if (!target.m_6084_() || !this.isEntityInZone(target) || AkumaStates.silenced(target)) {
                continue;
            }

            UUID id = target.m_20148_();
            boolean onGround = target.m_20096_();
            // With defaults of grounded and zero distance, a target seen for the first time cannot
            // count as landing. It needs one recorded airborne tick first.
            boolean wasOnGnd = this.wasOnGround.getOrDefault(id, true);
            float fallDistance = this.lastFallDistance.getOrDefault(id, 0.0F);

            // The landing frame: they just touched down with a notable drop on record.
            if (!wasOnGnd && onGround && fallDistance > FALL_THRESHOLD) {
                // Example: a 10-block drop gives 10 * 0.5 = 5 before scaling, and each bystander
                // takes half of the scaled value.
                float fallDamage = AwakenAbilityHelper.scaledDamage(fallDistance * FALL_DAMAGE_MULTIPLIER);
                AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, fallDamage);
                GoeHelper.breakFocus(entity, target);

                // Everyone within FALL_AOE_RADIUS of the landing spot takes a share.
                List<LivingEntity> nearby = entity.m_9236_().m_6443_(LivingEntity.class,
                        target.m_20191_().m_82400_(FALL_AOE_RADIUS),
                        t -> t.m_6084_() && !t.equals(target) && !t.equals(entity)
                                && this.targetsCheck.test(entity, t) && this.isEntityInZone(t)
                                && !AkumaStates.silenced(t));
                // The search area is the target's bounding box grown by FALL_AOE_RADIUS on every
                // side, so it is a box, not a sphere. The landing target and the owner are
                // excluded.
                for (LivingEntity nearbyTarget : nearby) {
                    AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, nearbyTarget,
                            fallDamage * FALL_AOE_SHARE);
                    GoeHelper.breakFocus(entity, nearbyTarget);
                }
            }

            // Remember the ground state, and the fall distance while airborne.
            this.wasOnGround.put(id, onGround);
            if (!onGround) {
                // Stored only while airborne, so the value read on the landing tick is the one
                // from the last tick in the air.
                this.lastFallDistance.put(id, target.f_19789_);
            }
        }
    }

    /**
     * Coarse pre-filter: a cube with sides twice the zone size around the center block, narrowed
     * by isEntityInZone. With no size or no center the list stays empty until the next rebuild.
     * The owner is never watched.
     */
    private void rebuildFallWatchList(LivingEntity entity) {
        this.watchedForFall.clear();
        double radius = this.getZoneSize();
        if (radius <= 0 || this.getCenterBlock() == null) {
            return;
        }
        AABB area = new AABB(
                this.getCenterBlock().m_123341_() - radius, this.getCenterBlock().m_123342_() - radius,
                this.getCenterBlock().m_123343_() - radius, this.getCenterBlock().m_123341_() + radius,
                this.getCenterBlock().m_123342_() + radius, this.getCenterBlock().m_123343_() + radius);
        this.watchedForFall.addAll(entity.m_9236_().m_6443_(LivingEntity.class, area,
                t -> t.m_6084_() && !t.equals(entity) && this.targetsCheck.test(entity, t)
                        && this.isEntityInZone(t)));
    }

    /**
     * Runs on both sides. Deafened is applied before the client-side return, while damage is dealt
     * only on the server.
     */
    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity entity, LivingEntity target) {
        // Silenced targets are spared the whole pulse.
        if (AkumaStates.silenced(target)) {
            return;
        }

        // Everyone in the zone stays Deafened.
        applyOrRefresh(target, AwakenEffects.DEAFENED.get(), DEAFENED_DURATION, 0, false, false);

        if (target.m_9236_().m_5776_()) {
            return;
        }

        double speed = target.m_20184_().m_165924_();
        boolean moving = speed > SPEED_THRESHOLD;
        boolean swimming = target.m_20069_();

        // Motion is what the zone punishes: sprinting hits harder than walking, swimming adds on top.
        if (moving || swimming) {
            // Before scaling: walking is 6, sprinting 12, swimming while still 5, and sprinting in
            // water 12 + 5 = 17.
            float damage = 0;
            if (moving) {
                damage += target.m_20142_() ? SPRINT_DAMAGE : MOVE_DAMAGE;
            }
            if (swimming) {
                damage += SWIM_DAMAGE;
            }
            this.dealDamageComponent.hurtTarget(entity, target, AwakenAbilityHelper.scaledDamage(damage));
            GoeHelper.breakFocus(entity, target);
        }
    }

    /**
     * A target that comes back starts again from the grounded defaults.
     */
    @Override
    protected void onEntityLeavesZone(LivingEntity entity, LivingEntity target) {
        // Forget the landing memory of targets that leave the zone.
        UUID id = target.m_20148_();
        this.wasOnGround.remove(id);
        this.lastFallDistance.remove(id);
    }
}
