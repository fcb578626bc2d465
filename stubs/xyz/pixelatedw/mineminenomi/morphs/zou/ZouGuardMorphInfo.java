// Stand-in for Mine Mine no Mi's ZouGuardMorphInfo: the "zou_guard" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.zou;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class ZouGuardMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "zou_guard";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Zou Guard Point");
    }
}
