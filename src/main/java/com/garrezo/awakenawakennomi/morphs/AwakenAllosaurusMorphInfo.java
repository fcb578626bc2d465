/*
 * Reuses the parent heavy allosaurus morph, changing only its form key and the name shown for it.
 */
package com.garrezo.awakenawakennomi.morphs;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AwakenAllosaurusHeavyPointAbility;

import net.minecraft.network.chat.Component;

import xyz.pixelatedw.mineminenomi.morphs.ryuallosaurus.AllosaurusHeavyMorphInfo;

public class AwakenAllosaurusMorphInfo extends AllosaurusHeavyMorphInfo {
    @Override
    public String getForm() {
        return "awaken_allosaurus_heavy";
    }

    @Override
    public Component getDisplayName() {
        // The name comes from the ability's localized name, so the morph and the ability show the
        // same text.
        return AwakenAllosaurusHeavyPointAbility.INSTANCE.get().getLocalizedName();
    }
}
