// Stand-in for Mine Mine no Mi's AxolotlWalkMorphInfo: the "axolotl_walk" zoan form (identity: form id and display name).
package xyz.pixelatedw.mineminenomi.morphs.saraaxolotl;

import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;

public class AxolotlWalkMorphInfo extends MorphInfo {
    @Override
    public String getForm() {
        return "axolotl_walk";
    }

    @Override
    public Component getDisplayName() {
        return Component.m_237113_("Axolotl Walk Point");
    }
}
