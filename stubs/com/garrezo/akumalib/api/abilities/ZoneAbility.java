// Stand-in for akumalib's ZoneAbility: charge, then a spherical zone around the spot the charge began, for zoneTime ticks.
// Every effects interval the subclass's hooks run on the entities inside that pass targetsCheck; entities that are no
// longer affected get onEntityLeavesZone; at the end whoever was still affected gets it too and loses getZoneEffectsToClearOnEnd.
package com.garrezo.akumalib.api.abilities;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import com.garrezo.awakenawakennomi.network.ModNetwork;
import com.garrezo.awakenawakennomi.network.SyncZoneOverlayPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public abstract class ZoneAbility extends Ability implements IChargeInterruptible {

    public static final String ONLY_ON_GROUND = "ability.akumalib.message.only_on_ground";

    protected Color zoneColor = new Color(255, 255, 255, 50);
    protected float maxZoneSize = 128;
    protected TargetPredicate targetsCheck = new TargetPredicate();
    protected float zoneTime = 1200;
    protected int chargeTime = 240;
    protected float minChargeTime = 60;
    protected float minCooldown = 2400;
    protected float maxCooldown = 2400;
    protected boolean applyEffectOnUser = false;
    /** Entities affected by the last pass (the ones a later pass reports as leaving). */
    protected final Set<UUID> affectedEntities = new LinkedHashSet<>();
    /** Overlay colour; 0 = zoneColor. */
    protected int overlayArgb = 0;
    protected boolean enableBlockOverlay = false;
    /** Charging can only start on the ground. */
    protected boolean onGroundOnly = true;
    /** Set when the charge is released before minChargeTime or interrupted: the zone collapses instead of opening. */
    protected boolean isShrinking = false;

    protected final ChargeComponent chargeComponent;
    protected final ContinuousComponent continuousComponent;

    private ZoneSoundSet zoneSounds;
    private int effectsTickInterval = 50;
    private final UUID zoneId = UUID.randomUUID();
    @Nullable
    private BlockPos centerBlock;
    @Nullable
    private ResourceKey<Level> zoneLevel;
    private float zoneSize;
    private float chargedShare;
    private int zoneTicks;
    private boolean overlayShown;
    private boolean sphereEnded;

    @SuppressWarnings({"rawtypes", "unchecked"})
    public ZoneAbility(AbilityCore core) {
        super(core);
        this.chargeComponent = new ChargeComponent(this)
                .addStartEvent(this::onStartCharge)
                .addTickEvent(this::onChargeTick)
                .addEndEvent(this::onChargeEnd);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onContinuityStart)
                .addTickEvent(this::onContinuityTick)
                .addEndEvent(this::onContinuityEnd);
        this.addComponents(this.chargeComponent, this.continuousComponent);
        this.addCanUseCheck(this::groundCheck);
        this.addUseEvent(this::onUse);
    }

    // ---- use / charge ----

    private Result groundCheck(LivingEntity entity, IAbility ability) {
        if (this.onGroundOnly && !entity.m_20096_() && !this.chargeComponent.isCharging() && !this.continuousComponent.isContinuous())
            return Result.fail(Component.m_237115_(ONLY_ON_GROUND));
        return Result.success();
    }

    /** Not running: start charging. Charging: release (before minChargeTime the zone collapses). Open: close it. */
    protected void onUse(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        if (this.chargeComponent.isCharging()) {
            if (this.chargeComponent.getChargeTime() < this.minChargeTime)
                this.isShrinking = true;
            this.chargeComponent.stopCharging(entity);
            return;
        }
        this.chargeComponent.startCharging(entity, this.chargeTime);
    }

    /** The zone is centred where the charge starts; it grows with the charge. */
    protected void onStartCharge(LivingEntity entity, IAbility ability) {
        this.isShrinking = false;
        this.sphereEnded = false;
        this.centerBlock = entity.m_20183_();
        this.zoneLevel = entity.m_9236_().m_46472_();
        this.zoneSize = 0;
        this.chargedShare = 0;
        this.affectedEntities.clear();
        this.playZoneSound(entity, ZoneSoundSet.CREATE);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.zoneSize = this.maxZoneSize * Math.min(1.0F, this.chargeComponent.getChargePercentage());
        int charged = (int) this.chargeComponent.getChargeTime();
        int every = this.zoneSounds == null ? 0 : this.zoneSounds.getIntervalTicks();
        if (charged == 1 || (every > 0 && charged > 1 && (charged - 1) % every == 0))
            this.playZoneSound(entity, ZoneSoundSet.CHARGE);
    }

    /** A released-early or interrupted charge collapses (partial cooldown); otherwise the zone opens for zoneTime. */
    protected void onChargeEnd(LivingEntity entity, IAbility ability) {
        float charged = this.chargeComponent.getChargeTime();
        if (this.isShrinking || charged < this.minChargeTime) {
            this.zoneSize = 0;
            this.centerBlock = null;
            this.playZoneSound(entity, ZoneSoundSet.END);
            float share = this.chargeTime <= 0 ? 1.0F : Math.min(1.0F, charged / this.chargeTime);
            this.cooldownComponent.startCooldown(entity, Math.min(this.minCooldown, Math.max(20.0F, this.minCooldown * share)));
            this.isShrinking = false;
            return;
        }
        this.chargedShare = this.chargeTime <= 0 ? 1.0F : Math.min(1.0F, charged / this.chargeTime);
        this.zoneSize = this.maxZoneSize * this.chargedShare;
        this.endChargeBlocks(entity);
        this.playZoneSound(entity, ZoneSoundSet.EXPAND);
        this.continuousComponent.startContinuity(entity, this.zoneTime);
    }

    @Override
    public void onChargeInterrupted(LivingEntity entity) {
        this.isShrinking = true;
    }

    /** Called once the charge completed, before the zone opens (weather, blocks, ...). */
    protected void endChargeBlocks(LivingEntity entity) {
    }

    // ---- the open zone ----

    private void onContinuityStart(LivingEntity entity, IAbility ability) {
        this.zoneTicks = 0;
        this.sphereEnded = false;
        if (this.centerBlock == null) {
            this.centerBlock = entity.m_20183_();
            this.zoneLevel = entity.m_9236_().m_46472_();
            this.zoneSize = this.maxZoneSize;
        }
        if (this.enableBlockOverlay)
            this.sendOverlay(true);
        if (!entity.m_9236_().m_5776_())
            this.applyEffectsInZone(entity);
    }

    /** Each tick of the open zone: keeps the sphere, then every effects interval runs a pass. */
    protected void onContinuityTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        if (!this.continuityTickSphere(entity))
            return;
        this.zoneTicks++;
        if (this.zoneTicks % Math.max(1, this.effectsTickInterval) == 0)
            this.applyEffectsInZone(entity);
    }

    /** False (and the zone stops) when the sphere is gone or the user left the zone's level. */
    protected boolean continuityTickSphere(LivingEntity user) {
        if (this.sphereEnded || this.centerBlock == null)
            return false;
        if (!user.m_6084_() || (this.zoneLevel != null && !this.zoneLevel.equals(user.m_9236_().m_46472_()))) {
            this.continuousComponent.stopContinuity(user);
            return false;
        }
        return true;
    }

    protected void onContinuityEnd(LivingEntity entity, IAbility ability) {
        this.clearEffectsWhenZoneEnds(entity);
        this.continuityEndBlocks(entity);
        this.continuityEndSphere(entity);
        this.playZoneSound(entity, ZoneSoundSet.END);
        float cd = this.minCooldown + (this.maxCooldown - this.minCooldown) * this.chargedShare;
        this.cooldownComponent.startCooldown(entity, cd);
        this.affectedEntities.clear();
    }

    /** Called when the zone closes (undo what endChargeBlocks did). */
    protected void continuityEndBlocks(LivingEntity entity) {
    }

    /** Removes the sphere: no one is inside any more and the overlay goes away. */
    protected void continuityEndSphere(LivingEntity entity) {
        this.sphereEnded = true;
        if (this.overlayShown)
            this.sendOverlay(false);
        this.zoneSize = 0;
    }

    /** One pass: the hooks run on everything inside; the previously affected that were not affected now have left. */
    protected void applyEffectsInZone(LivingEntity owner) {
        Set<UUID> before = new HashSet<>(this.affectedEntities);
        this.affectedEntities.clear();
        for (Entity e : this.getEntitiesInZone(owner))
            this.applyEffectToEntityInZone(owner, e);
        for (UUID id : before) {
            if (this.affectedEntities.contains(id))
                continue;
            LivingEntity left = this.findLivingEntityByUuid(owner, id);
            if (left != null)
                this.onEntityLeavesZone(owner, left);
        }
    }

    /** Living entities that pass targetsCheck (the user only with applyEffectOnUser) get the living hook; others the non-living one. */
    protected void applyEffectToEntityInZone(LivingEntity owner, Entity target) {
        if (target instanceof LivingEntity living) {
            if (!living.m_6084_())
                return;
            if (living == owner) {
                if (!this.applyEffectOnUser)
                    return;
            } else if (this.targetsCheck != null && !this.targetsCheck.test(owner, living)) {
                return;
            }
            this.affectedEntities.add(living.m_20148_());
            this.applyEffectToLivingEntityInZone(owner, living);
        } else if (this.affectsNonLivingEntities()) {
            this.applyEffectToNonLivingEntityInZone(owner, target);
        }
    }

    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
    }

    protected boolean affectsNonLivingEntities() {
        return false;
    }

    protected void applyEffectToNonLivingEntityInZone(LivingEntity owner, Entity target) {
    }

    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
    }

    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        return List.of();
    }

    /** Every entity still affected leaves the zone (onEntityLeavesZone) and loses getZoneEffectsToClearOnEnd. */
    protected void clearEffectsWhenZoneEnds(LivingEntity entity) {
        List<MobEffect> effects = this.getZoneEffectsToClearOnEnd();
        for (UUID id : new ArrayList<>(this.affectedEntities)) {
            LivingEntity target = this.findLivingEntityByUuid(entity, id);
            if (target == null)
                continue;
            this.onEntityLeavesZone(entity, target);
            for (MobEffect effect : effects)
                if (effect != null)
                    target.m_21195_(effect);
        }
    }

    // ---- queries and helpers ----

    public List<Entity> getEntitiesInZone(LivingEntity owner) {
        if (this.centerBlock == null || this.zoneSize <= 0)
            return List.of();
        AABB box = new AABB(this.centerBlock).m_82400_(this.zoneSize);
        return owner.m_9236_().m_6443_(Entity.class, box, this::isEntityInZone);
    }

    public boolean isEntityInZone(Entity entity) {
        if (entity == null || this.centerBlock == null || this.zoneSize <= 0)
            return false;
        if (this.zoneLevel != null && !this.zoneLevel.equals(entity.m_9236_().m_46472_()))
            return false;
        return entity.m_20238_(this.centerVec()) <= (double) this.zoneSize * this.zoneSize;
    }

    public boolean isPositionInZone(BlockPos pos) {
        if (pos == null || this.centerBlock == null || this.zoneSize <= 0)
            return false;
        double dx = pos.m_123341_() - this.centerBlock.m_123341_();
        double dy = pos.m_123342_() - this.centerBlock.m_123342_();
        double dz = pos.m_123343_() - this.centerBlock.m_123343_();
        return dx * dx + dy * dy + dz * dz <= (double) this.zoneSize * this.zoneSize;
    }

    private Vec3 centerVec() {
        return new Vec3(this.centerBlock.m_123341_() + 0.5D, this.centerBlock.m_123342_() + 0.5D, this.centerBlock.m_123343_() + 0.5D);
    }

    @Nullable
    protected LivingEntity findLivingEntityByUuid(LivingEntity context, UUID uuid) {
        if (context == null || uuid == null)
            return null;
        if (context.m_20148_().equals(uuid))
            return context.m_6084_() ? context : null;
        if (context.m_9236_() instanceof ServerLevel level) {
            Entity e = level.m_8791_(uuid);
            if (e instanceof LivingEntity living && living.m_6084_())
                return living;
        }
        return null;
    }

    /** Adds the effect, or refreshes a running one (the usual effect update: a longer or stronger instance wins). */
    protected void applyOrRefresh(LivingEntity target, MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        if (target == null || effect == null)
            return;
        target.m_7292_(new MobEffectInstance(effect, duration, amplifier, ambient, visible));
    }

    private void playZoneSound(LivingEntity entity, int which) {
        if (this.zoneSounds != null)
            this.zoneSounds.play(entity, this.centerBlock != null ? this.centerBlock : entity.m_20183_(), which);
    }

    /** Sends the zone overlay to the clients through the mod's network (as akumalib does for the mod that uses it). */
    private void sendOverlay(boolean add) {
        this.overlayShown = add;
        ModNetwork.sendToAll(add ? new SyncZoneOverlayPacket(this.zoneId, this.centerBlock, this.zoneSize, this.getOverlayArgb())
                : new SyncZoneOverlayPacket(this.zoneId));
    }

    public void setZoneSounds(ZoneSoundSet sounds) {
        this.zoneSounds = sounds;
    }

    public void setEffectsTickInterval(int ticks) {
        this.effectsTickInterval = Math.max(1, ticks);
    }

    public int getEffectsTickInterval() {
        return this.effectsTickInterval;
    }

    @Nullable
    public BlockPos getCenterBlock() {
        return this.centerBlock;
    }

    /** Current radius (grows while charging, 0 when no zone). */
    public float getZoneSize() {
        return this.zoneSize;
    }

    public UUID getZoneId() {
        return this.zoneId;
    }

    public int getOverlayArgb() {
        return this.overlayArgb != 0 ? this.overlayArgb : this.zoneColor.getRGB();
    }

    public boolean isCharging() {
        return this.chargeComponent.isCharging();
    }
}
