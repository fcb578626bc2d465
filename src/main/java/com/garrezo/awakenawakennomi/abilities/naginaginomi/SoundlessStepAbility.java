/*
 * Defines a punch ability that, while held continuously, keeps m_20225_ set on the user and
 * repeatedly removes the user from nearby mobs' attack targets and from one brain memory. Mobs
 * that were last hurt by the user are spared. The start event sweeps once, the tick event sets the
 * flag again and sweeps every SWEEP_INTERVAL, and the end event clears the flag only when no other
 * source silences the user. A landing punch plays a loud strike sound at the target and starts a
 * short arm pose. Damage is scaled from DAMAGE, and the use limit is one.
 */
package com.garrezo.awakenawakennomi.abilities.naginaginomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/** Lets the user move without sound so nearby mobs lose track of them.
 *  The first punch ends it with a heavy blow. */
public class SoundlessStepAbility extends PunchAbility {

    /**
     * Base value only: getPunchDamage passes it through AwakenAbilityHelper.scaledDamage rather
     * than returning it as is.
     */
    private static final float DAMAGE = 120.0F;
    /**
     * 30 × 60 = 1800 for the hold time; COOLDOWN below is 20 × 60 = 1200.
     */
    private static final float HOLD_TIME = 30.0F * 60.0F;
    private static final float COOLDOWN = 20.0F * 60.0F;
    /**
     * Passed to m_82400_ on the user's m_20191_ to size the box that loseTrack searches. Unlike
     * DeadAir, no distance check follows, so every mob the box query returns is handled.
     */
    public static final double LOSE_TRACK_RADIUS = 32.0;
    /**
     * The tick event sweeps only when f_19797_ is a multiple of 20: 40 sweeps and 45 does not. The
     * start event sweeps once by itself, so the first sweep does not wait for the interval.
     */
    private static final int SWEEP_INTERVAL = 20;
    private static final int POSE_TICKS = 8;

    /**
     * Registered under soundless_step with the special haki nature and the fist source type; there
     * is no range tooltip, since LOSE_TRACK_RADIUS is used only inside loseTrack.
     */
    public static final RegistryObject<AbilityCore<SoundlessStepAbility>> INSTANCE =
            AwakenRegistry.registerAbility("soundless_step", "Soundless Step", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText(
                        "awakenawakennomi", id,
                        ImmutablePair.of("The user moves without making any sound so monsters lose track of them and can't find them again.", null),
                        ImmutablePair.of("The first hit breaks the silence and deals a lot more damage.", null));
                return new AbilityCore.Builder<SoundlessStepAbility>(id, name,
                        AbilityCategory.DEVIL_FRUITS,
                        SoundlessStepAbility::new)
                        .setUnlockCheck(NagiHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.FIST)
                        .setIcon(new ResourceLocation("awakenawakennomi",
                                "textures/abilities/nagi/soundless_step.png"))
                        .build("awakenawakennomi");
            });

    /**
     * Owned by this instance and added as a component, so onHitEffect can start the pose on it.
     */
    private final AnimationComponent animationComponent;

    public SoundlessStepAbility(AbilityCore<SoundlessStepAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.animationComponent);

        // All three events are registered with priority 100, and each returns early when m_5776_
        // holds, so the flag and the sweeps change only when it does not.
        this.continuousComponent.addStartEvent(100, (entity, ability) -> {
            if (entity.m_9236_().m_5776_()) return;
            // Keep the user silent while Soundless Step is held.
            entity.m_20225_(true);
            loseTrack(entity);
        });
        this.continuousComponent.addTickEvent(100, (entity, ability) -> {
            if (entity.m_9236_().m_5776_()) return;
            entity.m_20225_(true); // re-assert in case another ability cleared it
            // Sweeps on multiples of SWEEP_INTERVAL only, keeping the mob scan off most ticks.
            if (entity.f_19797_ % SWEEP_INTERVAL == 0) loseTrack(entity);
        });
        this.continuousComponent.addEndEvent(100, (entity, ability) -> {
            if (entity.m_9236_().m_5776_()) return;
            // Restore sounds unless another source still keeps the user silenced.
            if (!NagiHelper.isSilencedElsewhere(entity)) {
                entity.m_20225_(false);
            }
        });
    }

    /** Clears the user as attack target of mobs within range, except
     *  mobs that were last hurt by the user. */
    private static void loseTrack(LivingEntity user) {
        for (Mob mob : user.m_9236_().m_45976_(Mob.class,
                user.m_20191_().m_82400_(LOSE_TRACK_RADIUS))) {
            // A mob whose m_21188_ returns the user is skipped entirely, keeping both its target
            // and its memory, so a mob the user has struck can still fight back.
            if (mob.m_21188_() == user) continue;
            // The target is cleared only when it is the user; a mob aiming at someone else keeps
            // its target.
            if (mob.m_5448_() == user) mob.m_6710_(null);
            Brain<?> brain = mob.m_6274_();
            // The memory is erased only when it is present and holds the user, so another entity
            // stored there stays.
            if (brain.m_21874_(MemoryModuleType.f_26372_)
                    && brain.m_21952_(MemoryModuleType.f_26372_).orElse(null) == user) {
                brain.m_21936_(MemoryModuleType.f_26372_);
            }
        }
    }

    @Override
    public boolean onHitEffect(LivingEntity entity, LivingEntity target, DamageSource source) {
        // Returns true at once when m_5776_ holds, without playing the sound or starting the pose.
        if (entity.m_9236_().m_5776_()) return true;

        // Single loud sound from the actual hit, broadcast around the target.
        entity.m_9236_().m_5594_(null, target.m_20183_(),
                AwakenSounds.SOUNDLESS_STEP_STRIKE.get(),
                SoundSource.PLAYERS, 1.5F, 1.0F);

        // Starts POINT_RIGHT_ARM for POSE_TICKS (8) on the component created in the constructor.
        this.animationComponent.start(entity, ModAnimations.POINT_RIGHT_ARM, POSE_TICKS);
        return true;
    }

    @Override
    public float getPunchDamage() {
        return AwakenAbilityHelper.scaledDamage(DAMAGE);
    }

    @Override
    public float getPunchHoldTime() {
        return HOLD_TIME;
    }

    @Override
    public float getPunchCooldown() {
        return COOLDOWN;
    }

    @Override
    public int getUseLimit() {
        return 1;
    }

    @Override
    public boolean isParallel() {
        return true;
    }
}
