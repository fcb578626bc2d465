// Stand-in for Mine Mine no Mi's AbilityTooltipsHelper: shared tooltip pieces.
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.network.chat.Component;

public class AbilityTooltipsHelper {
    public static final Component NEW_LINE = Component.m_237113_("\n");
}
