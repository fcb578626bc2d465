/*
 * Walk-form allosaurus morph with its own form id and a display name taken from the
 * AwakenAllosaurusWalkPointAbility singleton. It also returns fixed values for the Y offset, Z
 * offset and scale smoke-layer interfaces it implements. The head-anchor interface gets no
 * override here.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AwakenAllosaurusWalkPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ryuallosaurus.AllosaurusWalkMorphInfo;

public class AwakenAllosaurusWalkMorphInfo extends AllosaurusWalkMorphInfo implements
        IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset,
        IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    @Override public String getForm() { return "awaken_allosaurus_walk"; }
    @Override public Component getDisplayName() { return AwakenAllosaurusWalkPointAbility.INSTANCE.get().getLocalizedName(); }
    /**
     * Each getter returns a constant, so the smoke placement of this form does not depend on the
     * entity's state.
     */
    @Override public float getSmokeLayerYOffset() { return -0.22f; }
    @Override public float getSmokeLayerZOffset() { return -0.24f; }
    @Override public float getSmokeLayerScaleSize() { return 1.35f; }
}
