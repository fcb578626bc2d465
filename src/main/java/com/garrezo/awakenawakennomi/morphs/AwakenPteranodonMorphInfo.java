/*
 * Gives PteranodonAssaultMorphInfo an awakened form id and takes its display name from
 * AwakenPteranodonAssaultPointAbility; it declares no smoke-layer interfaces.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonAssaultPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ryupteranodon.PteranodonAssaultMorphInfo;

public class AwakenPteranodonMorphInfo extends PteranodonAssaultMorphInfo {
    @Override
    public String getForm() {
        return "awaken_pteranodon_assault";
    }

    @Override
    public Component getDisplayName() {
        return AwakenPteranodonAssaultPointAbility.INSTANCE.get().getLocalizedName();
    }
}
