// Stand-in for Mine Mine no Mi's AllosaurusWalkMorphInfo: the "allosaurus_walk" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ryuallosaurus;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AllosaurusWalkMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "allosaurus_walk";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Allosaurus Walk Point");
    }
}
