// Stand-in for Mine Mine no Mi's SaiHeavyMorphInfo: the "sai_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.sai;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class SaiHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "sai_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Sai Heavy Point");
    }
}
