/*
 * Defines a giraffe-form charged strike: using it starts a 12-tick charge, and the charge's start
 * and end events drive everything else. The start event plays the swing animation and sound. The
 * end event asks a ChargeGuard whether the charge finished, then picks the first enemy in sight
 * within range, breaks its guard, deals scaled damage, drives it downward and starts the cooldown.
 * The constructor registers the components, the form check and the use event, so the charge
 * callbacks are wired before any use.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * NECK HAMMER — after a short charge, slams the head down on the first enemy
 * in sight. A guarding target has its guard broken and can't guard again for
 * a while.
 */
public class NeckHammerAbility extends Ability {
    /**
     * Charge length in ticks; at 20 ticks per second this is 0.6 seconds.
     */
    private static final int CHARGE_TIME = 12;
    /**
     * Full cooldown after a landed hit, 360 ticks or 18 seconds; also the base that ChargeGuard
     * scales when the charge is cut short.
     */
    private static final float COOLDOWN = 360;
    /**
     * Cooldown when a finished charge finds no enemy, 40 ticks or 2 seconds.
     */
    private static final float WHIFF_COOLDOWN = 40;

    /**
     * Base damage, passed through AwakenAbilityHelper.scaledDamage both for the tooltip and for
     * the real hit, so the two agree.
     */
    public static final float DAMAGE = 60F;
    /**
     * Reach in blocks for the sight search at charge end; the same value is shown in the tooltip.
     */
    public static final float RANGE = 12F;
    /**
     * Ticks the target stays unable to guard after a break; the tooltip divides by 20F, so 160
     * shows as 8 seconds.
     */
    public static final int GUARD_LOCK_TICKS = 160;

    /**
     * Registers the core under "neck_hammer" with AwakenGiraffeHelper.canUnlock as the unlock
     * rule; the advanced tooltip reads the same constants that the strike logic uses.
     */
    public static final RegistryObject<AbilityCore<NeckHammerAbility>> INSTANCE =
            AwakenRegistry.registerAbility("neck_hammer", "Neck Hammer", (id, name) ->
                    new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NeckHammerAbility::new)
                            .setUnlockCheck(AwakenGiraffeHelper::canUnlock)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                                    ImmutablePair.of("Pulls the long neck back and slams the head down on the enemy in front from high above.", null),
                                    ImmutablePair.of("If the target is guarding the guard breaks and they can't guard again for a while, shields get knocked aside too.", null)))
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .setSourceType(SourceType.BLUNT)
                            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/ushi/giraffe/neck_hammer.png"))
                            .addAdvancedDescriptionLine(
                                    AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ChargeComponent.getTooltip(CHARGE_TIME),
                                    DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(DAMAGE)),
                                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RANGE, RANGE)
                                            .build().getStatDescription(0),
                                    (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_GUARD_LOCK,
                                            GUARD_LOCK_TICKS / 20F)
                                            .build().getStatDescription(0))
                            .build("awakenawakennomi"));

    /**
     * The end event is where the strike happens, so this component carries the whole ability once
     * charging starts.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this)
            .addStartEvent(this::onChargeStart)
            .addEndEvent(this::onChargeEnd);
    /**
     * Wraps the charge component to tell a completed charge from an interrupted one and to size
     * the cooldown for the latter; it is declared after chargeComponent so that field is already
     * set here.
     */
    private final ChargeGuard chargeGuard = new ChargeGuard(this.chargeComponent);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public NeckHammerAbility(AbilityCore<NeckHammerAbility> core) {
        super(core);
        // The cooldownComponent used below is not declared in this class, so it comes from
        // Ability.
        this.addComponents(this.chargeComponent, this.dealDamageComponent, this.animationComponent);
        // Use is refused unless the AWAKEN_FORM check passes.
        this.addCanUseCheck(AwakenGiraffeHelper.AWAKEN_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Only starts the charge; target search, damage and cooldown all wait for onChargeEnd.
        this.chargeComponent.startCharging(entity, CHARGE_TIME);
    }

    private void onChargeStart(LivingEntity entity, IAbility ability) {
        this.animationComponent.start(entity, AwakenAnimations.NECK_HAMMER, 26);
        // The swing sound is played only from the server level, with no excluded player, so the
        // user hears it as well.
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_5594_(null, entity.m_20183_(), AwakenSounds.NECK_HAMMER_SWING.get(),
                    SoundSource.PLAYERS, 1.6F, 0.85F);
        }
    }

    private void onChargeEnd(LivingEntity entity, IAbility ability) {
        // An interrupted charge stops the animation and starts only a partial cooldown, with no
        // target search or damage.
        if (!this.chargeGuard.completed()) {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.chargeGuard.partialCooldown(COOLDOWN));
            return;
        }
        // Everything after this needs the server level, so on the client the method returns here
        // without starting a cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;
        // Only an entity that AkumaTargeting counts as an enemy of the user, within 12 blocks
        // along the user's sight, can be picked.
        LivingEntity target = AkumaTargeting.firstInSight(entity, RANGE,
                t -> AkumaTargeting.isEnemy(entity, t));
        // A whiff still costs the 40-tick cooldown instead of the full one.
        if (target == null) {
            this.cooldownComponent.startCooldown(entity, WHIFF_COOLDOWN);
            return;
        }

        // The guard is broken before the damage lands.
        boolean broke = AwakenGiraffeHelper.breakGuard(target, GUARD_LOCK_TICKS);
        // broke is kept to decide the extra guard-break effects after the hit.
        AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target,
                AwakenAbilityHelper.scaledDamage(DAMAGE));

        // Slam-down: damp horizontal speed, force a hard downward velocity.
        AbilityHelper.setDeltaMovement(target,
                target.m_20184_().f_82479_ * 0.3, -0.8, target.m_20184_().f_82481_ * 0.3);

        // The impact sound and 14 particles play at the target's position on every landed hit.
        serverLevel.m_5594_(null, target.m_20183_(), AwakenSounds.NECK_HAMMER_IMPACT.get(),
                SoundSource.PLAYERS, 2.0F, 0.8F);
        serverLevel.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(1.0D), target.m_20189_(),
                14, 0.4D, 0.3D, 0.4D, 0.2D);
        // The extra sound and single particle play only when breakGuard reported a broken guard.
        if (broke) {
            serverLevel.m_5594_(null, target.m_20183_(), AwakenSounds.NECK_HAMMER_GUARD_BREAK.get(),
                    SoundSource.PLAYERS, 1.8F, 0.9F);
            serverLevel.m_8767_(ParticleTypes.f_123813_, target.m_20185_(), target.m_20227_(0.6D),
                    target.m_20189_(), 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
        // The full 18-second cooldown starts only after a landed hit.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
