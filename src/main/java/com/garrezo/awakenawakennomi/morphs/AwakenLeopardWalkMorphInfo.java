/*
 * Awakened leopard walk form built on LeopardWalkMorphInfo, with its own form id and a display
 * name from AwakenLeopardWalkPointAbility. It returns constant smoke values for all three offset
 * and scale interfaces, alongside the head-anchor one.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.AwakenLeopardWalkPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.nekoleopard.LeopardWalkMorphInfo;

public class AwakenLeopardWalkMorphInfo extends LeopardWalkMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * Replaces the inherited form id.
     */
    @Override
    public String getForm() {
        return "awaken_leopard_walk";
    }

    /**
     * Takes the name from the ability singleton on every call.
     */
    @Override
    public Component getDisplayName() {
        return AwakenLeopardWalkPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.06F;
    }

    /**
     * An explicit zero Z offset. Unlike the leopard heavy class, this one implements the Z-offset
     * interface, so it must return a value here.
     */
    @Override
    public float getSmokeLayerZOffset() {
        return 0f;
    }

    @Override
    public float getSmokeLayerScaleSize() {
        return 0.6f;
    }
}
