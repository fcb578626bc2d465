// Stand-in for Mine Mine no Mi's BrachiosaurusGuardMorphInfo: the "brachiosaurus_guard" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ryubrachiosaurus;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class BrachiosaurusGuardMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "brachiosaurus_guard";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Brachiosaurus Guard Point");
    }
}
