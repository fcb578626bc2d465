// Stand-in for Mine Mine no Mi's SuiHelper: the "free swimming" use check.
package xyz.pixelatedw.mineminenomi.abilities.sui;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class SuiHelper {
    /** Passes while the user is swimming (in water). */
    public static Result requiresFreeSwimming(LivingEntity entity, IAbility ability) {
        return entity.m_20069_() ? Result.success() : Result.fail(Component.m_237115_("ability.mineminenomi.message.need_free_swimming"));
    }
}
