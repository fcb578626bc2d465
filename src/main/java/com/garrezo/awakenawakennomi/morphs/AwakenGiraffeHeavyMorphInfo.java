/*
 * Describes the awakened giraffe heavy form on top of GiraffeHeavyMorphInfo. It gives the form a
 * new id, borrows its display name from AwakenGiraffeHeavyPointAbility, and returns constant
 * smoke-layer placement values for the Y, Z and scale interfaces. The head-anchor interface is
 * declared with nothing overridden for it.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.AwakenGiraffeHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ushigiraffe.GiraffeHeavyMorphInfo;

public class AwakenGiraffeHeavyMorphInfo extends GiraffeHeavyMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * The inherited form id is replaced by this awakened one.
     */
    @Override
    public String getForm() {
        return "awaken_giraffe_heavy";
    }

    /**
     * Looks up the ability singleton on each call, so the form and the ability share one localized
     * name.
     */
    @Override
    public Component getDisplayName() {
        return AwakenGiraffeHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.2f;
    }

    @Override
    public float getSmokeLayerZOffset() {
        return -0.05f;
    }

    /**
     * Uses a scale of 0.8, smaller than the 1.155 of the elephant heavy form.
     */
    @Override
    public float getSmokeLayerScaleSize() {
        return 0.8f;
    }
}
