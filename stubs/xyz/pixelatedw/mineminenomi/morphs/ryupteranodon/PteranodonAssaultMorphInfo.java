// Stand-in for Mine Mine no Mi's PteranodonAssaultMorphInfo: the "pteranodon_assault" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.ryupteranodon;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class PteranodonAssaultMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "pteranodon_assault";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Pteranodon Assault Point");
    }
}
