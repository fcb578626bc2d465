// Stand-in for Mine Mine no Mi's BrachiosaurusHeavyMorphInfo: the "brachiosaurus_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ryubrachiosaurus;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class BrachiosaurusHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "brachiosaurus_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Brachiosaurus Heavy Point");
    }
}
