// Stand-in for Minecraft 1.20.1's TieredItem: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

/** An item made of a tier: its durability is the tier's uses. */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    /** getTier() */
    public Tier m_43314_() { return tier; }
}
