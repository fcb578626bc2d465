/*
 * Guard-form elephant morph whose form id is "awaken_zou_guard", matching the zou base it extends
 * rather than the elephant class name. Its display name comes from the
 * AwakenElephantGuardPointAbility singleton, and it returns constant smoke-layer Y offset, Z
 * offset and scale values.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerHeadAnchor;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerScaleSize;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerYOffset;
import com.garrezo.akumalib.api.entities.morph.IAwakenZoanSmokeLayerZOffset;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant.AwakenElephantGuardPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.zou.ZouGuardMorphInfo;

public class AwakenElephantGuardMorphInfo extends ZouGuardMorphInfo implements
        IAwakenZoanSmokeLayerHeadAnchor, IAwakenZoanSmokeLayerZOffset,
        IAwakenZoanSmokeLayerYOffset, IAwakenZoanSmokeLayerScaleSize {
    @Override public String getForm() { return "awaken_zou_guard"; }
    @Override public Component getDisplayName() { return AwakenElephantGuardPointAbility.INSTANCE.get().getLocalizedName(); }
    /**
     * Small negative offsets and a scale just under 1 keep the smoke close to its default
     * placement and size for this form.
     */
    @Override public float getSmokeLayerYOffset() { return -0.09f; }
    @Override public float getSmokeLayerZOffset() { return -0.08f; }
    @Override public float getSmokeLayerScaleSize() { return 0.85f; }
}
