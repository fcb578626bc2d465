/*
 * Runs a charged, armour-piercing cone shockwave. A use only starts the charge. The charge's start
 * event plays the animation and pins the user in place. Its tick event cancels the charge if Heavy
 * Point or the empty main hand is lost. Its end event either fires the blast or applies a reduced
 * cooldown. The ChargeGuard records whether the charge was interrupted, which is how the end event
 * tells a finished charge from a stopped one. The blast hurts each target that
 * AwakenLeopardHelper.inFront returns, frees a Tail Hold victim on the first hit that lands, and
 * shoves every damaged target along the look direction.
 */
package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.awakenawakennomi.animations.neko.SaiDaiRinAnimation;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModSounds;

/**
 * Sai Dai Rin: Rokuogan — the leopard's greatest Rokuogan. The user sets both fists forward and stands still gathering
 * strength for {@link SaiDaiRinAnimation#RELEASE_TICK} ticks, then releases a shockwave through every enemy in front:
 * it ignores armour and blasts them far away. An enemy held by Tail Hold is let go when the shockwave hits.
 */
public class SaiDaiRinRokuoganAbility extends Ability {

    /**
     * The charge length is tied to the animation's release tick, so the blast fires on the frame
     * the fists release.
     */
    private static final int CHARGE_TIME = SaiDaiRinAnimation.RELEASE_TICK;
    /**
     * The animation outlasts the charge by AFTER_RELEASE ticks, so the follow-through keeps
     * playing after the blast.
     */
    private static final int ANIMATION_TICKS = SaiDaiRinAnimation.RELEASE_TICK + SaiDaiRinAnimation.AFTER_RELEASE;
    private static final float COOLDOWN = 900.0F;

    /**
     * The tooltip and the blast both pass this through AwakenAbilityHelper.scaledDamage, so the
     * number shown matches the damage dealt.
     */
    public static final float DAMAGE = 70.0F;
    /**
     * Reach of the cone in blocks. It also sets the particle trail length: (int) 7.0F gives 7
     * particles, one block apart.
     */
    public static final float RANGE = 7.0F;
    /**
     * Half-width of the cone in degrees, so the shockwave covers 90 degrees in total.
     */
    private static final float HALF_ANGLE = 45.0F;
    /**
     * Added to every per-target damage source for this ability's core before the hit.
     */
    private static final float PIERCING = 1.0F;
    /**
     * Push and lift are handed to AwakenAbilityHelper.shove for every target that was actually
     * hurt.
     */
    private static final double PUSH = 3.0D;
    private static final double LIFT = 0.6D;

    /**
     * The description text and the advanced tooltips are built from the same constants the ability
     * uses, so changing a constant updates the tooltip too.
     */
    public static final RegistryObject<AbilityCore<SaiDaiRinRokuoganAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "sai_dai_rin_rokuogan", "Sai Dai Rin: Rokuogan", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        Pair.of("The user sets both fists forward and gathers strength for 2 seconds, then releases the"
                                + " greatest Rokuogan: a shockwave that goes through every enemy in front, ignores armour"
                                + " and blasts them far away.", null),
                        Pair.of("Requires the awakened Heavy Point. The user can't move while gathering strength. An"
                                + " enemy held by Tail Hold is let go when the shockwave hits.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SaiDaiRinRokuoganAbility::new)
                        .setUnlockCheck(AwakenLeopardHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/neko/leopard/sai_dai_rin_rokuogan.png"))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CHARGE_TIME),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE,
                                        RANGE).build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addTickEvent(this::onChargeTick)
            .addEndEvent(this::onChargeEnd);
    /**
     * Wraps the charge component to remember an interruption. markInterrupted has to be called
     * before stopCharging so that onChargeEnd sees the flag.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * These can-use checks only gate the start of a use. Heavy Point and the empty hand are
     * checked again on every charge tick by onChargeTick.
     */
    public SaiDaiRinRokuoganAbility(AbilityCore<SaiDaiRinRokuoganAbility> core) {
        super(core);
        addComponents(this.chargeComponent, this.dealDamageComponent, this.animationComponent);
        addCanUseCheck(AwakenLeopardHelper.AWAKEN_HEAVY);
        addCanUseCheck(AbilityUseConditions::requiresEmptyHand);
        addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // A repeat use while charging is ignored, so the charge is never restarted from zero.
        if (!this.chargeComponent.isCharging())
            this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, AwakenAnimations.SAI_DAI_RIN, ANIMATION_TICKS);
        // The movement block lasts CHARGE_TIME + 1 ticks, so it cannot run out before the end
        // event. onChargeEnd removes it explicitly on both the finished and the cancelled path.
        entity.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), CHARGE_TIME + 1, 1, false, false));
    }

    private void onChargeTick(LivingEntity entity, IAbility ability) {
        // All checks and particles run on the server only; a client-side tick returns here.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Losing Heavy Point, or holding anything in the main hand mid-charge, cancels the charge.
        // The guard is marked first, and that is what sends onChargeEnd down the partial-cooldown
        // path.
        if (AwakenLeopardHelper.AWAKEN_HEAVY.canUse(entity, this).isFail() || !entity.m_21205_().m_41619_()) {
            this.chargeGuard.markInterrupted();
            this.chargeComponent.stopCharging(entity);
            return;
        }
        // Sends a small burst of particles only when the charge time is a multiple of 5. The burst
        // appears 1.2 blocks in front of the eyes and 0.4 blocks lower, near where the fists are.
        if ((int) this.chargeComponent.getChargeTime() % 5 == 0) {
            Vec3 fists = entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(1.2D));
            level.m_8767_(ParticleTypes.f_123797_, fists.f_82479_, fists.f_82480_ - 0.4D, fists.f_82481_,
                    4, 0.15D, 0.15D, 0.15D, 0.05D);
        }
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        entity.m_21195_(ModEffects.MOVEMENT_BLOCKED.get());
        // An interrupted charge fires no blast, cuts the animation short and costs only
        // ChargeGuard.partialCooldown(COOLDOWN) instead of the full 900 ticks.
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // The blast itself is server-only, but the full cooldown is started on whichever side ran
        // the end event.
        if (entity.m_9236_() instanceof ServerLevel level)
            this.release(level, entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void release(ServerLevel level, LivingEntity entity) {
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 3.0F, 0.5F);
        Vec3 look = entity.m_20154_();
        // Draws the trail one block at a time from 1 to 7 along the look vector, 0.3 blocks below
        // eye height.
        for (int i = 1; i <= (int) RANGE; i++) {
            Vec3 p = entity.m_146892_().m_82549_(look.m_82490_(i));
            level.m_8767_(ParticleTypes.f_235902_, p.f_82479_, p.f_82480_ - 0.3D, p.f_82481_, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }

        // Stays false until a target is hurt, so Tail Hold is released once at most and the hit
        // sound plays once at most.
        boolean hit = false;
        for (LivingEntity target : AwakenLeopardHelper.inFront(entity, RANGE, HALF_ANGLE)) {
            // Each target gets a fresh damage source with the piercing added, so the piercing is
            // not stacked onto one shared source.
            DamageSource source = this.dealDamageComponent.getDamageSource(entity);
            IDamageSourceHandler.getHandler(source).addAbilityPiercing(PIERCING, this.getCore());
            // When hurtBurst reports the target was not hurt, that target gets no shove, no
            // particles and triggers no Tail Hold release.
            if (!AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                    AwakenAbilityHelper.scaledDamage(DAMAGE), source))
                continue;
            if (!hit) {
                // Let go of a Tail Hold target before the blast carries it away.
                TailHoldAbility.release(entity);
                hit = true;
            }
            // Pushes along the user's look vector rather than away from the user, so every target
            // flies in the same direction.
            AwakenAbilityHelper.shove(target, look, PUSH, LIFT);
            level.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(),
                    2, 0.2D, 0.2D, 0.2D, 0.0D);
        }
        // The second sound plays only if at least one target was hurt; the first sound plays on
        // every release.
        if (hit)
            level.m_5594_(null, entity.m_20183_(), ModSounds.SHIGAN_SFX.get(), SoundSource.PLAYERS, 3.0F, 0.5F);
    }
}
