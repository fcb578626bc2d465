// Stand-in for Mine Mine no Mi's MoguHeavyMorphInfo: the "mogu_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.mogu;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class MoguHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "mogu_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Mogu Heavy Point");
    }
}
