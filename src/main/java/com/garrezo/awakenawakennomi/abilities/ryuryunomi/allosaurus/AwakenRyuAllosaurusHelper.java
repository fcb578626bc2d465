/*
 * Holds the allosaurus unlock rule and the two morph gates that other abilities use to require a
 * particular awakened form.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class AwakenRyuAllosaurusHelper {

    public static boolean canUnlock(LivingEntity entity) {
        return AwakenAbilityHelper.canUnlockAwakening(entity, ModFruits.RYU_RYU_NO_MI_ALLOSAURUS);
    }

    /**
     * Each gate is built once at class load from its morph; AWAKEN_FORM matches the heavy point's
     * morph and AWAKEN_WALK_FORM matches the walk point's.
     */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_ALLOSAURUS);
    public static final Ability.ICanUseEvent AWAKEN_WALK_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_ALLOSAURUS_WALK);
}
