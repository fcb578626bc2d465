/*
 * Charges for 20 ticks, then strikes every rusted living entity within 32 blocks that passes the
 * default area check. Each target takes damage scaled from its rust level and its rusty armor
 * count, loses its RUST effect and has its armor corroded. onUse starts the charge; the start
 * event resets the tick counter and plays sound and animation, the tick event counts, and the end
 * event asks ChargeGuard whether the charge finished. The cooldown depends on the outcome: 40
 * ticks if aborted, 200 if no target had rust, 1200 if at least one was hit.
 */
package com.garrezo.awakenawakennomi.abilities.sabisabinomi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

public class CollapseAbility extends Ability {

    /**
     * Damage per target is level × 20 + pieces × 10 before scaling; a target at rust level 3 with
     * 2 rusty pieces takes 60 + 20 = 80.
     */
    public static final float DAMAGE_PER_RUST_LEVEL = 20f;
    public static final float DAMAGE_PER_RUSTY_PIECE = 10f;

    /**
     * MIN_DAMAGE and MAX_DAMAGE feed only the tooltip range; the damage dealt comes from the
     * per-target formula.
     */
    private static final float MIN_DAMAGE = 20f;
    private static final float MAX_DAMAGE = 140f;
    private static final double RADIUS = 32;
    /**
     * Passed to SabiHelper.corrodeArmor for every target hit.
     */
    private static final float DURABILITY_SHARE = 0.5f;
    private static final int CHARGE_TIME = 20;
    /**
     * 1200 ticks after a hit, 200 after a completed charge that found no rusted target, and 40
     * after an aborted charge.
     */
    private static final float COOLDOWN = 20f * 60f;
    private static final float MISS_COOLDOWN = 20f * 10f;
    private static final float ABORT_COOLDOWN = 20f * 2f;

    public static final RegistryObject<AbilityCore<CollapseAbility>> INSTANCE = AwakenRegistry.registerAbility("collapse", "Collapse",
            (abilityId, name) -> new AbilityCore.Builder<>(abilityId, name, AbilityCategory.DEVIL_FRUITS, CollapseAbility::new)
                    .setUnlockCheck(SabiHelper::canUnlock)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId,
                            ImmutablePair.of("Every rusted enemy nearby crumbles at once, taking damage for each level of rust and each iron armor piece they wear.", null),
                            ImmutablePair.of("Their rust is used up and their iron armor falls apart.", null)
                    ))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            ChargeComponent.getTooltip(CHARGE_TIME),
                            RangeComponent.getTooltip((float) RADIUS, RangeComponent.RangeType.AOE),
                            DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(MIN_DAMAGE), AwakenAbilityHelper.scaledDamage(MAX_DAMAGE))
                    )
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .setSourceType(SourceType.PHYSICAL)
                    .setSourceElement(SourceElement.RUST)
                    .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sabi/collapse.png"))
                    .build("awakenawakennomi")
    );

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Reset when a charge starts and ends, and incremented once per charge tick.
     */
    private int chargeTicks = 0;
    private final ChargeGuard chargeGuard;

    public CollapseAbility(AbilityCore<CollapseAbility> core) {
        super(core);
        // Built in the constructor because it wraps chargeComponent; field initializers have
        // already run, so the component exists here.
        this.chargeGuard = new ChargeGuard(chargeComponent);
        this.addComponents(chargeComponent, dealDamageComponent, animationComponent);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility iAbility) {
        // A use during an active charge is ignored so the charge is not restarted.
        if (chargeComponent.isCharging()) return;
        chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility iAbility) {
        chargeTicks = 0;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.COLLAPSE_CHARGE.get(), SoundSource.PLAYERS, 1.5f, 1f);
        this.animationComponent.start(entity, ModAnimations.LOWERING_RIGHT_ARM, CHARGE_TIME);
    }

    private void onChargeTick(LivingEntity entity, IAbility iAbility) {
        chargeTicks++;
    }

    private void onChargeEnd(LivingEntity entity, IAbility iAbility) {
        // Completion is read once, before the counter reset, and that value decides the rest of
        // this method.
        boolean completed = chargeGuard.completed();
        chargeTicks = 0;

        // When m_5776_ is true only the reset happens; damage and cooldown are applied only when
        // it is false.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        if (!completed) {
            // An aborted charge gets the short ABORT_COOLDOWN and deals no damage.
            cooldownComponent.startCooldown(entity, ABORT_COOLDOWN);
            return;
        }

        List<LivingEntity> entities = TargetHelper.getEntitiesInArea(entity.m_9236_(), entity, RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
        int crumbled = 0;

        for (LivingEntity target : entities) {
            int level = SabiHelper.getRustLevel(target);
            // Entities without rust are skipped and do not count toward the hit total.
            if (level <= 0) continue;

            // Level and pieces are both read before the RUST effect is removed and the armor
            // corroded, so damage uses the values from before the crumble.
            int pieces = SabiHelper.countRustyArmor(target);
            float damage = level * DAMAGE_PER_RUST_LEVEL + pieces * DAMAGE_PER_RUSTY_PIECE;
            target.m_21195_(AwakenEffects.RUST.get());

            // The raw damage is passed through AwakenAbilityHelper.scaledDamage before it is
            // dealt, so the 80 in the example is not the final number.
            AwakenAbilityHelper.hurtBurst(dealDamageComponent, entity, target, AwakenAbilityHelper.scaledDamage(damage));
            SabiHelper.corrodeArmor(target, DURABILITY_SHARE);

            WyHelper.spawnParticleEffect(ModParticleEffects.RUST_TOUCH.get(), entity, target.m_20185_(), target.m_20186_(), target.m_20189_());
            entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.COLLAPSE_CRUMBLE.get(), SoundSource.PLAYERS, 1.5f, 0.9f + entity.m_217043_().m_188501_() * 0.2f);
            // Counts rusted targets that were processed; any value above zero selects the full
            // cooldown.
            crumbled++;
        }

        // A shorter cooldown applies when nothing was hit
        cooldownComponent.startCooldown(entity, crumbled > 0 ? COOLDOWN : MISS_COOLDOWN);
    }

}
