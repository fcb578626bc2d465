// Stand-in for Mine Mine no Mi's JikiHelper: magnetic "iron" counted from stacks tagged MAGNETIC (one per item).
package xyz.pixelatedw.mineminenomi.abilities.jiki;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;
import xyz.pixelatedw.mineminenomi.init.ModTags;

public class JikiHelper {
    public static float getIronAmount(List<ItemStack> items) {
        float total = 0.0F;
        for (ItemStack stack : items)
            total += ironOf(stack);
        return total;
    }

    public static boolean hasEnoughIron(List<ItemStack> items, float needed) {
        return getIronAmount(items) >= needed;
    }

    /** The magnetic stacks, in order, until they hold at least the needed iron. */
    public static List<ItemStack> getMagneticItemsNeeded(List<ItemStack> items, float needed) {
        List<ItemStack> used = new ArrayList<>();
        float total = 0.0F;
        for (ItemStack stack : items) {
            if (total >= needed)
                break;
            float iron = ironOf(stack);
            if (iron > 0.0F) {
                used.add(stack);
                total += iron;
            }
        }
        return used;
    }

    private static float ironOf(ItemStack stack) {
        return stack.m_41619_() || !stack.m_204117_(ModTags.Items.MAGNETIC) ? 0.0F : stack.m_41613_();
    }
}
