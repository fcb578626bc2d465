// Stand-in for Minecraft 1.20.1's DiggerItem: the tools (axe, pickaxe, shovel, hoe).
package net.minecraft.world.item;

public class DiggerItem extends TieredItem {
    private final float attackDamage;
    private final float attackSpeed;
    protected final float f_40980_;   // speed

    public DiggerItem(float attackDamage, float attackSpeed, Tier tier, Item.Properties properties) {
        super(tier, properties);
        this.attackDamage = attackDamage + tier.m_6631_();
        this.attackSpeed = attackSpeed;
        this.f_40980_ = tier.m_6624_();
    }
}
