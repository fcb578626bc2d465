// Stand-in for Mine Mine no Mi's MammothHeavyMorphInfo: the "mammoth_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.zoumammoth;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MammothHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "mammoth_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Mammoth Heavy Point");
    }
}
