/*
 * Heavy brachiosaurus morph: it extends the heavy base, returns the form id
 * "awaken_brachiosaurus_heavy" and takes its display name from the
 * AwakenBrachiosaurusHeavyPointAbility singleton. It supplies constant smoke-layer Z offset, Y
 * offset and scale values.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus.AwakenBrachiosaurusHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ryubrachiosaurus.BrachiosaurusHeavyMorphInfo;

public class AwakenBrachiosaurusMorphInfo
        extends BrachiosaurusHeavyMorphInfo
        implements IAwakenZoanSmokeLayerHeadAnchor,
        IAwakenZoanSmokeLayerZOffset,
        IAwakenZoanSmokeLayerYOffset,
        IAwakenZoanSmokeLayerScaleSize {
    @Override
    public String getForm() {
        return "awaken_brachiosaurus_heavy";
    }

    @Override
    public Component getDisplayName() {
        return AwakenBrachiosaurusHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }

    @Override
    public float getSmokeLayerZOffset() {
        // This is the only positive Z offset among these forms; the others return zero or a
        // negative value.
        return 0.08F;
    }

    @Override
    public float getSmokeLayerYOffset() {
        return -0.10F;
    }

    @Override
    public float getSmokeLayerScaleSize() {
        // Larger than the guard form's 0.5, so the two brachiosaurus forms size their smoke very
        // differently.
        return 1.25F;
    }
}
