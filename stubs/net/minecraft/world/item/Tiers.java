// Stand-in for Minecraft 1.20.1's Tiers: only the tiers of the vanilla swords the stand-ins hold (iron, gold).
package net.minecraft.world.item;

import java.util.function.Supplier;

public enum Tiers implements Tier {
    IRON(2, 250, 6.0F, 2.0F, 14, () -> Items.f_42416_),
    GOLD(0, 32, 12.0F, 0.0F, 22, () -> Items.f_42417_);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;
    private final Supplier<Item> repairItem;

    Tiers(int level, int uses, float speed, float damage, int enchantmentValue, Supplier<Item> repairItem) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.repairItem = repairItem;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
}
