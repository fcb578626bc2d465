// Stand-in for Minecraft 1.20.1's Tier: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public interface Tier {
    /** getUses() */
    int m_6609_();

    /** getSpeed() */
    float m_6624_();

    /** getAttackDamageBonus() */
    float m_6631_();
}
