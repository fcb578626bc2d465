package com.garrezo.awakenawakennomi.abilities.kagekagenomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.DoppelmanEntity;
import xyz.pixelatedw.mineminenomi.entities.mobs.abilities.NightmareSoldierEntity;
import xyz.pixelatedw.mineminenomi.init.ModItems;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SRemoveShadowEventsPacket;

/**
 * Nightmare Banquet — Kage's area shadow capture.
 *
 * <p>Spreads the user's shadow over a large area ({@link ZoneAbility}) and steals the shadow
 * of enemies caught within, branding each victim. The user's own Doppelman and Nightmare Soldiers
 * are boosted with {@link AwakenEffects#SHADOW_BOOST} instead of being targeted.
 *
 * <p><b>Progressive capture:</b> each target must stay in the zone for a number of pulses that
 * grows with its Doriki relative to the user's (see {@link #pulsesNeeded}), up to {@link #MAX_PULSES}.
 */
public class NightmareBanquetAbility extends ZoneAbility
{
    /** Pulses needed to steal a target whose Doriki equals the user's. */
    public static final int EQUAL_PULSES = 3;
    /** Extra pulses per Doriki ratio above equal, before the cap. */
    public static final int PULSES_PER_DORIKI_RATIO = 4;
    public static final int MAX_PULSES = 10;

    private static final Component[] DESCRIPTION = AbilityHelper.registerDescriptionText("awakenawakennomi", "nightmare_banquet",
        new Pair[] { (Pair) ImmutablePair.of(
                "Spreads the user's shadow over a huge area and steals the shadow of the enemies caught in it, the stronger they are the longer it takes", null) });

    /** Pulses each target has spent in the zone; cleared when the zone ends or the target leaves. */
    private final Map<UUID, Integer> pulsesInShadow = new HashMap<>();

    public static final RegistryObject<AbilityCore<NightmareBanquetAbility>> INSTANCE = AwakenRegistry.registerAbility(
        "nightmare_banquet", "Nightmare Banquet",
        (id, name) -> new AbilityCore.Builder<NightmareBanquetAbility>(id, name, AbilityCategory.DEVIL_FRUITS, NightmareBanquetAbility::new)
            .addDescriptionLine(DESCRIPTION)
            .setUnlockCheck(KageAwakenHelper::canUnlock)
            .setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/kage/nightmare_banquet.png"))
            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(2400f), ChargeComponent.getTooltip(60f, 240f),
                AwakenTooltipHelper.getZoneRadiusTooltip(128), AwakenTooltipHelper.getEffectTickTooltip(40))
            .build("awakenawakennomi"));

    public NightmareBanquetAbility(AbilityCore<NightmareBanquetAbility> core)
    {
        super(core);
        this.setZoneSounds(ZoneSoundSet.of(AwakenSounds.NIGHTMARE_BANQUET_CREATE, AwakenSounds.NIGHTMARE_BANQUET_CHARGE, AwakenSounds.NIGHTMARE_BANQUET_EXPAND,
            AwakenSounds.NIGHTMARE_BANQUET_END)
                .intervalClip(3f));
        // Dark shadow tint for the zone.
        this.zoneColor = KageAwakenHelper.ZONE_COLOR;
        this.targetsCheck = new TargetPredicate().testEnemyFaction();
        // The user is never passed to the zone effect, so the capture path cannot take the user's
        // own shadow.
        this.applyEffectOnUser = false;
        // At 40 ticks per pulse, an equal-Doriki capture takes 3 pulses (120 ticks), and the cap
        // of MAX_PULSES takes 400 ticks.
        this.setEffectsTickInterval(40);
    }

    @Override
    protected void applyEffectToEntityInZone(LivingEntity owner, Entity target)
    {
        // The owner's Doppelman and Nightmare Soldiers are boosted instead of being treated as targets.
        if (target instanceof DoppelmanEntity doppelman)
        {
            if (owner.equals(doppelman.getOwner()))
            {
                this.affectedEntities.add(doppelman.m_20148_());
                this.applyAllyBoost((LivingEntity) target);
                // Returning here keeps the owner's allies out of the capture logic.
                return;
            }
        } else if (target instanceof NightmareSoldierEntity soldier)
        {
            if (owner.equals(soldier.getOwner()))
            {
                this.affectedEntities.add(soldier.m_20148_());
                this.applyAllyBoost((LivingEntity) target);
                return;
            }
        }
        // Other entities, including a Doppelman or Soldier belonging to someone else, go through
        // the parent handling.
        super.applyEffectToEntityInZone(owner, target);
    }

    /** Gives a spared ally the shadow boost. */
    private void applyAllyBoost(LivingEntity ally)
    {
        // Lasts three effect intervals.
        int duration = this.getEffectsTickInterval() * EQUAL_PULSES;
        // The boost lasts 120 ticks and is reapplied every 40-tick pulse, so it stays active for
        // as long as the ally remains in the zone.
        ally.m_7292_(new MobEffectInstance(AwakenEffects.SHADOW_BOOST.get(), duration, 0, false, true, true));
    }

    protected void applyEffectToLivingEntityInZone(LivingEntity owner, LivingEntity target)
    {
        IEntityStats ownerStats = EntityStatsCapability.get(owner).orElse(null);
        IEntityStats targetStats = EntityStatsCapability.get(target).orElse(null);
        // A missing stats capability on either side means no pulse is counted and nothing is
        // taken.
        if (ownerStats == null || targetStats == null)
            return;

        // Only a target that still has its shadow can lose it.
        if (!targetStats.hasShadow())
            return;

        // Progressive capture: spare the target until enough pulses have been dealt. The more
        // Doriki it has vs the user, the more pulses it needs (capped at MAX_PULSES).
        int pulses = this.pulsesInShadow.merge(target.m_20148_(), 1, Integer::sum);
        // merge counts this pulse before the comparison, so a first pulse reads 1. A weaker
        // target, needing 1, is taken on its first pulse. If branding below fails, the count stays
        // and every later pulse retries the brand.
        if (pulses < pulsesNeeded(ownerStats.getDoriki(), targetStats.getDoriki()))
            return;

        // Stop if the owner can't brand this victim.
        if (!KageAwakenHelper.tryBrandVictim(owner, target.m_20148_()))
            return;

        // Take the shadow: a player owner gets it in their inventory (dropped at their feet if full),
        // any other owner drops it at the target's position.
        targetStats.setShadow(false);
        // This line is reached only after a successful brand. Because the hasShadow check above
        // now fails, later pulses stop counting for this target.
        ModNetwork.sendToAllTracking(new SRemoveShadowEventsPacket(target), target);

        // Each capture yields exactly one shadow item.
        ItemStack shadowStack = new ItemStack(ModItems.SHADOW.get());
        if (owner instanceof Player player)
        {
            if (!player.m_150109_().m_36054_(shadowStack))
                owner.m_9236_().m_7967_(new ItemEntity(owner.m_9236_(), owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), shadowStack));
        }
        else
            owner.m_9236_().m_7967_(new ItemEntity(owner.m_9236_(), target.m_20185_(), target.m_20186_(), target.m_20189_(), shadowStack));
    }

    /**
     * Pulses needed to capture a target, from its Doriki versus the user's: a target with less
     * Doriki than the user needs a single pulse; equal Doriki needs {@link #EQUAL_PULSES}, rising by
     * {@link #PULSES_PER_DORIKI_RATIO} per extra Doriki ratio up to {@link #MAX_PULSES}.
     *
     * @param ownerDoriki  the user's raw Doriki
     * @param targetDoriki the target's raw Doriki
     */
    public static int pulsesNeeded(double ownerDoriki, double targetDoriki)
    {
        // This test is strict, so equal Doriki falls through with a ratio of 1 and needs
        // EQUAL_PULSES.
        if (ownerDoriki > targetDoriki)
            return 1;

        // Dividing by at least 1 avoids a zero divisor when the user has no Doriki. For example,
        // user 1000 and target 1500 give a ratio of 1.5, and 3 + ceil(0.5 × 4) = 5 pulses.
        double ratio = targetDoriki / Math.max(ownerDoriki, 1d);
        int needed = EQUAL_PULSES + (int) Math.ceil((ratio - 1d) * PULSES_PER_DORIKI_RATIO);
        // The cap is reached once the ratio passes 2.5: a ratio of 2.5 needs 9 pulses, and a ratio
        // of 2.6 gives 3 + 7 = 10. The lower clamp covers ratios below 1, which can only occur
        // when the user has less than 1 Doriki. For example, 0 vs 0 gives 3 + ceil(-4) = -1, which
        // clamps to 3.
        return Math.min(MAX_PULSES, Math.max(EQUAL_PULSES, needed));
    }

    @Override
    protected void onContinuityEnd(LivingEntity entity, IAbility ability)
    {
        super.onContinuityEnd(entity, ability);
        // Clearing the counts after the parent's handling means progress never carries over into
        // the next activation.
        this.pulsesInShadow.clear();
    }

    protected void onEntityLeavesZone(LivingEntity owner, LivingEntity target)
    {
        // Reset this target's progress so re-entering the zone starts the capture from scratch.
        this.pulsesInShadow.remove(target.m_20148_());
        // Leaving the zone removes the boost from the user and their shadow allies.
        if (target.equals(owner) || target instanceof DoppelmanEntity || target instanceof NightmareSoldierEntity)
            target.m_21195_(AwakenEffects.SHADOW_BOOST.get());
    }

    protected List<MobEffect> getZoneEffectsToClearOnEnd()
    {
        // The boost is cleared when the zone ends, so no ally keeps it past the ability.
        return Collections.singletonList(AwakenEffects.SHADOW_BOOST.get());
    }
}
