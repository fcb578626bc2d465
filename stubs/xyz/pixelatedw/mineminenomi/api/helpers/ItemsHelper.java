// Stand-in for Mine Mine no Mi's ItemsHelper: inventory queries.
package xyz.pixelatedw.mineminenomi.api.helpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemsHelper {

    /** Every non-empty stack the entity carries: a player's whole inventory, else its equipment slots. */
    public static List<ItemStack> getAllInventoryItems(LivingEntity entity) {
        List<ItemStack> out = new ArrayList<>();
        if (entity instanceof Player player) {
            for (int i = 0; i < player.m_150109_().m_6643_(); i++)
                if (!player.m_150109_().m_8020_(i).m_41619_())
                    out.add(player.m_150109_().m_8020_(i));
            return out;
        }
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack stack = entity.m_6844_(slot);
            if (stack != null && !stack.m_41619_())
                out.add(stack);
        }
        return out;
    }

    /** Creative players' items never rust; empty stacks neither. */
    public static boolean isImmuneToRust(LivingEntity entity, ItemStack stack) {
        return stack.m_41619_() || (entity instanceof net.minecraft.world.entity.player.Player p && p.m_7500_());
    }
}
