// Stand-in for Mine Mine no Mi's SaiWalkMorphInfo: the "sai_walk" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.sai;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SaiWalkMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "sai_walk";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Sai Walk Point");
    }
}
