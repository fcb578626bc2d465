// Stand-in for Mine Mine no Mi's ZouHeavyMorphInfo: the "zou_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.zou;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class ZouHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "zou_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Zou Heavy Point");
    }
}
