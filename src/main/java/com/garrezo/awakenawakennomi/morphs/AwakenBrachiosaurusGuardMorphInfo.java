/*
 * Guard-form brachiosaurus morph with its own form id and a display name from the
 * AwakenBrachiosaurusGuardPointAbility singleton. It returns constant smoke-layer Y offset, Z
 * offset and scale values through the interfaces it implements.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus.AwakenBrachiosaurusGuardPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ryubrachiosaurus.BrachiosaurusGuardMorphInfo;

public class AwakenBrachiosaurusGuardMorphInfo extends BrachiosaurusGuardMorphInfo implements
        IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset,
        IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    @Override public String getForm() { return "awaken_brachiosaurus_guard"; }
    @Override public Component getDisplayName() { return AwakenBrachiosaurusGuardPointAbility.INSTANCE.get().getLocalizedName(); }
    /**
     * Among the forms in these files, this has the most negative Y offset and the smallest scale;
     * the heavy brachiosaurus uses -0.10 and 1.25.
     */
    @Override public float getSmokeLayerYOffset() { return -0.39f; }
    @Override public float getSmokeLayerZOffset() { return -0.23f; }
    @Override public float getSmokeLayerScaleSize() { return 0.5f; }
}
