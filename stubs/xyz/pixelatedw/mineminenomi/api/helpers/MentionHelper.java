// Stand-in for Mine Mine no Mi's MentionHelper: formats ability/text mentions in tooltips.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public class MentionHelper {

    public static Component mentionText(Component text) {
        return Component.m_237113_("").m_7220_(text).m_130940_(ChatFormatting.GOLD);
    }

    /** The ability's name as a mention. */
    public static Component tryMention(Supplier<? extends AbilityCore<?>> core) {
        AbilityCore<?> c = core == null ? null : core.get();
        return c == null ? Component.m_237113_("?") : mentionText(c.getLocalizedName());
    }
}
