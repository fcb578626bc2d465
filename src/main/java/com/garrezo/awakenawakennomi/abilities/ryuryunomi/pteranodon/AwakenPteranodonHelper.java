/*
 * Holds shared helpers for the pteranodon awakening abilities. These are the unlock check used by
 * each ability core, a projectile colour, a lookup of the user's Pteranodon Flight passive, and
 * two use-gates that each restrict a move to one of the two awakened morphs. Every member is
 * static, so the class keeps no per-instance state.
 */
package com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.abilities.PropelledFlightAbility;
import xyz.pixelatedw.mineminenomi.abilities.ryupteranodon.PteranodonFlightAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class AwakenPteranodonHelper
{
    /**
     * Unlocks only when AwakenAbilityHelper judges that the user can reach the awakening of the
     * pteranodon Ryu Ryu fruit. Both transformation cores and Downdraft use this check.
     */
    public static boolean canUnlock(LivingEntity user)
    {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.RYU_RYU_NO_MI_PTERANODON);
    }

    public static Color TEI_KASANE_PROJECTILE_COLOR = new Color(192,192,192);

    /**
     * Fetches the passive registered under the Pteranodon Flight core and casts it to
     * PropelledFlightAbility. The raw AbilityCore cast fits the core to getPassiveAbility's
     * generic parameter. A null result passes through unchanged, since casting null succeeds in
     * Java.
     */
    public static PropelledFlightAbility GetPropelledFlightAbility(IAbilityData abilityDataProps)
    {
        return (PropelledFlightAbility)abilityDataProps.getPassiveAbility((AbilityCore)PteranodonFlightAbility.INSTANCE.get());
    }

    /** Gates the Pteranodon awaken moves to the AWAKEN_PTERANODON morph. */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_PTERANODON);

    /** Gates the Pteranodon awaken moves to the AWAKEN_PTERANODON_FLY morph. */
    public static final Ability.ICanUseEvent AWAKEN_FLY_FORM = MorphGates.requiring(AwakenMorphs.AWAKEN_PTERANODON_FLY);
}
