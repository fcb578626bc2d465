// Stand-in for Mine Mine no Mi's KageHelper: shadows are MMnM shadow items carried in the inventory.
package xyz.pixelatedw.mineminenomi.abilities.kage;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.ItemsHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModItems;

public class KageHelper {
    public static int countShadows(LivingEntity entity) {
        int count = 0;
        for (ItemStack stack : ItemsHelper.getAllInventoryItems(entity))
            if (!stack.m_41619_() && stack.m_41720_() == ModItems.SHADOW.get())
                count += stack.m_41613_();
        return count;
    }

    public static Result hasEnoughShadows(LivingEntity entity, IAbility ability, int amount) {
        return countShadows(entity) >= amount ? Result.success()
                : Result.fail(Component.m_237110_("ability.mineminenomi.message.not_enough_shadows", new Object[] { amount }));
    }

    /** Removes up to `amount` shadow items from the inventory. */
    public static void removeShadows(LivingEntity entity, int amount) {
        int left = amount;
        for (ItemStack stack : ItemsHelper.getAllInventoryItems(entity)) {
            if (left <= 0)
                break;
            if (stack.m_41619_() || stack.m_41720_() != ModItems.SHADOW.get())
                continue;
            int take = Math.min(left, stack.m_41613_());
            stack.m_41774_(take);
            left -= take;
        }
    }
}
