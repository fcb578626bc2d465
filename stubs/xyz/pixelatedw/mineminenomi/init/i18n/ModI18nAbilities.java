// Stand-in for Mine Mine no Mi's ModI18nAbilities: translation keys/components the project names.
package xyz.pixelatedw.mineminenomi.init.i18n;

import net.minecraft.network.chat.Component;

public class ModI18nAbilities {
    // A plain key: used as Component.translatable(DEPENDENCY_SINGLE_ACTIVE, ability).
    public static final String DEPENDENCY_SINGLE_ACTIVE = "ability.mineminenomi.dependency.single_active";

    public static final Component DESCRIPTION_STAT_NAME_BONUS_PUNCH_DAMAGE = Component.m_237115_("ability.mineminenomi.stat.name.bonus_punch_damage");
    public static final Component DESCRIPTION_STAT_NAME_DAMAGE = Component.m_237115_("ability.mineminenomi.stat.name.damage");
    public static final Component MESSAGE_GEAR_ACTIVE = Component.m_237115_("ability.mineminenomi.message.gear_active");
    public static final Component MESSAGE_NOT_ENOUGH_MATERIALS = Component.m_237115_("ability.mineminenomi.message.not_enough_materials");
    public static final Component MESSAGE_NO_TARGET = Component.m_237115_("ability.mineminenomi.message.no_target");
}
