/*
 * Defines the awakened Sai walk morph. It reuses SaiWalkMorphInfo but returns its own form
 * identifier and takes its display name from AwakenSaiWalkPointAbility. It also gives fixed
 * offsets and a scale for the smoke layer drawn with the morph.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.saisainomi.AwakenSaiWalkPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.sai.SaiWalkMorphInfo;

public class AwakenSaiWalkMorphInfo extends SaiWalkMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize
{

    @Override
    public String getForm() {
        return "awaken_sai_walk";
    }

    @Override
    public Component getDisplayName() {
        // Resolves the registered ability each time it is called, so the name follows that
        // ability's localized name.
        return AwakenSaiWalkPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerYOffset() {
        // The smoke layer values are fixed constants shared by every entity in this form: -0.11 on
        // Y, -0.05 on Z and a 0.75 scale.
        return -0.11f;
    }

    @Override
    public float getSmokeLayerZOffset() {
        return -0.05f;
    }

    @Override
    public float getSmokeLayerScaleSize() {
        return 0.75f;
    }

}
