/*
 * Walk-form axolotl morph with its own form id and a display name from the
 * AwakenAxolotlWalkPointAbility singleton. It gives fixed smoke-layer values through the Y offset,
 * Z offset and scale interfaces.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlWalkPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.saraaxolotl.AxolotlWalkMorphInfo;

public class AwakenAxolotlWalkMorphInfo
        extends AxolotlWalkMorphInfo
        implements IAwakenZoanSmokeLayerHeadAnchor,
        IAwakenZoanSmokeLayerZOffset,
        IAwakenZoanSmokeLayerYOffset,
        IAwakenZoanSmokeLayerScaleSize {
    @Override
    public String getForm() {
        return "awaken_axolotl_walk";
    }
    @Override
    public Component getDisplayName() {
        return AwakenAxolotlWalkPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.07F;
    }

    /**
     * Zero leaves the smoke unshifted along Z for this form, while the heavy axolotl form shifts
     * it by -0.01.
     */
    @Override
    public float getSmokeLayerZOffset() {
        return 0.0F;
    }

    @Override
    public float getSmokeLayerScaleSize() {
        // Below 1, unlike the heavy form's 1.75.
        return 0.65F;
    }
}
