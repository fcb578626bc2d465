/*
 * Runs a charged, timed fire flight for players in three stages driven by the ability's
 * components. A use starts a 60-tick charge with a sound. When the charge ends, the continuous
 * stage starts for up to 1200 ticks, and its start and end events switch flight on and off through
 * the hidden EnteiFlightAbility passive held in the entity's ability data. Using the ability again
 * during flight ends it early, and the end event sets a cooldown that grows with how long the
 * flight ran.
 */
package com.garrezo.awakenawakennomi.abilities.merameranomi;

import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

public class EnteiAbility extends Ability {
    /**
     * All times are in ticks; CHARGE_TIME, DURATION and the cooldown bounds feed both the tooltip
     * lines in the builder and the runtime calls, so changing one changes both.
     */
    private static final int CHARGE_TIME = 60;
    private static final int DURATION = 1200;
    private static final int MIN_COOLDOWN = 200;
    private static final int MAX_COOLDOWN = 2400;

    public static final RegistryObject<AbilityCore<EnteiAbility>> INSTANCE = AwakenRegistry.registerAbility("entei", "Entei", (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, EnteiAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                    new Pair[]{ImmutablePair.of("The user produces flames under their hands and feet to propel themselves through the air for 1 minute.", null)}))
            .setUnlockCheck(MeraAwakenHelper::canUnlock)
            .setSourceHakiNature(SourceHakiNature.SPECIAL).setSourceType(SourceType.INDIRECT).setSourceElement(SourceElement.FIRE)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/mera/entei.png"))
            .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                    AbilityDescriptionLine.NEW_LINE,
                    ChargeComponent.getTooltip((float) CHARGE_TIME, (float) CHARGE_TIME),
                    ContinuousComponent.getTooltip((float) DURATION),
                    CooldownComponent.getTooltip((float) MIN_COOLDOWN, (float) MAX_COOLDOWN)
            })
            .build("awakenawakennomi"));

    private final ContinuousComponent continuousComponent;
    private final ChargeComponent chargeComponent;

    public EnteiAbility(AbilityCore<EnteiAbility> core) {
        super(core);
        // The end event fires when continuity stops, including the early stop in onUseEvent, so
        // flight removal and the cooldown both live in stopContinuityEvent.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(100, this::startContinuityEvent)
                .addEndEvent(100, this::stopContinuityEvent);
        this.chargeComponent = new ChargeComponent(this)
                .addEndEvent(this::stopChargeEvent);
        this.addComponents(new AbilityComponent[]{this.continuousComponent, this.chargeComponent});
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use during flight ends it early rather than recharging, and this yields a
        // shorter cooldown because less flight time has passed.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Uses during the charge are ignored, so a running charge is not restarted.
        if (this.chargeComponent.isCharging()) return;

        // Plays MERA_SFX at the user's position at volume 3.0 and pitch 0.8; the charge end and
        // the flight end replay it at 5.0/0.6 and 2.0/1.2 to mark each stage.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) ModSounds.MERA_SFX.get(), SoundSource.PLAYERS, 3.0F, 0.8F);
        this.chargeComponent.startCharging(entity, (float) CHARGE_TIME);
    }

    private void stopChargeEvent(LivingEntity entity, IAbility ability) {
        entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) ModSounds.MERA_SFX.get(), SoundSource.PLAYERS, 5.0F, 0.6F);
        // Flight begins only once the charge completes, through the continuity start event.
        this.continuousComponent.startContinuity(entity, (float) DURATION);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        this.enableFlight(entity);
    }

    private void stopContinuityEvent(LivingEntity entity, IAbility ability) {
        this.disableFlight(entity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), (SoundEvent) ModSounds.MERA_SFX.get(), SoundSource.PLAYERS, 2.0F, 1.2F);

        // Cooldown scales with how long the flight lasted
        float ratio = Math.min(1.0F, this.continuousComponent.getContinueTime() / (float) DURATION);
        // Worked example: a flight stopped after 600 ticks gives a ratio of 0.5 and a cooldown of
        // 200 + 2200 * 0.5 = 1300 ticks. An immediate stop gives 200, and the min clamp holds a
        // full or overlong run at 2400. The int cast drops any fraction.
        int cooldown = (int) ((float) MIN_COOLDOWN + (float) (MAX_COOLDOWN - MIN_COOLDOWN) * ratio);
        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    private void enableFlight(LivingEntity entity) {
        // Only players get flight; for other living entities the continuous stage still runs, but
        // nothing flies. A missing capability or an absent passive also skips without error.
        if (entity instanceof Player player) {
            IAbilityData props = (IAbilityData) AbilityCapability.get(entity).orElse(null);
            if (props == null) return;

            // The passive is looked up in the user's ability data on each call rather than stored,
            // so the user must hold EnteiFlightAbility as a passive for flight to toggle.
            EnteiFlightAbility flight = (EnteiFlightAbility) props.getPassiveAbility((AbilityCore) EnteiFlightAbility.INSTANCE.get());
            if (flight != null) flight.enableFlight(player);
        }
    }

    private void disableFlight(LivingEntity entity) {
        // Mirrors enableFlight with the same player, capability and passive checks.
        if (entity instanceof Player player) {
            IAbilityData props = (IAbilityData) AbilityCapability.get(entity).orElse(null);
            if (props == null) return;

            EnteiFlightAbility flight = (EnteiFlightAbility) props.getPassiveAbility((AbilityCore) EnteiFlightAbility.INSTANCE.get());
            if (flight != null) flight.disableFlight(player);
        }
    }
}
