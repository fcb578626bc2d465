// Stand-in for Mine Mine no Mi's BisonWalkMorphInfo: the "bison_walk" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ushibison;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class BisonWalkMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "bison_walk";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Bison Walk Point");
    }
}
