/*
 * Runs a timed protective ward for the user. Using the ability starts a 1200-tick continuous phase
 * whose start, tick and end events open, keep open and close the sanctuary through
 * AwakenDaibutsuHelper. While the phase runs, onIntercepted is called for each hit redirected to
 * the user: it plays feedback and adds the real HP lost to a running total. Once that total
 * reaches the quota, it stops the phase. The phase's end event then closes the sanctuary, resets
 * the total and starts the 1800-tick cooldown. The absorbed total is the only state written to
 * NBT.
 */
package com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu;

import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

public class SanctuaryAbility extends Ability {
    /**
     * 1200 ticks, one minute at 20 ticks per second; the tooltip and the startContinuity call both
     * use this value.
     */
    public static final float DURATION = 20f * 60f;

    /**
     * 1800 ticks, started only from onEnd, so the cooldown runs whether the sanctuary expired or
     * broke.
     */
    private static final float COOLDOWN = 20f * 90f;

    /** Protection radius around the user. */
    public static final double RADIUS = 24.0D;

    /** Real HP the user can absorb before the sanctuary breaks. */
    public static final float ABSORPTION_QUOTA = 300f;

    /**
     * Length of the arm-raising animation played when the sanctuary opens.
     */
    private static final int TELEGRAPH_TICKS = 40;
    /**
     * Minimum game-time gap between guard sounds; with hits at ticks 100, 110 and 120, sounds play
     * at 100 and 120 only.
     */
    private static final int GUARD_SOUND_SPACING = 16;
    private static final int RING_POINTS = 16;
    /**
     * Ring particles are drawn only on ticks where the entity's tick count is a multiple of this,
     * so once a second.
     */
    private static final int RING_INTERVAL = 20;
    /**
     * GOLD's 0-255 channels are divided by 255 to give the 0-1 range the dust colour takes; 2.0 is
     * the particle scale.
     */
    private static final DustParticleOptions GOLD_DUST = new DustParticleOptions(
            new Vector3f(
                    AwakenDaibutsuHelper.GOLD.getRed() / 255f,
                    AwakenDaibutsuHelper.GOLD.getGreen() / 255f,
                    AwakenDaibutsuHelper.GOLD.getBlue() / 255f),
            2.0f);

    /**
     * Registers the ability under the id sanctuary, with unlocking gated by
     * AwakenDaibutsuHelper.canUnlock; the advanced tooltip lists cooldown, duration, radius and
     * quota, built from the same constants the code uses.
     */
    public static final RegistryObject<AbilityCore<SanctuaryAbility>> INSTANCE = AwakenRegistry.registerAbility("sanctuary",
            "Sanctuary", (abilityId, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("awakenawakennomi", abilityId, ImmutablePair.of(
                "Every hit aimed at an ally nearby hits the user instead.", null), ImmutablePair.of(
                        "The hit stays the same kind so the user's armour still protects them. It breaks after the user took enough damage.",
                        null));
        return new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, SanctuaryAbility::new)
                .setUnlockCheck(AwakenDaibutsuHelper::canUnlock)
                .addDescriptionLine(desc)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/hito/sanctuary.png"))
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(DURATION),
                        (player, ability) -> new AbilityStat.Builder(
                                AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_SHELTER_RADIUS, (float) RADIUS)
                                        .build().getStatDescription(0),
                        (player, ability) -> new AbilityStat.Builder(
                                AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_ABSORPTION_QUOTA, ABSORPTION_QUOTA)
                                        .build().getStatDescription(0))
                .build("awakenawakennomi");
    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Real HP absorbed so far this cast. Persisted in NBT. */
    private float absorbed = 0f;

    /** World tick timestamp of the last "guard" sound — throttle to avoid ambient spam. */
    private long lastGuardSound = 0L;

    public SanctuaryAbility(AbilityCore<SanctuaryAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        // The same form check gates both starting the ability and keeping it running.
        this.addCanUseCheck(AwakenDaibutsuHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenDaibutsuHelper.AWAKEN_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Only starts the phase; all setup happens in onStart.
        this.continuousComponent.startContinuity(entity, DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Clears any total left from an earlier cast before the sanctuary opens.
        this.absorbed = 0f;
        AwakenDaibutsuHelper.openSanctuary(entity);
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, TELEGRAPH_TICKS);
        // The vow sound is played only from the server-side level.
        if (entity.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, entity.m_20183_(), AwakenSounds.SANCTUARY_VOW.get(),
                    SoundSource.PLAYERS, 2.5f, 0.8f);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Refresh the sanctuary every tick so it stays open while the ability runs.
        AwakenDaibutsuHelper.openSanctuary(entity);
        // Past this point work happens once per RING_INTERVAL ticks, while the refresh above still
        // runs every tick.
        if (entity.f_19797_ % RING_INTERVAL != 0) {
            return;
        }
        for (int i = 0; i < RING_POINTS; i++) {
            // Points are 2π/16 apart, 22.5 degrees each, placed at RADIUS from the user so the
            // ring marks the edge of the protected area.
            double angle = (Math.PI * 2 / RING_POINTS) * i;
            // Each point sends 3 dust particles spread 0.6 horizontally and 0.35 vertically, 0.3
            // above the user's feet.
            level.m_8767_(GOLD_DUST,
                    entity.m_20185_() + Math.cos(angle) * RADIUS,
                    entity.m_20186_() + 0.3,
                    entity.m_20189_() + Math.sin(angle) * RADIUS,
                    3, 0.6, 0.35, 0.6, 0.0);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Closes the sanctuary, stops the animation and zeroes the total however the phase ends,
        // including the quota break in onIntercepted.
        AwakenDaibutsuHelper.closeSanctuary(entity);
        this.animationComponent.stop(entity);
        this.absorbed = 0f;
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * Called when the sanctuary intercepts a hit on a protected ally. Plays
     * feedback, records the absorbed HP and ends the sanctuary once the user
     * has absorbed enough. Hits that cost no real HP only play feedback.
     */
    public void onIntercepted(LivingEntity holder, LivingEntity sheltered, float realHpLost) {
        // Feedback for the shelter + sanctuary.
        if (holder.m_9236_() instanceof ServerLevel level) {
            // The level's game time is a shared clock, so the throttle applies across every
            // interception whichever ally was hit.
            long now = level.m_46467_();
            if (now - this.lastGuardSound >= GUARD_SOUND_SPACING) {
                this.lastGuardSound = now;
                level.m_5594_(null, sheltered.m_20183_(), AwakenSounds.SANCTUARY_GUARD.get(),
                        SoundSource.PLAYERS, 0.9f, 0.9f + level.f_46441_.m_188501_() * 0.2f);
            }
            // Dust bursts at the sheltered ally on every interception, unthrottled; only the sound
            // is spaced out.
            level.m_8767_(GOLD_DUST,
                    sheltered.m_20185_(), sheltered.m_20227_(0.6D), sheltered.m_20189_(),
                    8, 0.3, 0.5, 0.3, 0.02);
        }
        // Zero or negative losses end here after feedback and never count toward the quota.
        if (realHpLost <= 0f) {
            return;
        }
        this.absorbed += realHpLost;
        // Example: 290 absorbed plus a 15 HP hit gives 305, which is not below 300, so the
        // sanctuary breaks on this hit.
        if (this.absorbed < ABSORPTION_QUOTA) {
            return;
        }
        // Quota breached — the sanctuary breaks.
        if (holder.m_9236_() instanceof ServerLevel level) {
            level.m_5594_(null, holder.m_20183_(), AwakenSounds.SANCTUARY_BREAK.get(),
                    SoundSource.PLAYERS, 2.5f, 0.75f);
        }
        // Ending the phase runs onEnd, which closes the sanctuary, resets the total and starts the
        // cooldown.
        this.continuousComponent.stopContinuity(holder);
    }

    public float getAbsorbed() {
        return this.absorbed;
    }

    @Override
    public void saveAdditional(CompoundTag nbt) {
        // Only the absorbed total is saved; lastGuardSound starts from 0 again after loading.
        nbt.m_128350_("absorbed", this.absorbed);
    }

    @Override
    public void loadAdditional(CompoundTag nbt) {
        // Reads the total back under the same key; a tag without that key gives 0.
        this.absorbed = nbt.m_128457_("absorbed");
    }
}
