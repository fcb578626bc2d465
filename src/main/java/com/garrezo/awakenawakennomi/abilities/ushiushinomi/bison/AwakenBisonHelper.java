/*
 * Holds the shared pieces for the bison abilities: the unlock check used by both transformations,
 * plus use gates that require one of the two bison morphs.
 */
package com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison;

import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;
import java.util.function.Supplier;

import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

public class AwakenBisonHelper {
    /**
     * Red with an alpha of 100 out of 255, so it renders partly transparent.
     */
    public static final Color FIDDLE_OVERDRIVE_COLOR = new Color(255, 0, 0, 100);

    public static boolean canUnlock(LivingEntity user) {
        // Unlocking is tied to the awakening check for the bison fruit.
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.USHI_USHI_NO_MI_BISON);
    }

    /**
     * Each gate passes only while the user is in the named morph; AWAKEN_FORM is for the hybrid
     * and AWAKEN_WALK_FORM is for the walk form.
     */
    public static final Ability.ICanUseEvent AWAKEN_FORM = MorphGates.requiring(new Supplier[]{AwakenMorphs.AWAKEN_BISON});
    public static final Ability.ICanUseEvent AWAKEN_WALK_FORM = MorphGates.requiring(new Supplier[]{AwakenMorphs.AWAKEN_BISON_WALK});
}
