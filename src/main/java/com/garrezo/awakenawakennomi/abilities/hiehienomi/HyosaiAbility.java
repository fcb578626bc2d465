/*
 * Hyosai refuses to start unless at least one frozen entity is within RADIUS, then plays a charge
 * sound and starts a CHARGE_TIME charge. The charge events share the chargeTicks counter: start
 * clears it and plays the raise-arms animation, each tick adds one, and end reads and clears it.
 * When the charge ends on the server, a short charge only earns the brief cooldown. A full charge
 * re-scans for frozen targets, hurts each with scaled shatter damage, bursts particles on each,
 * plays the shatter sound and starts the full cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.hiehienomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** Hyosai — after a short charge, shatters every frozen enemy around the user for heavy ice damage. */
public class HyosaiAbility extends Ability {

    /**
     * One radius serves the can-use check, the shatter scan at release and the AOE tooltip, so
     * changing it moves all three together.
     */
    private static final float RADIUS = 24f;
    /** Charge time before it goes off. */
    private static final int CHARGE_TIME = 30;

    /**
     * Started only after a completed shatter; an early release uses ABORTED_COOLDOWN instead.
     */
    private static final float COOLDOWN = 600f;
    /** Short penalty if released before the charge completes. */
    private static final float ABORTED_COOLDOWN = 60f;

    /**
     * Base value only: each hit passes it through AwakenAbilityHelper.scaledDamage, so the dealt
     * amount depends on that helper, while the tooltip shows this raw number.
     */
    private static final float SHATTER_DAMAGE = 140f;

    public static final RegistryObject<AbilityCore<HyosaiAbility>> INSTANCE = AwakenRegistry.registerAbility("hyosai", "Hyosai",
            (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        Pair.of("Shatters every frozen enemy nearby all at once.", null),
                        Pair.of("Enemies that are not already frozen are not affected", null));

                return new AbilityCore.Builder<HyosaiAbility>(id, name, AbilityCategory.DEVIL_FRUITS, HyosaiAbility::new)
                        .addDescriptionLine(desc)
                        .setUnlockCheck(HieHelper::canUnlock)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceElement(SourceElement.ICE)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hie/hyosai.png"))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME, CHARGE_TIME),
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ATTACK_DAMAGE, SHATTER_DAMAGE)
                                        .build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    /**
     * Start, tick and end events all run against the same chargeTicks field, so one instance
     * tracks one cast at a time.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Ticks charged this cast — tracked here, not via chargeComponent getters. */
    private int chargeTicks = 0;

    public HyosaiAbility(AbilityCore<HyosaiAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.rangeComponent, this.dealDamageComponent, this.animationComponent);
        // Runs before onUse, so a cast with no frozen target nearby fails with the
        // requires_frozen_target message and never starts charging.
        this.addCanUseCheck(HyosaiAbility::requiresFrozenTarget);
        this.addUseEvent(this::onUse);
    }

    private static Result requiresFrozenTarget(LivingEntity entity, IAbility ability) {
        // Uses the same frozen-only scan as the release, so frostbitten but unfrozen entities do
        // not enable the cast.
        if (HieHelper.getFrozenTargets(entity, RADIUS).isEmpty())
            return Result.fail(Component.m_237115_("awakenawakennomi.ability.requires_frozen_target"));
        return Result.success();
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Stops a second use during an active charge from restarting it and replaying the charge
        // sound.
        if (this.chargeComponent.isCharging())
            return;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.HYOSAI_CHARGE.get(), SoundSource.PLAYERS, 2.0F, 1.0F);
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        // Clears the counter so ticks left from an earlier cast cannot count toward this one.
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, CHARGE_TIME);
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // The counter is read and cleared before the client-side return, so both sides start the
        // next cast from zero.
        int elapsed = this.chargeTicks;
        this.chargeTicks = 0;
        // Client copies stop here; damage, particles, sound and cooldown are decided on the server
        // only.
        if (entity.m_9236_().f_46443_)
            return;

        // A full charge needs at least CHARGE_TIME tick events; for example, release after 20
        // ticks gives 20 < 30, so no damage is dealt and only the 60 cooldown is applied.
        if (elapsed < CHARGE_TIME) {
            this.cooldownComponent.startCooldown(entity, ABORTED_COOLDOWN);
            return;
        }

        // The list is built at release, not at cast time, so targets that thawed during the charge
        // are skipped and newly frozen ones are hit.
        for (LivingEntity target : HieHelper.getFrozenTargets(entity, RADIUS)) {
            AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(SHATTER_DAMAGE));
            this.spawnShatter(entity, target);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.HYOSAI_SHATTER.get(), SoundSource.PLAYERS, 4.0F, 1.0F);

        // cooldownComponent comes from the Ability base class, as it is not among the components
        // added here.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Server-side ice burst from a shattered target. */
    private void spawnShatter(LivingEntity entity, LivingEntity target) {
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel))
            return;
        // Aims at the target's middle: for a 1.8-tall target the burst sits 0.9 above its feet.
        double y = target.m_20186_() + target.m_20206_() * 0.5;
        // Arguments after the position are count, x/y/z spread and speed, so 40 particles spread
        // wider vertically (0.9) than sideways (0.6).
        serverLevel.m_8767_(ParticleTypes.f_123754_, target.m_20185_(), y, target.m_20189_(), 40, 0.6, 0.9, 0.6, 0.35);
        serverLevel.m_8767_(ParticleTypes.f_175821_, target.m_20185_(), y, target.m_20189_(), 20, 0.5, 0.7, 0.5, 0.2);
    }
}
