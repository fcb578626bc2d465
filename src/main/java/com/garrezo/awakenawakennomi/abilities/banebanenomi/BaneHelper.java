package com.garrezo.awakenawakennomi.abilities.banebanenomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.bane.SpringSnipeAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared pieces of the Bane Bane no Mi awakening: the unlock check, the colours of Spring
 * Domain, the Ricochet passive lookup and the states of the base fruit's moves it reads.
 */
public final class BaneHelper {
    // Spring steel
    public static final Color SPHERE_COLOR = new Color(0xB4, 0xBE, 0xC8, 50);
    public static final Color BLOCK_OVERLAY_COLOR = new Color(0xB4, 0xBE, 0xC8, 150);

    /** How long after Spring Snipe is used the user counts as dashing. */
    public static final long DASH_TICKS = 10;

    private static final ResourceLocation SPRING_HOPPER = new ResourceLocation("mineminenomi", "spring_hopper");

    private BaneHelper() {}

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.BANE_BANE_NO_MI);
    }

    /** The user's Ricochet passive, or null if it has none. */
    @Nullable
    public static RicochetAbility getRicochet(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return null;
        return props.getPassiveAbility(RicochetAbility.INSTANCE.get());
    }

    /** True while the user's equipped Spring Hopper (the base fruit's bouncing move) is running. */
    public static boolean hasSpringHopperActive(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return false;
        for (Ability ability : props.getEquippedAbilities())
            if (SPRING_HOPPER.equals(ability.getCore().getRegistryKey()) && ability.isContinuous())
                return true;
        return false;
    }

    /** True during the Spring Snipe dash: the move is running or was used less than {@link #DASH_TICKS} ago. */
    public static boolean isDashing(LivingEntity entity) {
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null)
            return false;
        SpringSnipeAbility snipe = props.getEquippedAbility(SpringSnipeAbility.INSTANCE.get());
        if (snipe == null)
            return false;
        long since = entity.m_9236_().m_46467_() - snipe.getLastUseGametime();
        return snipe.isContinuous() || (snipe.getLastUseGametime() > 0 && since >= 0 && since <= DASH_TICKS);
    }
}
