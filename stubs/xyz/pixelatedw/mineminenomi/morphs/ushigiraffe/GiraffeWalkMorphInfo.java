// Stand-in for Mine Mine no Mi's GiraffeWalkMorphInfo: the "giraffe_walk" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ushigiraffe;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class GiraffeWalkMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "giraffe_walk";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Giraffe Walk Point");
    }
}
