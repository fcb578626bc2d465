/*
 * Heavy axolotl morph that swaps in its own form id and the localized name of the
 * AwakenAxolotlHeavyPointAbility singleton. It returns constant Z offset, Y offset and scale
 * values for the smoke-layer interfaces it implements.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.saraaxolotl.AxolotlHeavyMorphInfo;

public class AwakenAxolotlHeavyMorphInfo
        extends AxolotlHeavyMorphInfo
        implements IAwakenZoanSmokeLayerHeadAnchor,
        IAwakenZoanSmokeLayerZOffset,
        IAwakenZoanSmokeLayerYOffset,
        IAwakenZoanSmokeLayerScaleSize {
    @Override
    public String getForm() {
        return "awaken_axolotl_heavy";
    }
    @Override
    public Component getDisplayName() {
        return AwakenAxolotlHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    /**
     * These values apply to this form only, so changing them here does not touch the walk form,
     * which returns its own numbers.
     */
    @Override
    public float getSmokeLayerZOffset() {
        return -0.01F;
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.11F;
    }

    @Override
    public float getSmokeLayerScaleSize() {
        // This is the largest scale among the forms in these files; the walk axolotl uses 0.65.
        return 1.75F;
    }
}
