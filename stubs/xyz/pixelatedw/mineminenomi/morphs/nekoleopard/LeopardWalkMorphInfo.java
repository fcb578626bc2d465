// Stand-in for Mine Mine no Mi's LeopardWalkMorphInfo: the "leopard_walk" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.nekoleopard;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class LeopardWalkMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "leopard_walk";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Leopard Walk Point");
    }
}
