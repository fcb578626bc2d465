// Stand-in for Mine Mine no Mi's GiraffeHeavyMorphInfo: the "giraffe_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ushigiraffe;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class GiraffeHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "giraffe_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Giraffe Heavy Point");
    }
}
