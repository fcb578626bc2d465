// Stand-in for Mine Mine no Mi's LeopardHeavyMorphInfo: the "leopard_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.nekoleopard;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class LeopardHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "leopard_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Leopard Heavy Point");
    }
}
