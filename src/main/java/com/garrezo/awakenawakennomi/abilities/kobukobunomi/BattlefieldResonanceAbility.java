/*
 * Runs a friendly-faction zone around its user: the base class reapplies the two zone effects to
 * each target every PULSE_TICKS. Activation also puts this instance on the Forge event bus, so
 * onAllyAttacks can watch LivingHurtEvent. When an ally inside the zone lands a hit on a non-ally,
 * every UUID in affectedEntities gets the burst effect. The start and end events and
 * leaveBusIfStale share zoneOwner and isEventRegistered, so the handler stays on the bus only
 * while a zone is up.
 */
package com.garrezo.awakenawakennomi.abilities.kobukobunomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class BattlefieldResonanceAbility extends ZoneAbility {

    private static final int RADIUS = 128;
    private static final int PULSE_TICKS = 20;
    /**
     * Twice the pulse, so 40 ticks: an effect reapplied every 20 ticks still has 20 ticks left at
     * the next pulse and does not lapse while the target stays inside.
     */
    private static final int ZONE_BONUS_TICKS = PULSE_TICKS * 2;

    /**
     * Burst length in ticks; 100 at 20 ticks per second matches the five seconds in the
     * description.
     */
    private static final int BURST_DURATION = 100;

    public static final RegistryObject<AbilityCore<BattlefieldResonanceAbility>> INSTANCE = AwakenRegistry.registerAbility("battlefield_resonance", "Battlefield Resonance",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, BattlefieldResonanceAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            Pair.of("Creates a zone that gives the user and every ally inside it Speed I and Resistance I.", null),
                            Pair.of("When an ally hits an enemy inside the zone every ally inside gets Battlefield Resonance for 5 seconds, giving 50% more damage, speed and jump and 25% more attack speed.", null)))
                    .setUnlockCheck(KobuHelper::canUnlock)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kobu/battlefield_resonance.png"))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(2400f),
                            ChargeComponent.getTooltip(60f, 240f),
                            AwakenTooltipHelper.getZoneRadiusTooltip(RADIUS),
                            (entity, ability) -> AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ZONE_BONUS.m_6881_()
                                    .m_130946_(": ")
                                    .m_7220_(MobEffects.f_19596_.m_19482_())
                                    .m_130946_(", ")
                                    .m_7220_(MobEffects.f_19606_.m_19482_())
                    )
                    .build("awakenawakennomi")
    );

    /**
     * Set by the start event and read by the hurt handler; null means no active zone, and the
     * handler then does nothing.
     */
    private LivingEntity zoneOwner;
    /**
     * Keeps register and unregister calls paired, so the instance goes on the bus at most once
     * however often the zone starts.
     */
    private boolean isEventRegistered = false;

    public BattlefieldResonanceAbility(AbilityCore<BattlefieldResonanceAbility> core) {
        super(core);

        this.setZoneSounds(ZoneSoundSet.of(
                AwakenSounds.BATTLEFIELD_RESONANCE_CREATE,
                AwakenSounds.BATTLEFIELD_RESONANCE_CHARGE,
                AwakenSounds.BATTLEFIELD_RESONANCE_EXPAND,
                AwakenSounds.BATTLEFIELD_RESONANCE_END
        ).intervalClip(3f));
        this.zoneColor = KobuHelper.COLOR;
        this.maxZoneSize = RADIUS;
        // Only friendly-faction entities become zone targets; the hurt handler reuses this
        // predicate to tell allies from enemies.
        this.targetsCheck = new TargetPredicate().testFriendlyFaction();
        this.applyEffectOnUser = true;
        this.setEffectsTickInterval(PULSE_TICKS);

        this.continuousComponent.addStartEvent(this::onZoneActivated);
        this.continuousComponent.addEndEvent(this::onZoneDeactivated);
    }

    private void onZoneActivated(LivingEntity entity, IAbility ability) {
        this.zoneOwner = entity;
        if (!this.isEventRegistered) {
            MinecraftForge.EVENT_BUS.register(this);
            this.isEventRegistered = true;
        }
    }

    private void onZoneDeactivated(LivingEntity entity, IAbility ability) {
        if (this.isEventRegistered) {
            MinecraftForge.EVENT_BUS.unregister(this);
            this.isEventRegistered = false;
        }
        this.zoneOwner = null;
    }

    @Override
    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target) {
        applyOrRefresh(target, MobEffects.f_19596_, ZONE_BONUS_TICKS, 0, true, false);
        applyOrRefresh(target, MobEffects.f_19606_, ZONE_BONUS_TICKS, 0, true, false);
    }

    /**
     * Takes the handler off the bus when the stored owner is flagged by m_213877_, which covers an
     * owner gone without the end event running. It returns true so the caller ignores the current
     * hit.
     */
    private boolean leaveBusIfStale() {
        LivingEntity current = this.zoneOwner;
        if (current != null && current.m_213877_()) {
            if (this.isEventRegistered) {
                MinecraftForge.EVENT_BUS.unregister(this);
                this.isEventRegistered = false;
            }
            this.zoneOwner = null;
            return true;
        }
        return false;
    }

    @SubscribeEvent
    public void onAllyAttacks(LivingHurtEvent event) {
        if (leaveBusIfStale()) return;
        LivingEntity owner = this.zoneOwner;
        // Works on the server side only, and only for hurt events in the owner's level, since the
        // bus delivers hurt events from every level.
        if (owner == null || event.getEntity().m_9236_().m_5776_()) return;
        if (event.getEntity().m_9236_() != owner.m_9236_()) return;

        Entity attacker = event.getSource().m_7639_();
        if (!(attacker instanceof LivingEntity livingAttacker)) return;
        LivingEntity victim = event.getEntity();
        // Self-inflicted damage never triggers a burst.
        if (livingAttacker.equals(victim)) return;

        if (!this.isEntityInZone(livingAttacker)) return;
        // The owner counts as an ally even when the predicate is not tested against it.
        if (!livingAttacker.equals(owner) && !this.targetsCheck.test(owner, livingAttacker)) return;
        // Hits on the owner or on friendly-faction entities are ignored, so only damage to enemies
        // counts; the victim need not be inside the zone.
        if (victim.equals(owner) || this.targetsCheck.test(owner, victim)) return;

        applyBurstToAllies(owner);
    }

    private void applyBurstToAllies(LivingEntity owner) {
        // Walks the base class's affectedEntities; a UUID that no longer resolves to a living
        // entity is skipped.
        for (UUID id : this.affectedEntities) {
            LivingEntity ally = findLivingEntityByUuid(owner, id);
            if (ally != null) {
                applyOrRefresh(ally, AwakenEffects.BATTLEFIELD_RESONANCE.get(), BURST_DURATION, 0, false, false);
            }
        }
    }

    @Override
    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target) {
        // Leaving the zone ends the burst at once; the two zone effects are left to run out their
        // remaining ticks.
        target.m_21195_(AwakenEffects.BATTLEFIELD_RESONANCE.get());
    }

    @Override
    protected List<MobEffect> getZoneEffectsToClearOnEnd() {
        // When the zone ends, only the burst effect is listed for clearing; the zone effects
        // expire on their own within 40 ticks.
        return List.of(AwakenEffects.BATTLEFIELD_RESONANCE.get());
    }

}
