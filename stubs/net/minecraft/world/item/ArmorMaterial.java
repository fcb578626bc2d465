// Stand-in for Minecraft 1.20.1's ArmorMaterial: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

public interface ArmorMaterial {
    /** getDurabilityForType(Type) */
    int m_266425_(ArmorItem.Type type);

    /** getDefenseForType(Type) */
    int m_7366_(ArmorItem.Type type);

    /** getToughness() */
    float m_6651_();

    /** getKnockbackResistance() */
    float m_6649_();
}
