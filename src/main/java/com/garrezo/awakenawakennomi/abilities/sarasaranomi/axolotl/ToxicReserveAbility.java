/*
 * Keeps a gauge of banked health for the axolotl, from 0 to MAX_RESERVE, that Toxic Bloom drains.
 * store adds positive amounts until the cap and plays a sound to a player on reaching it. A
 * passive tick removes DRAIN_PER_SECOND once per 20 ticks, but only after the user has neither
 * hurt nor been hurt for more than CALM_TICKS. The tooltip line and the gauge text render the same
 * whole-number/cap figure and turn a stronger pink at the cap.
 */
package com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl;

import com.garrezo.akumalib.api.abilities.GaugePassiveAbility;
import com.garrezo.awakenawakennomi.init.AwakenI18nAbilities;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.awt.Color;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Passive Ability, stores the health the user regenerates as poison, drained slowly once the user stops fighting
 */
public class ToxicReserveAbility extends GaugePassiveAbility {

    /**
     * Gauge cap. Toxic Bloom reaches its damage cap and its longest cooldown at this value.
     */
    public static final float MAX_RESERVE = 100f;
    // No fighting for 10s starts the drain
    public static final int CALM_TICKS = 10 * 20;
    // Drains all in 50s once started
    public static final float DRAIN_PER_SECOND = 2.0f;
    /**
     * The lighter colour is shown while filling and the darker one at the cap, both for the gauge
     * and in gaugeColour.
     */
    private static final Color GAUGE_COLOR = new Color(239, 153, 207);
    private static final Color GAUGE_FULL_COLOR = new Color(222, 90, 166);

    /**
     * Registers the passive with its unlock check, icon and text. The tooltip adds the cap, the
     * calm delay in seconds (200 / 20 = 10) and a live reading of the current reserve.
     */
    public static final RegistryObject<AbilityCore<ToxicReserveAbility>> INSTANCE =
            AwakenRegistry.registerAbility("toxic_reserve", "Toxic Reserve",
                    (name, ability) -> {
                        Component[] description = AbilityHelper.registerDescriptionText("awakenawakennomi", name,
                                ImmutablePair.of("While in an awakened form all the health the axolotl regenerates is stored" +
                                        " as poison in its body, Toxic Bloom can release it.", null),
                                ImmutablePair.of("The poison slowly goes away once the user stops fighting.", null));

                        return (new AbilityCore.Builder<>(name, ability, AbilityCategory.DEVIL_FRUITS,
                                AbilityType.PASSIVE, ToxicReserveAbility::new))
                                .setUnlockCheck(AwakenAxolotlHelper::canUnlock)
                                .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/sara/axolotl/toxic_reserve.png"))
                                .addDescriptionLine(description)
                                .addAdvancedDescriptionLine(
                                        AbilityDescriptionLine.NEW_LINE,
                                        (entity, iAbility) ->
                                                new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RESERVE_CAP, MAX_RESERVE)
                                                        .build().getStatDescription(0),
                                        (entity, iAbility) ->
                                                new AbilityStat.Builder(AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_DRAINS_AFTER,
                                                        CALM_TICKS / 20f)
                                                        .build().getStatDescription(0),
                                        ToxicReserveAbility::describeCurrentReserve
                                )
                                .build("awakenawakennomi");
                    });

    public ToxicReserveAbility(AbilityCore<ToxicReserveAbility> core) {
        // The gauge is built with MAX_RESERVE as its cap and 0 as its other numeric argument.
        // Draining is wired to the during-passive event.
        super(core, MAX_RESERVE, 0, "Reserve");
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    /**
     * Ignores zero or negative amounts and returns when already at or above the cap. Because of
     * that early return, the full sound plays only on the call that lifts the value to the cap,
     * not on later calls.
     */
    public void store(LivingEntity entity, float amount) {
        if (amount <= 0 || this.getValue() >= MAX_RESERVE) {
            return;
        }

        this.add(entity, amount);

        // The sound is played through the Player only, so non-player users fill silently.
        if (this.getValue() >= MAX_RESERVE && entity instanceof Player player) {
            player.m_6330_(AwakenSounds.TOXIC_BLOOM_GATHER.get(), SoundSource.PLAYERS, 0.8f, 0.85f);
        }
    }

    /**
     * Returns early when the level's m_5776_ check holds, so the drain runs only on one side.
     */
    private void onPassiveTick(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Skips an empty reserve and runs at most on every 20th value of f_19797_, which makes
        // each drain step a one-second step.
        if (this.getValue() <= 0 || entity.f_19797_ % 20 != 0) {
            return;
        }
        // Only drain once the user has been out of combat for CALM_TICKS
        if (!isCalm(entity)) {
            return;
        }
        // Adds a negative amount rather than setting the value, so the gauge's own add handles a
        // value that would drop below zero.
        this.add(entity, -DRAIN_PER_SECOND);
    }

    // Neither hurt nor hurting anything for CALM_TICKS
    private static boolean isCalm(LivingEntity entity) {
        // Uses the later of the two fight timestamps, then requires strictly more than CALM_TICKS
        // since then. With f_19797_ at 1000, a fight at 790 gives 210 (calm), while a fight at 800
        // gives exactly 200 (not calm).
        int lastFight = Math.max(entity.m_21213_(), entity.m_21215_());
        return entity.f_19797_ - lastFight > CALM_TICKS;
    }

    // the description for the stat
    private static Component describeCurrentReserve(LivingEntity entity, IAbility ability) {
        // Returns null for any ability that is not a Toxic Reserve.
        if (!(ability instanceof ToxicReserveAbility reserve)) {
            return null;
        }
        // The figure is shown as the value through Mth.m_14143_ followed by "/100". It is coloured
        // light purple only at or above the cap and gray otherwise.
        ChatFormatting color = reserve.getValue() >= MAX_RESERVE ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GRAY;
        return AwakenI18nAbilities.ABILITY_DESCRIPTION_STAT_NAME_RESERVE_NOW.m_6881_()
                .m_130946_(": ")
                .m_7220_(Component.m_237113_(Mth.m_14143_(reserve.getValue()) + "/" + (int) MAX_RESERVE).m_130940_(color));
    }

    /**
     * Uses the same text format as the tooltip line, so the gauge and the description always
     * agree.
     */
    @Override
    protected String gaugeText() {
        return Mth.m_14143_(this.getValue()) + "/" + (int) MAX_RESERVE;
    }

    @Override
    protected int gaugeColour() {
        // Returns the chosen colour as a packed RGB integer, as the gauge expects.
        return (this.getValue() >= MAX_RESERVE ? GAUGE_FULL_COLOR : GAUGE_COLOR).getRGB();
    }
}
