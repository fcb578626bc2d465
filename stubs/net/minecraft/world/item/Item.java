// Stand-in for Minecraft 1.20.1's Item: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

/**
 * Copies stack size, durability and food data from Properties; byBlock maps a block to its item,
 * or to AIR.
 */
public class Item implements ItemLike {
    /** BY_BLOCK: the item of each block that has one (filled by BlockItem). */
    static final Map<Block, Item> BY_BLOCK = new IdentityHashMap<>();

    private final int maxStackSize;
    private final int maxDamage;
    private final boolean fireResistant;
    @Nullable private final FoodProperties foodProperties;

    public Item(Item.Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        this.foodProperties = properties.foodProperties;
    }

    /** byBlock(Block): the block's item, or AIR */
    public static Item m_41439_(Block block) {
        Item air = Items.f_41852_;
        Item item = BY_BLOCK.get(block);
        return item != null ? item : air;
    }

    @Override
    public Item m_5456_() { return this; }

    /** getMaxDamage() */
    public int m_41462_() { return maxDamage; }

    /** getFoodProperties() */
    @Nullable
    public FoodProperties m_41473_() { return foodProperties; }

    /** getFoodProperties(ItemStack, LivingEntity) (Forge) */
    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) { return m_41473_(); }

    @Override
    public String toString() { return Items.nameOf(this); }

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        /**
         * This stub's Properties has no setter for this flag, so it stays false for every item,
         * while the game's fireResistant() sets it.
         */
        boolean fireResistant;
        @Nullable FoodProperties foodProperties;

        /** food(FoodProperties) */
        public Properties m_41489_(FoodProperties food) { this.foodProperties = food; return this; }

        /** stacksTo(int) */
        public Properties m_41487_(int size) {
            if (this.maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            this.maxStackSize = size;
            return this;
        }

        /** defaultDurability(int) */
        public Properties m_41499_(int durability) { return this.maxDamage == 0 ? m_41503_(durability) : this; }

        /** durability(int) */
        public Properties m_41503_(int durability) { this.maxDamage = durability; this.maxStackSize = 1; return this; }
    }
}
