/*
 * Defines a passive Nagi ability that, while the user's Silent ability is running continuously,
 * periodically finds enemy living entities within RADIUS and disables their equipped Observation
 * Haki abilities for DISABLE_TICKS. Registration builds the core with its description, an
 * area-range tooltip and the shared unlock check. The constructor hooks onPassiveTick into the
 * passive event, and the tick handler relies on NagiHelper for every Silent and Haki query.
 * Players whose Haki was actually running when the sweep hit them also hear a cue.
 */
package com.garrezo.awakenawakennomi.abilities.naginaginomi;

import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModEntityPredicates;

/** Passive: while Silent is active, enemies nearby can't use
 *  Observation Haki (Future Sight and Aura). Ticks every
 *  {@link #SWEEP_INTERVAL} ticks server-side. */
public class DeadAirAbility extends PassiveAbility {
    public static final float RADIUS = 30.0F;

    /**
     * DISABLE_TICKS (20) is twice this interval, so a disable applied on one sweep is still
     * running when the next sweep renews it, and a target that stays in range is kept locked out
     * without gaps.
     */
    private static final int SWEEP_INTERVAL = 10;
    private static final int DISABLE_TICKS = 20;

    /**
     * Registers the core under the id dead_air, with its description text in the awakenawakennomi
     * namespace and an advanced tooltip that shows RADIUS as an area range.
     */
    public static final RegistryObject<AbilityCore<DeadAirAbility>> INSTANCE =
            AwakenRegistry.registerAbility("dead_air", "Dead Air", (id, name) -> {
                Component[] desc = AbilityHelper.registerDescriptionText(
                        "awakenawakennomi", id,
                        ImmutablePair.of("While Silent is active enemies around the user can't use Observation Haki so they can't see auras or dodge with future sight.", null));
                return new AbilityCore.Builder<DeadAirAbility>(id, name,
                        AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE,
                        DeadAirAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE))
                        .setUnlockCheck(NagiHelper::canUnlock)
                        .setIcon(new ResourceLocation("awakenawakennomi",
                                "textures/abilities/nagi/dead_air.png"))
                        .build("awakenawakennomi");
            });

    public DeadAirAbility(AbilityCore<DeadAirAbility> core) {
        super(core);
        // Each instance hooks its sweep into the passive event, so it runs only while the passive
        // is held.
        this.addDuringPassiveEvent(this::onPassiveTick);
    }

    private void onPassiveTick(LivingEntity entity) {
        // Returns early when m_5776_ holds on the level, or when f_19797_ is not a multiple of
        // SWEEP_INTERVAL: with 10, the values 0, 10 and 20 pass and 15 does not.
        if (entity.m_9236_().m_5776_() || entity.f_19797_ % SWEEP_INTERVAL != 0) return;
        if (!NagiHelper.isSilentActive(entity)) return;

        // For RADIUS 30 this is 900, the bound each candidate from the box query is tested against
        // with m_20280_ below.
        double radiusSq = (double) (RADIUS * RADIUS);
        Predicate<Entity> enemies = ModEntityPredicates.getEnemyFactions(entity);
        for (LivingEntity target : entity.m_9236_().m_45976_(LivingEntity.class, entity.m_20191_().m_82400_(RADIUS))) {
            // Candidates are dropped in order: the user itself, then those past the squared
            // radius, then any the enemy-faction predicate rejects.
            if (target == entity) continue;
            if (target.m_20280_(entity) > radiusSq) continue;
            if (!enemies.test(target)) continue;

            // Targets without the ability capability, or with neither Observation Haki ability
            // equipped, are passed over.
            IAbilityData props = AbilityCapability.get(target).orElse(null);
            if (props == null) continue;
            if (!NagiHelper.hasObservationHaki(props)) continue;

            // Read before disabling, so the cue below plays only for a player whose Haki was
            // running, not for one who merely has it equipped.
            boolean wasObserving = NagiHelper.isObservationHakiActive(props);
            // The filter limits the disable to the Aura and Future Sight cores; every other
            // ability on the target stays usable.
            AbilityHelper.disableAbilities(target, DISABLE_TICKS, NagiHelper::isObservationHaki);
            if (wasObserving && target instanceof Player player) {
                // Played through the player's own m_6330_ at volume 1 and pitch 1.
                player.m_6330_(AwakenSounds.DEAD_AIR_CUE.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
            }
        }
    }

}
