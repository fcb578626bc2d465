/*
 * Gives GiraffeWalkMorphInfo an awakened variant with its own form id and a display name from
 * AwakenGiraffeWalkPointAbility. It returns fixed numbers for the smoke layer's Y offset, Z offset
 * and scale, and also declares the head-anchor interface.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.AwakenGiraffeWalkPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ushigiraffe.GiraffeWalkMorphInfo;

public class AwakenGiraffeWalkMorphInfo extends GiraffeWalkMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * Replaces the parent form id with the awakened one.
     */
    @Override
    public String getForm() {
        return "awaken_giraffe_walk";
    }

    /**
     * Delegates to the ability singleton, so renaming that ability's localized text also renames
     * this form.
     */
    @Override
    public Component getDisplayName() {
        return AwakenGiraffeWalkPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.16f;
    }

    @Override
    public float getSmokeLayerZOffset() {
        return -0.1f;
    }

    /**
     * Half scale (0.5), below the giraffe heavy form's 0.8.
     */
    @Override
    public float getSmokeLayerScaleSize() {
        return 0.5f;
    }
}
