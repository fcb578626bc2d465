// Stand-in for Minecraft 1.20.1's Inventory: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 the hotbar), 4 armor slots and the off hand; container indices in that order. */
public class Inventory {
    /** items */
    public final List<ItemStack> f_35974_ = slots(36);
    /** armor */
    public final List<ItemStack> f_35975_ = slots(4);
    /** offhand */
    public final List<ItemStack> f_35976_ = slots(1);
    /** selected hotbar slot */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    private static List<ItemStack> slots(int n) {
        return new ArrayList<>(Collections.nCopies(n, ItemStack.f_41583_));
    }

    /** getSelected() */
    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    /** add(ItemStack): into the first empty main slot (the selected one first); false when full or empty */
    public boolean m_36054_(ItemStack stack) {
        if (stack == null || stack.m_41619_()) return false;
        if (f_35974_.get(f_35977_).m_41619_()) {
            f_35974_.set(f_35977_, stack);
            return true;
        }
        for (int i = 0; i < f_35974_.size(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                f_35974_.set(i, stack);
                return true;
            }
        }
        return false;
    }

    /** removeItem(ItemStack): clears the slot holding this very stack */
    public void m_36057_(ItemStack stack) {
        for (List<ItemStack> list : List.of(f_35974_, f_35975_, f_35976_)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.f_41583_);
                    return;
                }
            }
        }
    }

    /** getContainerSize() */
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    /** getItem(int) */
    public ItemStack m_8020_(int index) {
        for (List<ItemStack> list : List.of(f_35974_, f_35975_, f_35976_)) {
            if (index < list.size()) return index >= 0 ? list.get(index) : ItemStack.f_41583_;
            index -= list.size();
        }
        return ItemStack.f_41583_;
    }

    /** setItem(int, ItemStack) */
    public void m_6836_(int index, ItemStack stack) {
        for (List<ItemStack> list : List.of(f_35974_, f_35975_, f_35976_)) {
            if (index < list.size()) {
                if (index >= 0) list.set(index, stack);
                return;
            }
            index -= list.size();
        }
    }
}
