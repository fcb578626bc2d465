// Stand-in for Mine Mine no Mi's MammothGuardMorphInfo: the "mammoth_guard" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.zoumammoth;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MammothGuardMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "mammoth_guard";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Mammoth Guard Point");
    }
}
