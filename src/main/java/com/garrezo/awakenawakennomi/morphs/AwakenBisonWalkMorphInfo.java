/*
 * Walk-form bison morph that overrides the form id and takes its display name from the
 * AwakenBisonWalkPointAbility singleton. It returns constant Y offset, Z offset and scale values
 * for the smoke-layer interfaces it implements.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison.AwakenBisonWalkPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ushibison.BisonWalkMorphInfo;

public class AwakenBisonWalkMorphInfo
        extends BisonWalkMorphInfo
        implements IAwakenZoanSmokeLayerHeadAnchor,
        IAwakenZoanSmokeLayerZOffset,
        IAwakenZoanSmokeLayerYOffset,
        IAwakenZoanSmokeLayerScaleSize {
    @Override
    public String getForm() {
        return "awaken_bison_walk";
    }

    @Override
    public Component getDisplayName() {
        return AwakenBisonWalkPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.07F;
    }

    @Override
    public float getSmokeLayerZOffset() {
        // An explicit zero is returned here, while the heavy bison does not implement the Z offset
        // interface at all.
        return 0.0F;
    }

    @Override
    public float getSmokeLayerScaleSize() {
        // Smaller than the heavy form's 1.015.
        return 0.7F;
    }
}
