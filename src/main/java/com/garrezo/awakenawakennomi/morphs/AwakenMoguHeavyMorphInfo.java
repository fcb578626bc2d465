/*
 * Awakened mogu heavy form on MoguHeavyMorphInfo, named after AwakenMoguHeavyPointAbility. It
 * declares the head-anchor, Y-offset and scale interfaces but no Z offset, so only two smoke
 * values are supplied.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.awakenawakennomi.abilities.mogumogunomi.AwakenMoguHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.mogu.MoguHeavyMorphInfo;

public class AwakenMoguHeavyMorphInfo extends MoguHeavyMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    /**
     * Replaces the parent form id.
     */
    @Override
    public String getForm() {
        return "awaken_mogu_heavy";
    }

    /**
     * Looks up the ability singleton on each call.
     */
    @Override
    public Component getDisplayName() {
        return AwakenMoguHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    /**
     * Scale and Y offset are declared in the reverse order of the other classes; the order of
     * overrides has no effect.
     */
    @Override
    public float getSmokeLayerScaleSize() {
        return 0.75f;
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.09f;
    }
}
