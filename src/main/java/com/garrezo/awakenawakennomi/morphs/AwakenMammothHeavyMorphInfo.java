/*
 * Awakened mammoth heavy form on MammothHeavyMorphInfo, named after
 * AwakenMammothHeavyPointAbility. It is the only class here that supplies smoke values without
 * declaring IAwakenZoanSmokeLayerHeadAnchor; it implements just the Y, Z and scale interfaces.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.AwakenMammothHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.zoumammoth.MammothHeavyMorphInfo;

public class AwakenMammothHeavyMorphInfo extends MammothHeavyMorphInfo implements IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * Replaces the inherited form id.
     */
    @Override
    public String getForm() {
        return "awaken_mammoth_heavy";
    }

    @Override
    public Component getDisplayName() {
        return AwakenMammothHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    /**
     * This class has the largest magnitudes in the set: Y -0.48, Z -0.87 and scale 1.5.
     */
    @Override
    public float getSmokeLayerYOffset() {
        return -0.48f;
    }

    @Override
    public float getSmokeLayerZOffset() {
        return -0.87f;
    }

    @Override
    public float getSmokeLayerScaleSize() {
        return 1.5f;
    }
}
