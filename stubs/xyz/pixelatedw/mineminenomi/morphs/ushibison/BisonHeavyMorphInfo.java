// Stand-in for Mine Mine no Mi's BisonHeavyMorphInfo: the "bison_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ushibison;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class BisonHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "bison_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Bison Heavy Point");
    }
}
