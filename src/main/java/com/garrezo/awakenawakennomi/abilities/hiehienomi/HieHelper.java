package com.garrezo.awakenawakennomi.abilities.hiehienomi;

import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Shared predicates/scans for Hie Hie. */
public class HieHelper {

    /** Radius of the chill scan around the user. */
    public static final float CHILL_RADIUS = 24f;

    /** Chilled entities to reach the deeper tier of a chill-scaling effect. */
    public static final int DEEP_TIER_COUNT = 3;

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.HIE_HIE_NO_MI);
    }

    //#region Chill predicates
    /** True once an entity is fully encased in ice. */
    public static boolean isFrozen(LivingEntity target) {
        // A null target gives false rather than throwing, so callers can pass unchecked entities.
        return target != null && target.m_21023_(ModEffects.FROZEN.get());
    }

    /** True while an entity is chilled — frostbitten or already frozen. */
    public static boolean isChilled(LivingEntity target) {
        // FROZEN alone is enough, so every frozen entity also counts as chilled. Nothing is
        // counted twice.
        return target != null
                && (target.m_21023_(ModEffects.FROZEN.get())
                        || target.m_21023_(ModEffects.FROSTBITE.get()));
    }

    /** Every entity around the user that is fully frozen. */
    public static List<LivingEntity> getFrozenTargets(LivingEntity user, float radius) {
        // Builds a new list on each call. It is empty when nothing nearby is frozen.
        List<LivingEntity> out = new ArrayList<>();
        for (LivingEntity target : TargetHelper.getEntitiesInArea(user.m_9236_(), user, radius,
                TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)) {
            if (isFrozen(target))
                out.add(target);
        }
        return out;
    }

    /** Count of chilled entities around the user — the shared "how cold is it here" dial. */
    public static int countChilled(LivingEntity user) {
        int count = 0;
        // The scan always uses CHILL_RADIUS. Unlike getFrozenTargets, callers cannot choose the
        // radius.
        for (LivingEntity target : TargetHelper.getEntitiesInArea(user.m_9236_(), user, CHILL_RADIUS,
                TargetPredicate.DEFAULT_AREA_CHECK, LivingEntity.class)) {
            if (isChilled(target))
                count++;
        }
        return count;
    }

    /** 0 = no chill around, 1 = any chill, 2 = heavy chill (several chilled). */
    public static int getChillTier(LivingEntity user) {
        int chilled = countChilled(user);
        // With DEEP_TIER_COUNT at 3: 0 chilled gives 0, 1–2 give 1, and 3 or more give 2. Raising
        // the count shifts only the top step.
        if (chilled >= DEEP_TIER_COUNT)
            return 2;
        if (chilled >= 1)
            return 1;
        return 0;
    }
    //#endregion

    private HieHelper() {}
}
