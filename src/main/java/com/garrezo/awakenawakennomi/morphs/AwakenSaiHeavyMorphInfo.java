/*
 * Awakened sai heavy form on SaiHeavyMorphInfo, named after AwakenSaiHeavyPointAbility. It
 * declares the head-anchor, Z and Y offset interfaces but not the scale one, so it supplies two
 * offsets and no scale.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.saisainomi.AwakenSaiHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.sai.SaiHeavyMorphInfo;

public class AwakenSaiHeavyMorphInfo extends SaiHeavyMorphInfo implements IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset, IAwakenZoanSmokeLayerYOffset {
    /**
     * Replaces the inherited form id.
     */
    @Override
    public String getForm() {
        return "awaken_sai_heavy";
    }

    @Override
    public Component getDisplayName() {
        return AwakenSaiHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    /**
     * Y and Z are both -0.1 for this form.
     */
    @Override
    public float getSmokeLayerZOffset() {
        return -0.1f;
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.1f;
    }
}
