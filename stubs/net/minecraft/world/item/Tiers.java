// Stand-in for Minecraft 1.20.1's Tiers: only the tiers of the vanilla swords the stand-ins hold (iron, gold).
package net.minecraft.world.item;

public enum Tiers implements Tier {
    IRON(250, 6.0F, 2.0F),
    GOLD(32, 12.0F, 0.0F);

    private final int uses;
    private final float speed;
    private final float damage;

    Tiers(int uses, float speed, float damage) {
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
    }

    @Override public int m_6609_() { return uses; }
    @Override public float m_6624_() { return speed; }
    @Override public float m_6631_() { return damage; }
}
