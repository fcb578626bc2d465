package com.garrezo.awakenawakennomi.abilities.kamekamenomi;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * Shared unlock check and form gates for the Kame (Turtle Turtle) Awakening.
 * <p>
 * Unlocking is decided by {@link AwakenAbilityHelper#canUnlockAwakening} for the Kame Kame no Mi.
 */
public class AwakenKameHelper
{
    /**
     * Unlock check handed to the Kame ability builders; the awakening rule itself is shared and
     * only the fruit is chosen here.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.KAME_KAME_NO_MI);
    }

    /** Allows use only while the Awakened Kame form is active. */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_KAME);

    /** Allows use only while the Guard form is active. */
    public static final Ability.ICanUseEvent AWAKEN_GUARD_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_KAME_GUARD);
}
