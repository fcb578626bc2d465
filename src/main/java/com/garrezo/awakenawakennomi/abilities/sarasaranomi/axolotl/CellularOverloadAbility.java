/*
 * Runs a timed self-healing burst: using the ability starts a continuous phase of DURATION ticks,
 * and every drop in the entity's m_21223_ reading during it is queued to be partly paid back in
 * equal slices. On start it records that reading, applies the CELLULAR_OVERLOAD effect, strips
 * removable harmful effects with AwakenAxolotlHelper.cleanse, and plays particles and a sound.
 * Each tick it compares the reading to lastHealth, queues new drops in regrowing and pays out
 * every queued slice. On end it pays any unpaid remainder at once, removes the effect, applies a
 * further effect for HUNGER_TICKS and starts the cooldown.
 */
package com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class CellularOverloadAbility extends Ability
{
    public static final float COOLDOWN = 20f * 60f; // 1 min
    public static final int DURATION = 20 * 10; // 10 s
    /**
     * REGROW_SHARE is the fraction of each drop paid back, and REGROW_TICKS is the number of ticks
     * the payback is spread over. The tooltip shows them as 75 (REGROW_SHARE * 100) and 3
     * (REGROW_TICKS / 20f).
     */
    public static final float REGROW_SHARE = 0.75f;
    public static final int REGROW_TICKS = 60; // 3 sec
    public static final float REGEN_MULTIPLIER = 3f;
    private static final int HUNGER_TICKS = 250;   // ~12.5 s
    private static final int HUNGER_AMPLIFIER = 2;

    public static final RegistryObject<AbilityCore<CellularOverloadAbility>> INSTANCE =
            AwakenRegistry.registerAbility(
                    "cellular_overload",
                    "Cellular Overload",
                    (id, name) -> {
                        Component[] desc = AbilityHelper.registerDescriptionText(
                                "awakenawakennomi", id,
                                ImmutablePair.of("Pushes the axolotl's cells past their limits, removing every bad effect that can be removed, and for a short time most of the health the user loses grows back in a few seconds.", null),
                                ImmutablePair.of("When it ends the user gets really hungry.", null));

                        return new AbilityCore.Builder<>(id, name,
                                AbilityCategory.DEVIL_FRUITS,
                                CellularOverloadAbility::new)
                                .setUnlockCheck(AwakenAxolotlHelper::canUnlock)
                                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sara/axolotl/cellular_overload.png"))
                                .addDescriptionLine(desc)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ContinuousComponent.getTooltip((float) DURATION),
                                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DAMAGE_REGROWN, REGROW_SHARE * 100)
                                                .withBuff(true)
                                                .build().getStatDescription(0),
                                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_REGROWN_OVER, REGROW_TICKS / 20f)
                                                .build().getStatDescription(0),
                                        (e, a) -> new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_REGEN_RATE, REGEN_MULTIPLIER)
                                                .withBuff(true)
                                                .build().getStatDescription(0)
                                )
                                .build("awakenawakennomi");
                    });

    /**
     * The start, tick and end callbacks all come from this component, and startCooldown is called
     * only in onEnd, so the cooldown begins once the continuous phase finishes.
     */
    private final ContinuousComponent continuousComponent =
            new ContinuousComponent(this, true)
                    .addStartEvent(this::onStart)
                    .addTickEvent(this::onTick)
                    .addEndEvent(this::onEnd);

    /**
     * The m_21223_ reading at the end of the last processed tick, used as the baseline each new
     * drop is measured against.
     */
    private float lastHealth;
    // each entry: {healthPerTick, ticksRemaining}
    private final List<float[]> regrowing = new ArrayList<>();

    public CellularOverloadAbility(AbilityCore<CellularOverloadAbility> core)
    {
        super(core);

        this.addComponents(this.continuousComponent);

        // The same AWAKEN_FORM gate is registered for both starting and continuing, so the walk
        // morph qualifies for neither.
        this.addCanUseCheck(AwakenAxolotlHelper.AWAKEN_FORM);
        this.addContinueUseCheck(AwakenAxolotlHelper.AWAKEN_FORM);
        this.addUseEvent(this::onUse);
    }

    private void onUse(LivingEntity entity, IAbility ability)
    {
        this.continuousComponent.triggerContinuity(entity, (float) DURATION);
    }

    private void onStart(LivingEntity entity, IAbility ability)
    {
        // The queue is reset and lastHealth seeded before the m_5776_ check, so both branches
        // start empty. The first tick then measures drops from this reading rather than a stale
        // one left from a previous use.
        this.regrowing.clear();
        this.lastHealth = entity.m_21223_();

        Level level = entity.m_9236_();
        if (level.m_5776_()) return;

        // The effect lasts DURATION ticks to match the phase, and onEnd removes it explicitly so
        // it does not outlive a phase that ends early.
        entity.m_7292_(new MobEffectInstance(AwakenEffects.CELLULAR_OVERLOAD.get(), DURATION, 0, false, true, true));

        AwakenAxolotlHelper.cleanse(entity);

        WyHelper.spawnParticleEffect((ParticleEffect) ModParticleEffects.CHIYUPOPO.get(),
                entity, entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
        level.m_5594_(null, entity.m_20183_(), AwakenSounds.CELLULAR_OVERLOAD.get(),
                SoundSource.PLAYERS, 1.5f, 0.85f);
    }

    private void onTick(LivingEntity entity, IAbility ability)
    {
        Level level = entity.m_9236_();
        // When m_5776_ is true or m_6084_ is false, the tick returns before changing anything: the
        // queue does not advance and lastHealth keeps its old value.
        if (level.m_5776_() || !entity.m_6084_()) return;

        float now = entity.m_21223_();

        if (now < this.lastHealth)
        {
            // For example, a drop from 20 to 16 gives lost 4 and total 3, queued as 0.05 per tick
            // for 60 ticks. A second drop while that entry runs adds its own entry, and the two
            // slices are summed each tick.
            float lost = this.lastHealth - now;
            float total = lost * REGROW_SHARE;
            this.regrowing.add(new float[]{ total / REGROW_TICKS, REGROW_TICKS });
        }

        float heal = 0;

        // Walking backwards lets finished entries be removed by index without skipping the entry
        // after them. An entry added this tick also pays on this tick, so the 0.05 entry pays on
        // 60 consecutive ticks before its counter reaches 0.
        for (int i = this.regrowing.size() - 1; i >= 0; i--)
        {
            float[] entry = this.regrowing.get(i);
            heal += entry[0];
            entry[1] -= 1;
            if (entry[1] <= 0)
                this.regrowing.remove(i);
        }

        if (heal > 0)
        {
            entity.m_5634_(heal);

            // healing sparkles every 10 ticks
            if (entity.f_19797_ % 10 == 0 && entity.m_9236_() instanceof ServerLevel server)
            {
                server.m_8767_(ParticleTypes.f_123750_,
                        entity.m_20185_(), entity.m_20186_() + entity.m_20206_() * 0.6D, entity.m_20189_(),
                        2, entity.m_20205_() * 0.4D, entity.m_20206_() * 0.3D, entity.m_20205_() * 0.4D, 0.0D);
            }
        }

        // Re-reading after the heal makes the payout part of the baseline. Reusing now instead
        // would let next tick's damage, up to the size of this tick's heal, go unqueued.
        this.lastHealth = entity.m_21223_();
    }

    private void onEnd(LivingEntity entity, IAbility ability)
    {
        Level level = entity.m_9236_();
        if (!level.m_5776_())
        {
            // Unpaid slices are paid in one call: an entry with 20 ticks left at 0.05 per tick
            // adds 1.0. Ending early still returns each drop's full share, but only if m_6084_ is
            // true.
            float left = 0;
            for (float[] entry : this.regrowing)
                left += entry[0] * entry[1];

            if (left > 0 && entity.m_6084_())
                entity.m_5634_(left);

            entity.m_21195_(AwakenEffects.CELLULAR_OVERLOAD.get());

            // An amplifier of 2 is the effect's third level, applied for HUNGER_TICKS (250) after
            // the phase ends.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19612_, HUNGER_TICKS, HUNGER_AMPLIFIER, false, false, true));
        }

        // The queue is cleared and the cooldown started on both sides, after the payout above, no
        // matter how the phase ended.
        this.regrowing.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
