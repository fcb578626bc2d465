/*
 * Turns the user's next punch into a heat explosion. The punch itself deals no damage; onHitEffect
 * instead deals DAMAGE to the struck entity, deals BLAST_DAMAGE to every other living entity
 * within 5 blocks of it, and adds five Inferno stacks to the struck entity through NetsuHelper.
 * The constructor hooks the charge pose onto the continuous component's start event. A flag guards
 * onHitEffect against re-entry while the bursts are being dealt. Each activation allows one hit
 * and then puts the ability on a 30-second cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.netsunetsunomi;

import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * The user gathers heat into their fist and unleashes it on the next punch. On impact
 * the target takes a heavy fixed hit and every other entity close around it takes a
 * smaller one. The target is also left with several Inferno stacks.
 */
public class ScorchingFistAbility extends PunchAbility {

    /** Damage of the burst made on the targeted entity. */
    public static final float DAMAGE = 90.0F;
    /** Damage of the secondary burst nearby entities take. */
    public static final float BLAST_DAMAGE = 40.0F;
    /**
     * Radius in blocks around the struck entity's block position, not around the user.
     */
    private static final double BLAST_RADIUS = 5.0;
    /**
     * Passed to NetsuHelper.addInferno. On a target with no Inferno, this gives amplifier 5 for
     * 500 + 20 * 5 = 600 ticks. On a target already at 7 stacks, the total is capped at 10.
     */
    private static final int INFERNO_STACKS = 5;
    /**
     * 600 ticks, or 30 seconds, returned by getPunchCooldown.
     */
    private static final float COOLDOWN = 20 * 30;
    /**
     * Length in ticks of the charge-punch pose.
     */
    private static final int POSE_TICKS = 30;

    public static final RegistryObject<AbilityCore<ScorchingFistAbility>> INSTANCE = AwakenRegistry.registerAbility("scorching_fist", "Scorching Fist",
            (id, name) ->
            {
                var builder = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("Gathers the heat of the whole body into the next punch, which explodes on impact and burns everyone around the target.", null),
                        ImmutablePair.of("The target is left with several Inferno stacks.", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, ScorchingFistAbility::new)
                        .setUnlockCheck(NetsuHelper::canUnlock)
                        .addDescriptionLine(builder)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                (entity, abl) ->
                                        new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_DAMAGE, BLAST_DAMAGE, DAMAGE)
                                                .build().getStatDescription())
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.FIST)
                        .setSourceElement(SourceElement.FIRE)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/netsu/scorching_fist.png"))
                        .build("awakenawakennomi");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * True only while burst damage is being dealt inside onHitEffect. It is reset in a finally
     * block so that an exception in a burst cannot leave the ability refusing every later hit.
     */
    private boolean isApplyingBurst = false;

    public ScorchingFistAbility(AbilityCore<ScorchingFistAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);
        // The pose starts when the continuous component starts, that is, when the fist is readied,
        // not when it lands.
        this.continuousComponent.addStartEvent(100, (e, a) ->
        {
            this.animationComponent.start(e, ModAnimations.CHARGE_PUNCH, POSE_TICKS);
        });
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // Burst damage can lead back into this method. Such a nested call returns false at once,
        // so one punch produces one set of bursts instead of bursting again off its own blast.
        if (this.isApplyingBurst)
            return false;

        // On the client, the hit counts as handled but nothing else happens; damage, stacks,
        // particles and sound all run on the server.
        if (entity.m_9236_().m_5776_())
            return true;

        this.isApplyingBurst = true;
        try {
            // Main burst on the targeted entity
            burst(target, DAMAGE);

            // Secondary burst on everyone else around the target's position
            List<LivingEntity> nearby = TargetHelper.getEntitiesInArea(entity.m_9236_(), entity,
                    target.m_20183_(), BLAST_RADIUS, TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class);
            // The search is made on behalf of the user but centred on the target. The user and the
            // struck entity are skipped, so the target is not hit twice and the user is not hurt
            // by their own blast.
            for (LivingEntity other : nearby)
                if (other != entity && other != target)
                    burst(other, BLAST_DAMAGE);
        } finally {
            this.isApplyingBurst = false;
        }

        // Leave Inferno stacks on the target
        NetsuHelper.addInferno(target, INFERNO_STACKS);

        // Burst of flames at the point of impact
        if (entity.m_9236_() instanceof ServerLevel sw) {
            // 80 particles in a wide spread plus 12 in a tighter one, both one block above the
            // target's Y.
            sw.m_8767_(ParticleTypes.f_123744_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    80, 1.5, 1.0, 1.5, 0.15);
            sw.m_8767_(ParticleTypes.f_123756_,
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    12, 1.0, 0.6, 1.0, 0.0);
        }
        // Played through the level with no excluded player and centred on the target's position.
        entity.m_9236_().m_5594_(null, target.m_20183_(), AwakenSounds.SCORCHING_FIST.get(),
                SoundSource.PLAYERS, 2.0F, 1.0F);

        return true;
    }

    /**
     * Entities that EffectsHelper reports as invulnerable take no burst damage, but the Inferno
     * stacks added after the bursts still apply to the struck entity.
     */
    private static void burst(LivingEntity target, float damage) {
        if (EffectsHelper.isInvulnerable(target))
            return;

        // Both timers are zeroed before each hit, so the burst is not swallowed by the target's
        // recent-hit protection from the punch or an earlier burst.
        target.f_19802_ = 0;
        target.f_20916_ = 0;
        target.m_6469_(target.m_269291_().m_269425_(), damage);
    }

    /**
     * Zero, so the punch only triggers onHitEffect, and all damage comes from the bursts.
     */
    @Override
    public float getPunchDamage() {
        // The explosive hit brings its own damage in onHitEffect.
        return 0.0F;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

    /**
     * One hit per activation.
     */
    @Override
    public int getUseLimit() {
        return 1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }

}
