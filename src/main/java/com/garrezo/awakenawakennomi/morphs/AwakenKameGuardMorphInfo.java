/*
 * Gives KameGuardMorphInfo an awakened variant with its own form id, a display name taken from
 * AwakenKameGuardPointAbility, and constant smoke-layer values. It also declares the head-anchor
 * interface without overriding anything for it.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.kamekamenomi.AwakenKameGuardPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.kame.KameGuardMorphInfo;

public class AwakenKameGuardMorphInfo extends KameGuardMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * Overrides the base form id.
     */
    @Override
    public String getForm() {
        return "awaken_kame_guard";
    }

    /**
     * Fetched through INSTANCE.get() each time it is called.
     */
    @Override
    public Component getDisplayName() {
        return AwakenKameGuardPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.02f;
    }

    /**
     * A Z offset of zero, written as 0.f, so this form has no Z shift, unlike the -0.08 of the
     * elephant heavy form.
     */
    @Override
    public float getSmokeLayerZOffset() {
        return 0.f;
    }

    /**
     * Scale 0.4, the same as the pteranodon fly form.
     */
    @Override
    public float getSmokeLayerScaleSize() {
        return 0.4f;
    }
}
