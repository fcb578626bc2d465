// Stand-in for Mine Mine no Mi's StrawDollItem: a doll stack bound to its owner (UUID + health in the stack tag).
package xyz.pixelatedw.mineminenomi.items;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import xyz.pixelatedw.mineminenomi.api.helpers.SoulboundItemHelper;
import xyz.pixelatedw.mineminenomi.init.ModItems;

public class StrawDollItem extends Item {
    // The owner is stored under SoulboundItemHelper's tag so its getOwner finds it.
    public static final String OWNER = SoulboundItemHelper.OWNER_TAG;
    public static final String HEALTH = "health";

    public StrawDollItem() {
        super(new Item.Properties());
    }

    /** A doll stack for the target: its UUID, name and current health. */
    public static ItemStack createDollStack(LivingEntity target) {
        ItemStack stack = new ItemStack(ModItems.STRAW_DOLL.get());
        CompoundTag tag = stack.m_41784_();
        tag.m_128362_(OWNER, target.m_20148_());
        tag.m_128350_(HEALTH, target.m_21223_());
        return stack;
    }

    public static float getStrawDollHealth(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        return tag == null ? 0.0F : tag.m_128457_(HEALTH);
    }
}
