/*
 * Awakened mammoth guard form on MammothGuardMorphInfo, with a new form id and a display name
 * taken from AwakenMammothGuardPointAbility. It returns fixed Y, Z and scale values for the smoke
 * layer and declares the head-anchor interface as well.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.AwakenMammothGuardPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.zoumammoth.MammothGuardMorphInfo;

public class AwakenMammothGuardMorphInfo extends MammothGuardMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * Overrides the parent form id.
     */
    @Override
    public String getForm() {
        return "awaken_mammoth_guard";
    }

    /**
     * Resolved through INSTANCE.get() on each call, so it tracks the ability's localized name.
     */
    @Override
    public Component getDisplayName() {
        return AwakenMammothGuardPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.1f;
    }

    @Override
    public float getSmokeLayerZOffset() {
        return -0.08f;
    }

    /**
     * Scale 1.0, between the kame guard's 0.4 and the mammoth heavy's 1.5.
     */
    @Override
    public float getSmokeLayerScaleSize() {
        return 1.0f;
    }
}
