// Stand-in for Minecraft 1.20.1's ArmorMaterials: only the materials of the vanilla armour the stand-ins hold (iron, gold).
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial {
    IRON(15, new int[] {2, 5, 6, 2}),
    GOLD(7, new int[] {1, 3, 5, 2});

    /** Base durability of boots, leggings, chestplate, helmet (times the material's multiplier). */
    private static final int[] HEALTH_PER_SLOT = {13, 15, 16, 11};

    private final int durabilityMultiplier;
    private final int[] defense;

    ArmorMaterials(int durabilityMultiplier, int[] defense) {
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
    }

    @Override public int m_266425_(ArmorItem.Type type) { return HEALTH_PER_SLOT[type.m_266308_().m_20749_()] * durabilityMultiplier; }
    @Override public int m_7366_(ArmorItem.Type type) { return defense[type.m_266308_().m_20749_()]; }
    @Override public float m_6651_() { return 0.0F; }
    @Override public float m_6649_() { return 0.0F; }
}
