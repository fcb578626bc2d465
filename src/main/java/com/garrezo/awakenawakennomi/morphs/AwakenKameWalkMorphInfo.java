/*
 * Gives KameWalkMorphInfo an awakened form id and takes its display name from
 * AwakenKameWalkPointAbility; unlike the guard form, it declares no smoke-layer interfaces.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.awakenawakennomi.abilities.kamekamenomi.AwakenKameWalkPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.kame.KameWalkMorphInfo;

public class AwakenKameWalkMorphInfo extends KameWalkMorphInfo {
    @Override
    public String getForm() {
        return "awaken_kame_walk";
    }

    @Override
    public Component getDisplayName() {
        return AwakenKameWalkPointAbility.INSTANCE.get().getLocalizedName();
    }
}
