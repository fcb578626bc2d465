// Stand-in for Forge 47's ForgeTier: a tool tier built from plain values (Tier methods under SRG names).
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public final class ForgeTier implements Tier {
    private final int level;
    private final int uses;
    private final float speed;
    private final float attackDamageBonus;
    private final int enchantmentValue;
    private final TagKey<Block> tag;
    private final Supplier<Ingredient> repairIngredient;

    /**
     * Level, enchantment value, tag and repair ingredient are stored, but no getter returns them
     * here; Forge's ForgeTier returns each.
     */
    public ForgeTier(int level, int uses, float speed, float attackDamageBonus, int enchantmentValue,
                     TagKey<Block> tag, Supplier<Ingredient> repairIngredient) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.attackDamageBonus = attackDamageBonus;
        this.enchantmentValue = enchantmentValue;
        this.tag = tag;
        this.repairIngredient = repairIngredient;
    }

    /** getUses */
    public int m_6609_() {
        return uses;
    }

    /** getSpeed */
    public float m_6624_() {
        return speed;
    }

    /** getAttackDamageBonus */
    public float m_6631_() {
        return attackDamageBonus;
    }
}
