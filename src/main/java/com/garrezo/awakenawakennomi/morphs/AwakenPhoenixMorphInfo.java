/*
 * Gives PhoenixAssaultMorphInfo an awakened form id and a display name from
 * AwakenPhoenixAssaultPointAbility, with no smoke-layer interfaces or layer changes.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.AwakenPhoenixAssaultPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.toriphoenix.PhoenixAssaultMorphInfo;

public class AwakenPhoenixMorphInfo extends PhoenixAssaultMorphInfo {
    @Override
    public String getForm() {
        return "awaken_phoenix_assault";
    }

    @Override
    public Component getDisplayName() {
        return AwakenPhoenixAssaultPointAbility.INSTANCE.get().getLocalizedName();
    }
}
