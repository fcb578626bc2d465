// Stand-in for Mine Mine no Mi's KameWalkMorphInfo: the "kame_walk" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.kame;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class KameWalkMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "kame_walk";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Kame Walk Point");
    }
}
