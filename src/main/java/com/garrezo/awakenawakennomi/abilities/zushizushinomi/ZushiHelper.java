package com.garrezo.awakenawakennomi.abilities.zushizushinomi;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared support for the Zushi Zushi no Mi awakening abilities.
 */
public class ZushiHelper {

    private ZushiHelper() {}

    /** Zone tint, partly transparent. */
    public static final Color ZONE_COLOR = new Color(202, 37, 160, 50);

    // -- Altitude tier (Zenith) --
    /** Heights in blocks above ground where the aloft and high altitude tiers start. */
    public static final int ZENITH_LOW_ALTITUDE = 8;
    /**
     * ZENITH_LOW_ALTITUDE must stay below this. Example: 10 blocks up is tier 1, and 24 or more is
     * tier 2.
     */
    public static final int ZENITH_HIGH_ALTITUDE = 24;

    /** Range used when looking for a target in sight. */
    public static final double SEIZE_RANGE = 32.0;

    /**
     * Unlock check shared by the Zushi awakening abilities. Defers to {@link AwakenAbilityHelper#canUnlockAwakening}.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.ZUSHI_ZUSHI_NO_MI);
    }

    public static LivingEntity findTargetInSight(LivingEntity user, double range) {
        // The range is narrowed to float for the targeting call.
        return AkumaTargeting.firstInSight(user, (float) range, living -> AkumaTargeting.isEnemy(user, living));
    }

    /**
     * Use condition that fails when no enemy is in sight within {@link #SEIZE_RANGE}.
     */
    public static Result requiresTargetInSight(LivingEntity user, IAbility ability) {
        if (findTargetInSight(user, SEIZE_RANGE) == null) {
            return Result.fail(Component.m_237115_("awakenawakennomi.ability.requires_target_in_sight"));
        }
        return Result.success();
    }

    /**
     * Resolve a stored target UUID to a living entity, or null (no id, not on a server level,
     * not found or not living).
     */
    public static LivingEntity resolveTarget(LivingEntity user, UUID id) {
        // On the client this always returns null, since looking up by UUID needs a ServerLevel.
        if (id == null || !(user.m_9236_() instanceof ServerLevel level)) {
            return null;
        }
        return level.m_8791_(id) instanceof LivingEntity living ? living : null;
    }

    /** Blocks between the entity and the floor below it; 0 when on the ground. */
    public static double getHeightAboveGround(LivingEntity user) {
        // For a null entity or one on the ground, this returns 0 without measuring the floor.
        if (user == null || user.m_20096_()) {
            return 0;
        }
        double height = AbilityHelper.getDifferenceToFloor(user);
        // NaN or negative results count as being on the ground.
        return Double.isNaN(height) || height < 0 ? 0 : height;
    }

    /** Altitude tier: 0 = grounded/low, 1 = aloft, 2 = high. */
    public static int getAltitudeTier(LivingEntity user) {
        double height = getHeightAboveGround(user);
        // High is tested first, since any height of 24 or more also passes the low test.
        if (height >= ZENITH_HIGH_ALTITUDE) {
            return 2;
        }
        if (height >= ZENITH_LOW_ALTITUDE) {
            return 1;
        }
        return 0;
    }

}
