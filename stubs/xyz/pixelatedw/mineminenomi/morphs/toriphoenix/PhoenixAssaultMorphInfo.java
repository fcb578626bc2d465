// Stand-in for Mine Mine no Mi's PhoenixAssaultMorphInfo: the "phoenix_assault" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.toriphoenix;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class PhoenixAssaultMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "phoenix_assault";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Phoenix Assault Point");
    }
}
