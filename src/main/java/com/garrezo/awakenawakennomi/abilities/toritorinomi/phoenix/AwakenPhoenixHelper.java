package com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class AwakenPhoenixHelper {

    /**
     * Unlock depends on owning the Tori Tori no Mi, Model: Phoenix awakening.
     */
    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.TORI_TORI_NO_MI_PHOENIX);
    }

    /** Blocks use unless the user is currently transformed into Awaken Phoenix. */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_PHOENIX);

    /** Blocks use unless the user is currently transformed into Awaken Phoenix Fly Point. */
    public static final Ability.ICanUseEvent AWAKEN_FLY_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_PHOENIX_FLY);
}
