/*
 * Implements a grab-style ability, usable only in the Guard form, that bites a target, carries it
 * and crushes it on a fixed tick interval until the turtle has lost enough health or the hold
 * ends. onGrabbed resets the per-grab state and deals the opening snap. onHoldTick then runs each
 * tick, first adding up fresh losses in the user's combined health pool and releasing once they
 * reach the threshold, and only after that applying crush damage. The interval timer, last health
 * reading and running damage total are instance fields shared across these callbacks.
 */
package com.garrezo.awakenawakennomi.abilities.kamekamenomi;

import com.garrezo.akumalib.api.abilities.GrabAbility;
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

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Interval;

/**
 * Snapping Jaw — grabs the target in the turtle's jaws. While gripped, the target is
 * crushed every second; once the turtle has taken enough damage while holding
 * (tracked from its own health and absorption), the jaws let go.
 */
public class SnappingJawAbility extends GrabAbility
{
    /**
     * Times are in ticks at 20 per second, so REACH_TIME is one second. All four values go
     * straight to the GrabAbility constructor.
     */
    private static final float REACH_TIME = 20.0F;
    private static final float HOLD_TIME = 200.0F;     // 10s
    private static final float COOLDOWN = 900.0F;      // 45s
    private static final float HELD_DISTANCE = 1.6F;

    /**
     * Both damage values pass through AwakenAbilityHelper.scaledDamage before they are dealt.
     */
    public static final float SNAP_DAMAGE = 40.0F;
    public static final float CRUSH_DAMAGE = 15.0F;
    /**
     * Twenty ticks gives one crush per second, matching the description text.
     */
    private static final int CRUSH_INTERVAL = 20;
    /** Health the turtle forfeits (while holding) before the jaw opens. */
    public static final float BREAK_THRESHOLD = 60.0F;

    /**
     * The unlock check restricts this core to users who qualify for the Kame awakening.
     */
    public static final RegistryObject<AbilityCore<SnappingJawAbility>> INSTANCE = AwakenRegistry.registerAbility(
            "snapping_jaw", "Snapping Jaw",
            (id, name) ->
            {
                Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", id,
                        ImmutablePair.of("The turtle bites down on whatever is in front of it and drags it along, crushing it every second.", null),
                        ImmutablePair.of("The jaw only opens once the turtle has taken enough damage, and while it hides in its shell it barely takes any.", null));

                return new AbilityCore.Builder<SnappingJawAbility>(id, name, AbilityCategory.DEVIL_FRUITS, SnappingJawAbility::new)
                        .setUnlockCheck(AwakenKameHelper::canUnlock)
                        .addDescriptionLine(desc)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.BLUNT)
                        .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kame/snapping_jaw.png"))
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AwakenAbilityHelper.scaledDamage(SNAP_DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_CRUSH_PER_SECOND, CRUSH_DAMAGE).build().getStatDescription(0),
                                (entity, ability) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_JAW_BREAK, BREAK_THRESHOLD).build().getStatDescription(0))
                        .build("awakenawakennomi");
            });

    /**
     * This timer is shared by every hold tick and is restarted on each new grab.
     */
    private final Interval crushInterval = new Interval(CRUSH_INTERVAL);
    /** Turtle health at the previous tick — used to count only fresh damage. */
    private float lastHealth = 0.0F;
    /**
     * Running total of health lost during the current grab, compared against BREAK_THRESHOLD.
     */
    private float taken = 0.0F;

    /**
     * The Guard form gate is registered for both starting and continuing, so leaving that form is
     * checked while holding as well as before use.
     */
    public SnappingJawAbility(AbilityCore<SnappingJawAbility> core) {
        super(core, REACH_TIME, HOLD_TIME, COOLDOWN, HELD_DISTANCE);
        this.addCanUseCheck(AwakenKameHelper.AWAKEN_GUARD_FORM);
        this.addContinueUseCheck(AwakenKameHelper.AWAKEN_GUARD_FORM);
    }

    /** The jaws do the grabbing, so the hands don't need to be empty. */
    @Override
    protected boolean requiresEmptyHands() {
        return false;
    }

    /**
     * Returning false lets the user keep moving, which is how the target gets dragged along.
     */
    @Override
    protected boolean holdsUserStill() {
        return false;
    }

    @Override
    protected void onGrabbed(LivingEntity user, LivingEntity target) {
        // The same ability instance serves every grab, so all three fields must be reset here.
        // Otherwise an earlier grab's damage total would count toward releasing this one.
        this.crushInterval.restartIntervalToZero();
        this.lastHealth = health(user);
        this.taken = 0.0F;
        AwakenAbilityHelper.hurtBurst(this.dealDamageComponent, user, target, AwakenAbilityHelper.scaledDamage(SNAP_DAMAGE));

        if (user.m_9236_() instanceof ServerLevel level)
        {
            level.m_5594_(null, target.m_20183_(), AwakenSounds.SNAPPING_JAW_BITE.get(), SoundSource.PLAYERS, 1.8F, 0.8F);
            level.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(), 6, 0.3D, 0.3D, 0.3D, 0.0D);
        }
    }

    @Override
    protected void onHoldTick(LivingEntity user, LivingEntity target) {
        // Track how much fresh damage the turtle has taken since the last tick.
        float now = health(user);
        // Only drops count, and healing merely raises the baseline. For example, 100 to 85 adds
        // 15, then 85 to 95 adds nothing, then 95 to 80 adds 15, so taken is 30.
        if (now < this.lastHealth)
        {
            this.taken += this.lastHealth - now;
        }
        this.lastHealth = now;

        // The break check runs before the crush step. A tick that opens the jaw therefore deals no
        // crush damage, and the early return skips the interval entirely.
        if (this.taken >= BREAK_THRESHOLD)
        {
            if (user.m_9236_() instanceof ServerLevel level)
            {
                level.m_5594_(null, user.m_20183_(), AwakenSounds.SNAPPING_JAW_RELEASE.get(), SoundSource.PLAYERS, 1.6F, 1.05F);
            }
            this.grabComponent.release(user);
            return;
        }

        // Crush damage is only dealt on ticks where the interval allows it. All other hold ticks
        // only update the damage tracking above.
        if (!this.crushInterval.canTick()) return;

        this.dealDamageComponent.hurtTarget(user, target, AwakenAbilityHelper.scaledDamage(CRUSH_DAMAGE));
        if (user.m_9236_() instanceof ServerLevel level)
        {
            level.m_8767_(ParticleTypes.f_123798_, target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(), 3, 0.2D, 0.2D, 0.2D, 0.0D);
        }
    }

    /**
     * The grab component calls this hook when a hold ends. A threshold break therefore plays the
     * release sound twice, once at the user in onHoldTick and again here at the target with a
     * different volume and pitch.
     */
    @Override
    protected void onRelease(LivingEntity user, LivingEntity target, boolean completed) {
        if (user.m_9236_() instanceof ServerLevel level)
        {
            level.m_5594_(null, target.m_20183_(), AwakenSounds.SNAPPING_JAW_RELEASE.get(), SoundSource.PLAYERS, 1.2F, 0.9F);
        }
    }

    /**
     * Sums two readings of the entity into one pool, so a loss in either part counts toward the
     * jaw-break total.
     */
    private static float health(LivingEntity entity) {
        return entity.m_21223_() + entity.m_6103_();
    }
}
