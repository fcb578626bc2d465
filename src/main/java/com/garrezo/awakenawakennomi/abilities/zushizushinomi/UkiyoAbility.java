package com.garrezo.awakenawakennomi.abilities.zushizushinomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Zone ability. Living entities in the zone other than the caster get SUSPENDED each pulse, and
 * non-living entities have gravity switched off. A living entity leaving the zone is slammed down
 * and takes damage based on its height.
 */
public class UkiyoAbility extends ZoneAbility {

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "ukiyo",
            ImmutablePair.of("Turns off gravity in the zone, lifting every enemy off the ground and leaving them floating helpless", null),
            ImmutablePair.of("When the zone ends everyone falls back down, the higher they floated the harder they land.", null)
    );

    public static final double MAX_LIFT = 22.0; // suspension height; a slam from this height or higher deals full damage

    private static final int ZONE_RADIUS = 48;
    private static final int CHARGE = 200;
    private static final float MIN_CHARGE = 60.0F;
    private static final float COOLDOWN_TIME = 3000.0F;
    private static final float ZONE_TIME = 600.0F;
    /**
     * Pulse length in ticks, and also how often objects are swept. SUSPENDED lasts 40 ticks, so a
     * pulse longer than 40 would let the suspension lapse between pulses.
     */
    private static final int EFFECT_PULSE = 20;
    private static final float MIN_DAMAGE = 30F;                   // slam from a low lift
    private static final float MAX_DAMAGE = 140.0F; // slam from MAX_LIFT, scaled by height / MAX_LIFT
    /**
     * Downward speed given to a slammed target, in blocks per tick.
     */
    private static final double SLAM_SPEED = 3.0;
    // after the slam, no fall damage for this many ticks (~3s).
    private static final int FALL_GRACE_TICKS = 60;

    public static final RegistryObject<AbilityCore<UkiyoAbility>> INSTANCE = AwakenRegistry.registerAbility("ukiyo", "Ukiyo",
            (id, name) -> new AbilityCore.Builder<UkiyoAbility>(id, name, AbilityCategory.DEVIL_FRUITS, UkiyoAbility::new)
                    .addDescriptionLine(DESCRIPTION)
                    .setUnlockCheck(ZushiHelper::canUnlock)
                    .setSourceElement(SourceElement.GRAVITY)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/zushi/ukiyo.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN_TIME),
                            ChargeComponent.getTooltip(MIN_CHARGE, CHARGE),
                            AwakenTooltipHelper.getZoneRadiusTooltip(ZONE_RADIUS),
                            AwakenTooltipHelper.getEffectTickTooltip(EFFECT_PULSE),
                            (user, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SUSPENSION_HEIGHT, (float) MAX_LIFT, (float) MAX_LIFT).build().getStatDescription(0),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(MIN_DAMAGE), AwakenAbilityHelper.scaledDamage(MAX_DAMAGE)))
                    .build("awakenawakennomi"));

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    // Upper limit of the upward drift per tick given to floating objects.
    private static final double OBJECT_DRIFT = 0.04;
    // Objects whose gravity this zone switched off, so it can be switched back on later.
    private final Set<Entity> liftedObjects = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * -1 never equals a game time, so the first sweep always runs.
     */
    private long lastObjectSweep = -1L;

    public UkiyoAbility(AbilityCore<UkiyoAbility> core) {
        super(core);

        this.addComponents(this.dealDamageComponent);

        // custom layered zone sounds.
        this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.UKIYO_CREATE, AwakenSounds.UKIYO_CHARGE, AwakenSounds.UKIYO_EXPAND, AwakenSounds.UKIYO_END)
                .volumes(2.0F, 0.9F, 2.0F, 1.6F).pitches(0.85F, 0.8F, 0.9F, 0.75F).jitters(0.0F, 0.15F, 0.0F, 0.0F)
                .intervalClip(2.76F));

        this.zoneColor = ZushiHelper.ZONE_COLOR;
        this.maxZoneSize = ZONE_RADIUS;
        this.chargeTime = CHARGE;
        this.minChargeTime = MIN_CHARGE;
        // With min and max equal, the cooldown is the same however long the charge was.
        this.minCooldown = COOLDOWN_TIME;
        this.maxCooldown = COOLDOWN_TIME;
        this.zoneTime = ZONE_TIME;
        // caster stays grounded — only enemies are lifted and crushed.
        this.applyEffectOnUser = false;
        this.setEffectsTickInterval(EFFECT_PULSE);

        // every pulse, release lifted objects that died or left the zone.
        this.continuousComponent.addTickEvent((entity, ability) -> {
            // This is the caster's tick count, so the sweep runs every EFFECT_PULSE ticks even
            // when no object is in the zone.
            if (entity.f_19797_ % EFFECT_PULSE == 0) {
                this.sweepObjects(entity);
            }
        });
    }

    // the gravity field also suspends non-living entities such as dropped items and projectiles.
    @Override
    protected boolean affectsNonLivingEntities() {
        return true;
    }

    @Override
    protected void applyEffectToNonLivingEntityInZone(LivingEntity entity, Entity object) {
        // switch gravity off and remember the object so it can be released later. Fall distance
        // is reset so the object doesn't build up fall distance while floating.
        if (!object.m_20068_()) {
            // Only objects that still had gravity are recorded, so an object that was already
            // gravity-less never gets gravity from a release.
            this.liftedObjects.add(object);
            object.m_20242_(true);
        }
        object.f_19789_ = 0.0F;
        // damp the motion and cap the upward drift at OBJECT_DRIFT; no setPos, so an item
        // someone holds or fires is left alone.
        Vec3 d = object.m_20184_();
        // Example: falling at -0.10 becomes -0.01, rising at 0.20 is capped to 0.04, and
        // horizontal speed halves each time this runs.
        object.m_20334_(d.f_82479_ * 0.5, Math.min(OBJECT_DRIFT, d.f_82480_ * 0.5 + OBJECT_DRIFT), d.f_82481_ * 0.5);

        // This is called once per object; the per-tick guard in sweepObjects keeps it to one sweep
        // per tick.
        this.sweepObjects(entity);
    }

    // Releases lifted objects that died or left the zone, at most once per game tick (server only).
    private void sweepObjects(LivingEntity entity) {
        // Gravity is changed and tracked on the server only.
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        long now = entity.m_9236_().m_46467_();
        if (now == this.lastObjectSweep) {
            return;
        }
        this.lastObjectSweep = now;

        this.liftedObjects.removeIf(object -> {
            // Objects that are alive and still inside are kept. Anything else gets its gravity
            // back and is dropped from the set in the same pass.
            if (object.m_6084_() && this.isEntityInZone(object)) {
                return false;
            }
            releaseObject(object);
            return true;
        });
    }

    // Gives a lifted object its gravity back.
    private static void releaseObject(Entity object) {
        object.m_20242_(false);
    }

    @Override
    protected void clearEffectsWhenZoneEnds(LivingEntity entity) {
        // Release before clearing, or the objects would be forgotten while still floating.
        this.liftedObjects.forEach(UkiyoAbility::releaseObject);
        this.liftedObjects.clear();
        super.clearEffectsWhenZoneEnds(entity);
    }

    // no per-tick harm. Ukiyo is pure suspension: refresh the SUSPENDED marker each pulse on every
    // living entity inside the zone (the caster is excluded, applyEffectOnUser is false). It lasts
    // 2 seconds, so a missed pulse doesn't drop the target.
    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity entity, LivingEntity livingEntity) {
        livingEntity.m_7292_(new MobEffectInstance(AwakenEffects.SUSPENDED.get(), 40, 0, false, false, true));
    }

    // a target leaving the zone loses its suspension and is slammed back to the ground.
    @Override
    protected void onEntityLeavesZone(LivingEntity entity, LivingEntity exiting) {
        // Height is read before SUSPENDED is removed, at the moment of exit.
        double heightAboveGround = ZushiHelper.getHeightAboveGround(exiting);
        exiting.m_21195_(AwakenEffects.SUSPENDED.get());
        // anyone barely off the ground (half a block or less) just steps out without a slam.
        if (heightAboveGround <= 0.5) {
            return;
        }
        // the higher they were, the harder the landing: damage grows linearly with height,
        // capped at MAX_LIFT.
        float t = (float) Mth.m_14008_(heightAboveGround / MAX_LIFT, 0.0, 1.0);
        // Example: 11 blocks gives t = 0.5, so 30 + 110 * 0.5 = 85; 22 blocks or more gives 140.
        // Both are before scaledDamage.
        float damage = MIN_DAMAGE + (MAX_DAMAGE - MIN_DAMAGE) * t;

        // slam: shove them down.
        AbilityHelper.setDeltaMovement(exiting, new Vec3(0.0, -SLAM_SPEED, 0.0), true);
        // the slam damage replaces the vanilla fall damage of the drop.
        exiting.m_7292_(new MobEffectInstance(AwakenEffects.FALL_DAMAGE_IMMUNITY.get(), FALL_GRACE_TICKS, 0, false, false, false));
        // Uses the same scaling as the tooltip's damage range.
        AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, exiting, AwakenAbilityHelper.scaledDamage(damage));
        if (exiting.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123813_, exiting.m_20185_(), exiting.m_20186_(), exiting.m_20189_(), 1, 0.0, 0.0, 0.0, 0.0);
        }
        exiting.m_9236_().m_5594_(null, exiting.m_20183_(), AwakenSounds.UKIYO_SLAM.get(), SoundSource.PLAYERS, 1.5F, 0.85F);
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // Only SUSPENDED is listed; the fall-damage immunity from a slam is not part of this list.
        List<MobEffect> effects = new ArrayList<>();
        effects.add(AwakenEffects.SUSPENDED.get());
        return effects;
    }
}
