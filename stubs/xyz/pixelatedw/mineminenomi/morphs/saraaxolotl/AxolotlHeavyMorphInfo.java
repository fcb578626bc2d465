// Stand-in for Mine Mine no Mi's AxolotlHeavyMorphInfo: the "axolotl_heavy" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.saraaxolotl;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AxolotlHeavyMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "axolotl_heavy";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Axolotl Heavy Point");
    }
}
