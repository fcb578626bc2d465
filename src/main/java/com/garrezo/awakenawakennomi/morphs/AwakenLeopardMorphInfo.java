/*
 * Adds an awakened variant of LeopardHeavyMorphInfo whose name comes from
 * AwakenLeopardHeavyPointAbility. It declares the head-anchor, Y-offset and scale interfaces but
 * not the Z-offset one, so only a Y offset and a scale are supplied.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.AwakenLeopardHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.nekoleopard.LeopardHeavyMorphInfo;

public class AwakenLeopardMorphInfo extends LeopardHeavyMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * The form id ends in "heavy" even though the class name does not.
     */
    @Override
    public String getForm() {
        return "awaken_leopard_heavy";
    }

    @Override
    public Component getDisplayName() {
        return AwakenLeopardHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.16F;
    }

    /**
     * Scale 1.25, about twice the leopard walk form's 0.6.
     */
    @Override
    public float getSmokeLayerScaleSize() {
        return 1.25f;
    }
}
