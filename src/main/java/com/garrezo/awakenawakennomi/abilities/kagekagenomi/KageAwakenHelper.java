package com.garrezo.awakenawakennomi.abilities.kagekagenomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.kage.KageHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModWeapons;

/**
 * Shared helpers for the Kage Kage no Mi: Awakening kit. Holds the availability gate
 * and the cross-ability state checks (shadow ownership, sun exposure, brands).
 */
public class KageAwakenHelper
{
    /** Dark, semi-transparent tint for Kage's shadow zone. */
    public static final Color ZONE_COLOR = new Color(0, 0, 0, 120);
    /** Purple tint for the Marionette zone. */
    public static final Color MARIONETTE_COLOR = new Color(0.52F, 0.26F, 0.49F, 0.6F);

    /** Availability gate for the Kage awakening abilities. */
    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.KAGE_KAGE_NO_MI);
    }

    /** Whether the entity still has its shadow; true when it has no stats. */
    public static boolean hasShadow(LivingEntity entity)
    {
        // Entities without a stats capability count as having a shadow, so they never burn and are
        // never treated as shadowless.
        return EntityStatsCapability.get(entity).map(props -> props.hasShadow()).orElse(true);
    }

    /**
     * Whether a shadowless entity is out under the daytime sky without an umbrella in either hand.
     */
    public static boolean wouldBurnInSun(LivingEntity entity)
    {
        // Only shadowless entities can burn, so everyone else returns here before any world or
        // hand checks.
        if (hasShadow(entity))
            return false;
        if (!entity.m_9236_().m_46461_())
            return false;
        var stack = entity.m_21205_().m_41720_();
        boolean holdingUmbrella = stack.equals(ModWeapons.UMBRELLA.get()) || entity.m_21206_().m_41720_().equals(ModWeapons.UMBRELLA.get());
        if (holdingUmbrella)
            return false;

        return entity.m_9236_().m_45527_(BlockPos.m_274561_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_()));
    }

    /** Removes the given number of shadows, one at a time. */
    public static void spendShadows(LivingEntity entity, int amount)
    {
        // Each call removes exactly one shadow; an amount of zero or less removes none.
        for (int i = 0; i < amount; i++)
        {
            KageHelper.removeShadows(entity, 1);
        }
    }

    /**
     * Brands the victim through the owner's Sunless Brand; false if the owner lacks that
     * ability or the brand fails.
     */
    public static boolean tryBrandVictim(LivingEntity owner, UUID victimUuid)
    {
        SunlessBrandAbility brand = getBrand(owner);
        // The short-circuit means tryBrand is only called when the owner actually has the passive.
        return brand != null && brand.tryBrand(victimUuid);
    }

    /** The owner's Sunless Brand ability, or null if they don't have it. */
    public static SunlessBrandAbility getBrand(LivingEntity owner)
    {
        IAbilityData props = AbilityCapability.get(owner).orElse(null);
        // An owner without an ability capability is handled the same as one lacking Sunless Brand.
        if (props == null)
            return null;
        return props.getPassiveAbility(SunlessBrandAbility.INSTANCE.get());
    }
}
