/*
 * Runs a timed zone around the caster. Every 2 ticks it refreshes a time effect on entities
 * inside, adds slowness about once per second, and cuts enemy-fired projectiles to a tenth of
 * their speed. The zone base class drives the pulses and calls the hooks here. The projectile hook
 * records each slowed projectile's first-seen velocity in a per-instance map, which the continuity
 * tick and continuity end read to restore speed. Projectiles are released when they leave the zone
 * or when the field ends, and dead ones are dropped without restoring. Only the time effect is
 * stripped on leaving or on the end-clear list, so slowness runs out on its own.
 */
package com.garrezo.awakenawakennomi.abilities.noronoronomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public class NoromaFieldAbility extends ZoneAbility {

    /**
     * Radius handed to the base class as maxZoneSize and shown in the zone radius tooltip.
     */
    private static final int RADIUS = 24;
    /**
     * Ticks between effect pulses, and also the width of the window that lets slowness grow once
     * per 20-tick cycle.
     */
    private static final int PULSE_TICKS = 2;
    private static final float ZONE_TICKS = 400f;
    private static final float FIELD_COOLDOWN = 1200f;
    /**
     * Each refreshed time effect lasts 20 ticks, and a pulse comes every 2 ticks, so the effect
     * does not lapse while the target stays inside; 20 is also the slowness cycle length.
     */
    private static final int TIME_EFFECT_TICKS = 20;
    /**
     * The first slowness lasts 60 ticks, and each later cycle adds 40 to what remains, so a target
     * that stays gains about 20 ticks net per second: 60, then 40+40=80, then 60+40=100.
     */
    private static final int SLOWNESS_BASE_TICKS = 60;
    private static final int SLOWNESS_PER_SECOND = 40;
    /**
     * Scale applied to a projectile's recorded velocity, so a shot moving 2.0 per tick crawls at
     * 0.2.
     */
    private static final double PROJECTILE_SPEED = 0.1D;

    public static final Color COLOR = new Color(211, 76, 176, 75);
    /**
     * Registers the ability; the builder gates it behind the Noro awakening check and puts
     * cooldown, zone radius and pulse interval in the advanced tooltip.
     */
    public static final RegistryObject<AbilityCore<NoromaFieldAbility>> INSTANCE = AwakenRegistry.registerAbility("noroma_field",
            "Noroma Field", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Fills the area with Noroma photons, enemies inside get slower the longer they stay and their abilities recover and charge way slower.", null),
                        ImmutablePair.of("Projectiles fired by enemies move really slow inside the field.", null)
                );
                return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, NoromaFieldAbility::new)
                        .setUnlockCheck(NoroHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(FIELD_COOLDOWN),
                                ChargeComponent.getTooltip(TIME_EFFECT_TICKS, SLOWNESS_PER_SECOND),
                                AwakenTooltipHelper.getZoneRadiusTooltip(RADIUS),
                                AwakenTooltipHelper.getEffectTickTooltip(PULSE_TICKS))
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/noro/noroma_field.png"))
                        .build("awakenawakennomi");
            });

    // Original velocity of each slowed enemy projectile, restored when it leaves the field.
    private final Map<Projectile, Vec3> slowedProjectiles = new WeakHashMap<>();

    /**
     * Configures a 40-tick charge that can be released from 20, a 400-tick zone lifetime, and a
     * cooldown fixed at 1200 because the minimum and maximum are equal.
     */
    public NoromaFieldAbility(AbilityCore<NoromaFieldAbility> core) {
        super(core);
        setZoneSounds(ZoneSoundSet.of(AwakenSounds.NOROMA_FIELD_CREATE, AwakenSounds.NOROMA_FIELD_CHARGE,
                        AwakenSounds.NOROMA_FIELD_EXPAND, AwakenSounds.NOROMA_FIELD_END)
                .jitters(0f, 0.2f, 0f, 0f)
                .intervalClip(2f));
        this.maxZoneSize = RADIUS;
        // A moment of gathering before the field opens.
        this.chargeTime = 40;
        this.minChargeTime = 20f;
        this.zoneTime = ZONE_TICKS;
        this.minCooldown = FIELD_COOLDOWN;
        this.maxCooldown = FIELD_COOLDOWN;
        this.zoneColor = COLOR;
        this.setEffectsTickInterval(PULSE_TICKS);
    }

    /**
     * Returning true opts non-living entities into the zone pulses, which the projectile hook
     * below depends on to see projectiles.
     */
    protected boolean affectsNonLivingEntities() {
        return true;
    }

    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        // Time effect is refreshed for as long as the entity stands in the field.
        target.m_7292_(new MobEffectInstance(AwakenEffects.NOROMA_TIME.get(),
                TIME_EFFECT_TICKS, 0, false, false, true));

        // Slowness only stacks up about once per second.
        if (target.f_19797_ % TIME_EFFECT_TICKS >= PULSE_TICKS)
            return;

        // Pulses are 2 ticks apart, so the guard above lets through only the pulse that lands on a
        // counter value of 0 or 1 modulo 20. If there is no slowness yet, it starts at 60 ticks;
        // otherwise it is replaced by one lasting its remaining time plus 40.
        MobEffectInstance slowness = target.m_21124_(ModEffects.NORO_SLOWNESS.get());
        int slownessTicks = slowness == null ? SLOWNESS_BASE_TICKS : slowness.m_19557_() + SLOWNESS_PER_SECOND;

        // The amplifier stays 0, so only the duration grows with exposure.
        target.m_7292_(new MobEffectInstance(ModEffects.NORO_SLOWNESS.get(),
                slownessTicks, 0, false, true, true));
    }

    protected void applyEffectToNonLivingEntityInZone(LivingEntity owner, Entity target) {
        // Enemy projectiles crawl through the field; the original speed is
        // stashed once and restored on exit or field end.
        if (target instanceof Projectile projectile) {
            // Projectiles with no shooter, the caster's own shots and shots from non-enemy
            // factions are left untouched.
            Entity shooter = projectile.m_19749_();
            if (shooter == owner || shooter == null || !ModEntityPredicates.getEnemyFactions(owner).test(shooter)) {
                return;
            }
            // computeIfAbsent keeps the velocity seen on the first pulse, so every later pulse
            // rescales that stored value rather than the already-slowed one; otherwise the speed
            // would shrink tenfold every 2 ticks.
            Vec3 original = slowedProjectiles.computeIfAbsent(projectile, p -> p.m_20184_());
            projectile.m_20256_(original.m_82490_(PROJECTILE_SPEED));
            projectile.f_19864_ = true;
        }
    }

    @Override
    protected void onContinuityTick(LivingEntity entity, IAbility ability) {
        super.onContinuityTick(entity, ability);
        // Restoring runs only when the level is not client-side, and it is skipped when nothing is
        // slowed.
        if (entity.m_9236_().m_5776_() || this.slowedProjectiles.isEmpty())
            return;
        // Removal goes through the iterator so entries can be dropped mid-loop. Dead projectiles
        // are forgotten without restoring, and live ones outside the zone get their recorded
        // velocity back.
        Iterator<Map.Entry<Projectile, Vec3>> it = this.slowedProjectiles.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Projectile, Vec3> entry = it.next();
            Projectile projectile = entry.getKey();
            if (!projectile.m_6084_()) {
                it.remove();
                continue;
            }
            if (!this.isEntityInZone(projectile)) {
                release(projectile, entry.getValue());
                it.remove();
            }
        }
    }

    @Override
    protected void onContinuityEnd(LivingEntity entity, IAbility ability) {
        super.onContinuityEnd(entity, ability);
        // Every still-alive projectile gets its velocity back before the map is cleared, so
        // nothing stays slowed after the field closes.
        this.slowedProjectiles.forEach((projectile, velocity) -> {
            if (projectile.m_6084_())
                release(projectile, velocity);
        });
        this.slowedProjectiles.clear();
    }

    /**
     * Slowness is left in place here, so any slowness built up keeps running after the target
     * leaves.
     */
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // Drop the Time effect as soon as the entity leaves.
        target.m_21195_(AwakenEffects.NOROMA_TIME.get());
    }

    /**
     * Builds a fresh list on each call that names only the time effect; slowness is not in it.
     */
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        List<MobEffect> effects = new ArrayList<>();
        effects.add(AwakenEffects.NOROMA_TIME.get());
        return effects;
    }

    /**
     * Sets the recorded velocity back on the projectile; callers remove the map entry themselves.
     */
    private static void release(Projectile projectile, Vec3 velocity) {
        projectile.m_20256_(velocity);
        projectile.f_19864_ = true;
    }
}
