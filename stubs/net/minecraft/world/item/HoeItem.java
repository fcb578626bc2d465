// Stand-in for Minecraft 1.20.1's HoeItem: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public class HoeItem extends DiggerItem {
    public HoeItem(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super((float) attackDamage, attackSpeed, tier, properties);
    }
}
