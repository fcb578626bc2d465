/*
 * Heavy bison morph with its own form id and a display name from the AwakenBisonHeavyPointAbility
 * singleton. Unlike the walk bison, it implements only the Y offset and scale smoke-layer
 * interfaces, not the Z offset one, so it offers no Z value.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison.AwakenBisonHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ushibison.BisonHeavyMorphInfo;

public class AwakenBisonHeavyMorphInfo
        extends BisonHeavyMorphInfo
        implements IAwakenZoanSmokeLayerHeadAnchor,
        IAwakenZoanSmokeLayerYOffset,
        IAwakenZoanSmokeLayerScaleSize {
    @Override
    public String getForm() {
        return "awaken_bison_heavy";
    }

    @Override
    public Component getDisplayName() {
        return AwakenBisonHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.1F;
    }
    @Override
    public float getSmokeLayerScaleSize() {
        // Slightly above 1, so the smoke is scaled up only a little for this form.
        return 1.015F;
    }
}
