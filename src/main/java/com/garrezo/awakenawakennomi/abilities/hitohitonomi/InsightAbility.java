/*
 * Active ability that marks one enemy in the user's line of sight for a set time. onUse picks a
 * target with findTarget and starts a charge. onChargeEnd then marks that target only if the
 * charge ran its full length and the target is still alive, in the same world and within range,
 * and if so it starts a continuous phase. While that phase runs, the public isStudying lets
 * callers check whether an entity is the marked one, and onStudyTick drops the mark if the target
 * can no longer be found alive. onStudyEnd clears the mark and starts the long cooldown, while a
 * missed pick or a failed charge starts only MISS_COOLDOWN.
 */
package com.garrezo.awakenawakennomi.abilities.hitohitonomi;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

public class InsightAbility extends Ability {

    // Max distance of an insight
    public static final float RANGE = 32.0F;
    // 1.5 seconds of charging to understand the target
    private static final int CHARGE_TIME = 30;
    // Insight lasts 20 seconds once proven
    private static final int STUDY_TICKS = 20 * 20;
    // 45 second cooldown after insight ends
    private static final float COOLDOWN = 20F * 45;
    // A short cooldown if the user failed to study the target
    private static final float MISS_COOLDOWN = 40;
    // Damage bonus per hit (+50%).
    public static final float DAMAGE_MULTIPLIER = 1.5F;
    // Share of the target's armor kept per hit
    public static final float ARMOR_KEPT = 0.5F;

    /**
     * The stat lines derive their numbers from the constants: 1.5 × 100 − 100 gives +50 damage,
     * and 100 − 0.5 × 100 gives 50 armor ignored.
     */
    public static final RegistryObject<AbilityCore<InsightAbility>> INSTANCE = AwakenRegistry.registerAbility("insight", "Insight", (id, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                ImmutablePair.of("The user studies an enemy for a moment and finds their weak points", null),
                ImmutablePair.of("Every hit on that enemy deals more damage and goes through half their armor.", null));
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, InsightAbility::new)
                .setUnlockCheck(HitoHelper::canUnlock)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CHARGE_TIME), ContinuousComponent.getTooltip(STUDY_TICKS),
                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, RANGE, RANGE).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_WEAK_POINT_DAMAGE, DAMAGE_MULTIPLIER * 100 - 100.0F, DAMAGE_MULTIPLIER * 100 - 100.0F).withSign("+").withBuff(true).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ARMOR_IGNORED, 100.0F - ARMOR_KEPT * 100, 100.0F - ARMOR_KEPT * 100).build().getStatDescription())
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hito/insight.png"))
                .build("awakenawakennomi");
    });

    // Charge which causes insight
    private final ChargeComponent chargeComponent = new ChargeComponent(this).addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick).addEndEvent(this::onChargeEnd);
    // True application of insight on the target
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true).addTickEvent(this::onStudyTick)
            .addEndEvent(this::onStudyEnd);
    /**
     * Plays the pointing animation for the length of the charge.
     */
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // The entity whose weak point the user knows
    private UUID studied = null;
    // Target picked on use, kept until the charge ends
    private LivingEntity pending = null;
    /**
     * Counted by onChargeTick so that onChargeEnd can tell a full charge from one that ended
     * early.
     */
    private int chargeTicks = 0;

    public InsightAbility(AbilityCore<InsightAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.continuousComponent, this.animationComponent);
        this.addUseEvent(this::onUse);
    }

    // Whether the given entity is the one currently studied
    public boolean isStudying(LivingEntity target) {
        // Both conditions are needed. The id is cleared only on the server in onStudyEnd, so
        // continuity must also be active for an entity to count as studied.
        return this.studied != null && this.continuousComponent.isContinuous() && this.studied.equals(target.m_20148_());
    }

    // Use: stops an ongoing study, or picks a target and starts charging
    private void onUse(LivingEntity entity, IAbility ability) {
        // A second use while charging is ignored, so the pending target cannot be swapped in the
        // middle of a charge.
        if (entity.m_9236_().m_5776_() || this.chargeComponent.isCharging())
            return;
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        LivingEntity target = findTarget(entity);
        // With no target in sight, the ability goes on the short cooldown and never charges.
        if (target == null) {
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }
        this.pending = target;
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    // Charge start
    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.chargeTicks = 0;
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, CHARGE_TIME);
    }
    // Counts how long the charge has lasted
    private void onChargeTick(LivingEntity entity, IAbility ability) {
        this.chargeTicks++;
    }
    // Studies the target if the charge was full and the target is still viable
    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // pending and chargeTicks are read and reset before the side check, so neither value
        // carries over into the next use on either side.
        int elapsed = this.chargeTicks;
        this.chargeTicks = 0;
        LivingEntity target = this.pending;
        this.pending = null;
        if (entity.m_9236_().m_5776_())
            return;
        // The distance bound is RANGE * RANGE = 1024, which is 32 squared. A charge that stopped
        // before 30 ticks, or a target that died, changed world or moved out of range, counts as a
        // miss.
        if (elapsed < CHARGE_TIME || target == null || !target.m_6084_() || target.m_9236_() != entity.m_9236_() || target.m_20280_(entity) > RANGE * RANGE) {
            this.cooldownComponent.startCooldown(entity, MISS_COOLDOWN);
            return;
        }
        this.studied = target.m_20148_();
        // The target gets the effect for the same 400 ticks as the study, at amplifier 0 with both
        // flags false.
        target.m_7292_(new MobEffectInstance(MobEffects.f_19619_, STUDY_TICKS, 0, false, false));
        entity.m_9236_().m_5594_(null, entity.m_20183_(), AwakenSounds.INSIGHT_MARK.get(), SoundSource.PLAYERS, 1.5F, 1.0F);
        this.continuousComponent.triggerContinuity(entity, STUDY_TICKS);
    }
    // Once a second, ends the study if the target is gone or dead.
    private void onStudyTick(LivingEntity entity, IAbility ability) {
        // The area scan in findStudied is costly, so it runs only on ticks where f_19797_ is a
        // multiple of 20.
        if (entity.m_9236_().m_5776_() || this.studied == null || entity.f_19797_ % 20 != 0)
            return;
        LivingEntity target = this.findStudied(entity);
        if (target == null || !target.m_6084_()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }
    // Study end.
    private void onStudyEnd(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        // This is the only place the studied id is cleared. After it, isStudying is false even if
        // continuity were still reported.
        this.studied = null;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    // Looks up the studied entity around the user.
    private LivingEntity findStudied(LivingEntity entity) {
        // The box is the user's bounds grown by RANGE * 4 = 128 on every side. A target that moves
        // farther away than that is treated as gone, which ends the study.
        for (LivingEntity candidate : entity.m_9236_().m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(RANGE * 4))) {
            if (candidate.m_20148_().equals(this.studied))
                return candidate;
        }
        return null;
    }

    // Target to mark: a living enemy in the user's line of sight within range.
    private static LivingEntity findTarget(LivingEntity entity) {
        Vec3 eye = entity.m_146892_();
        Vec3 look = entity.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(RANGE));
        // The box sweeps the user's bounds 32 blocks along the look direction, then grows by 1.
        // The entity hit test below searches only inside that box.
        AABB box = entity.m_20191_().m_82369_(look.m_82490_(RANGE)).m_82400_(1.0D);
        // The filter skips the user itself and anything not alive, not living or outside the
        // user's enemy factions. It passes RANGE * RANGE = 1024 as the last argument.
        EntityHitResult hit = ProjectileUtil.m_37287_(entity, eye, end, box,
                e -> e != entity && e instanceof LivingEntity living && living.m_6084_() && ModEntityPredicates.getEnemyFactions(entity).test(e),
                RANGE * RANGE);
        // Returns null when the ray hits nothing, or when the hit entity is not a LivingEntity.
        return hit != null && hit.m_82443_() instanceof LivingEntity living ? living : null;
    }
}
