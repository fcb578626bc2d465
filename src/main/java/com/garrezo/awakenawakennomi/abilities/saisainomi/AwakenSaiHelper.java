package com.garrezo.awakenawakennomi.abilities.saisainomi;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * The gates in this class are created once and shared by every ability that adds them.
 */
public class AwakenSaiHelper {

    /** True if the entity may awaken the Sai Sai no Mi. */
    public static boolean canUnlock(LivingEntity entity) {
        // All three Sai abilities use this as their unlock check, so changing it locks or unlocks
        // them together.
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.SAI_SAI_NO_MI);
    }

    /** Passes only while the entity is transformed in the Awaken Sai (Heavy Point) form. */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_SAI);

    /** Passes only while the entity is transformed in the Awaken Sai Walk form. */
    public static final Ability.ICanUseEvent AWAKEN_WALK_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_SAI_WALK);
}
