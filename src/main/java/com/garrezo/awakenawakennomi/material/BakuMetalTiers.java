/*
 * Holds the baku metal stats for tools and armor as two constants built once when the class loads.
 * Both name the baku metal ingot from AwakenItems as their repair ingredient. The private
 * constructor keeps the class from being instantiated.
 */
package com.garrezo.awakenawakennomi.material;

import com.garrezo.awakenawakennomi.init.AwakenItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.ForgeTier;

public final class BakuMetalTiers {

    /**
     * Forge tier with level 4, 2600 uses, speed 11, attack damage bonus 6 and enchantability 18.
     * The repair ingredient is a supplier, so the ingot is looked up only when it is needed and
     * not when this class loads.
     */
    public static final Tier TOOL_TIER = new ForgeTier(
            4,
            2600,
            11.0F,
            6.0F,
            18,
            BlockTags.f_144284_,
            () -> Ingredient.m_43929_(new ItemLike[]{
                    AwakenItems.BAKU_METAL_INGOT.get()
            })
    );

    public static final ArmorMaterial ARMOR_MATERIAL = new ArmorMaterial() {
        // The defense and baseDurability arrays share one index taken from the armor type, so both
        // need four entries in the same order.
        private final int[] defense = {4, 7, 9, 4};
        private final int durabilityMultiplier = 45;
        private final int[] baseDurability = {13, 15, 16, 11};

        // Durability is the base value at the type's index times the multiplier. For example,
        // index 0 gives 13 × 45 = 585 and index 2 gives 16 × 45 = 720.
        public int m_266425_(ArmorItem.Type type) {
            return this.baseDurability[type.m_266308_().m_20749_()] * this.durabilityMultiplier;
        }

        public int m_7366_(ArmorItem.Type type) {
            return this.defense[type.m_266308_().m_20749_()];
        }

        public int m_6646_() {
            return 18;
        }

        public SoundEvent m_7344_() {
            return SoundEvents.f_11679_;
        }

        public Ingredient m_6230_() {
            return Ingredient.m_43929_(new ItemLike[]{
                    AwakenItems.BAKU_METAL_INGOT.get()
            });
        }

        public String m_6082_() {
            return "awakenawakennomi:bakumetal";
        }

        public float m_6651_() {
            return 4.0F;
        }

        public float m_6649_() {
            return 0.2F;
        }
    };

    private BakuMetalTiers() {
    }
}
