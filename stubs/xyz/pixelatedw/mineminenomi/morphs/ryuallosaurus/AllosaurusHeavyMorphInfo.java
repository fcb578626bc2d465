// Stand-in for Mine Mine no Mi's AllosaurusHeavyMorphInfo: the "allosaurus_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ryuallosaurus;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AllosaurusHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "allosaurus_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Allosaurus Heavy Point");
    }
}
