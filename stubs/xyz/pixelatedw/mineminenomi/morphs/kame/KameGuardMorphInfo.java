// Stand-in for Mine Mine no Mi's KameGuardMorphInfo: the "kame_guard" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.kame;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class KameGuardMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "kame_guard";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Kame Guard Point");
    }
}
