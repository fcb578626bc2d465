/*
 * Summons a giant clone of the user through a charge followed by a continuous phase. Use starts a
 * CHARGE_TIME charge; a completed charge starts the continuous phase, whose start event spawns the
 * clone and whose tick event grows it toward MAX_SCALE once a second on the server. Using again,
 * or the clone dying, stops the phase, which kills the clone and sets a cooldown scaled by how
 * long it stayed out. The clone field is the state these events share, and getClone reads it.
 */
package com.garrezo.awakenawakennomi.abilities.hanahananomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.entities.mobs.ability.hana.DiosaFleurCloneEntity;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.hana.HanaHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class DiosaFleurAbility extends Ability {
    /**
     * Bounds for the cooldowns set in stopChargeEvent and stopContinuityEvent; a longer-lived
     * clone moves the cooldown from the first toward the second.
     */
    private static final int MIN_COOLDOWN = 1000;
    private static final int MAX_COOLDOWN = 5000;
    private static final int CHARGE_TIME = 20;
    private static final float BASE_SCALE = 2.25f;
    private static final float MAX_SCALE = 3.5f;
    /**
     * Continue time at which the clone reaches MAX_SCALE: at 600 ticks progress is 0.5, giving a
     * target scale of 2.875.
     */
    private static final int GROWTH_TICKS = 1200;
    private static final int GROWTH_INTERVAL = 20; // once per second
    private static final float GROWTH_STEP = 0.05f;
    public static final RegistryObject<AbilityCore<DiosaFleurAbility>> INSTANCE = AwakenRegistry.registerAbility("diosa_fleur",
            "Diosa Fleur", (resourceLocation, abilityName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", resourceLocation, new Pair[]{ImmutablePair.of("Summons a giant clone of the user that fights alongside them and gets stronger over time.", null)});
                return new AbilityCore.Builder(resourceLocation, abilityName, AbilityCategory.DEVIL_FRUITS, DiosaFleurAbility::new)
                        .setUnlockCheck(HanaAwakenHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(MIN_COOLDOWN, MAX_COOLDOWN), ChargeComponent.getTooltip(CHARGE_TIME))
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hana/diosa_fleur.png"))
                        .build("awakenawakennomi");
            });
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addStartEvent(100, this::startContinuityEvent)
            .addTickEvent(100, this::onTickEvent).addEndEvent(100, this::stopContinuityEvent);
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addStartEvent(this::startChargeEvent).addEndEvent(this::stopChargeEvent);
    /**
     * Wraps chargeComponent so stopChargeEvent can tell a finished charge from an interrupted one
     * and size the partial cooldown.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private DiosaFleurCloneEntity clone = null;

    public DiosaFleurAbility(AbilityCore<DiosaFleurAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.chargeComponent, this.animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Acts as a toggle: a press while the clone is out ends the continuous phase, a press during
     * the charge is ignored, and otherwise a new charge begins.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        if (this.chargeComponent.isCharging()) {
            return;
        }

        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void startChargeEvent(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, ModAnimations.POINT_ARMS, CHARGE_TIME);
    }

    private void stopChargeEvent(LivingEntity entity, IAbility ability) {
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            // An interrupted charge spawns no clone and only gets a partial cooldown, which the
            // guard derives from MIN_COOLDOWN.
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(MIN_COOLDOWN));
            return;
        }

        HanaHelper.spawnBlossomEffect(entity);
        // Starting continuity fires startContinuityEvent, which spawns the clone.
        this.continuousComponent.startContinuity(entity);
    }

    private void startContinuityEvent(LivingEntity entity, IAbility ability) {
        // The clone grows on the tick event.
        this.clone = new DiosaFleurCloneEntity(entity.m_9236_(), entity);
        // The clone appears at the user's position and facing; the field now holds it for the tick
        // and end events.
        this.clone.m_7678_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), entity.m_146908_(), entity.m_146909_());
        entity.m_9236_().m_7967_(this.clone);
    }

    private void onTickEvent(LivingEntity entity, IAbility ability) {
        // Ending continuity here, when no clone exists or it has died, runs stopContinuityEvent so
        // the cooldown still starts.
        if (this.clone == null || !this.clone.m_6084_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Growth runs only on the server and keys off the user's tick count, not the continue
        // time, so checks happen every 20 ticks of the user's age.
        if (!entity.m_9236_().m_5776_() && entity.f_19797_ % GROWTH_INTERVAL == 0) {
            this.grow();
        }
    }

    private void grow() {
        float progress = Math.min(1.0f, (float) this.continuousComponent.getContinueTime() / GROWTH_TICKS);
        float target = BASE_SCALE + (MAX_SCALE - BASE_SCALE) * progress;
        // Only grow the clone once the difference reaches a full step.
        if (target - this.clone.getScaleSize() >= GROWTH_STEP) {
            // Each 20-tick check raises the target by about 0.0208, so growth comes in steps of
            // about 0.0625 roughly every 60 ticks; a lower target never shrinks the clone.
            this.clone.growTo(target);
        }
    }

    private void stopContinuityEvent(LivingEntity entity, IAbility ability) {
        if (this.clone != null) {
            this.clone.m_6074_();
        }

        // Scales linearly over five GROWTH_TICKS: after 1200 ticks the cooldown is 1000 + 4000 *
        // 0.2 = 1800, and from 6000 ticks on it is clamped to MAX_COOLDOWN.
        float cooldown = MIN_COOLDOWN + (MAX_COOLDOWN - MIN_COOLDOWN) * ((float) this.continuousComponent.getContinueTime() / (GROWTH_TICKS * 5));
        if (cooldown > MAX_COOLDOWN) cooldown = MAX_COOLDOWN;
        this.cooldownComponent.startCooldown(entity, cooldown);
    }

    /**
     * Null until the first clone is spawned.
     */
    @Nullable
    public DiosaFleurCloneEntity getClone() {
        return this.clone;
    }

    /**
     * Writes nothing, so the clone reference is not stored with the ability's saved data.
     */
    @Override
    public void saveAdditional(CompoundTag nbt) {
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
    }
}
