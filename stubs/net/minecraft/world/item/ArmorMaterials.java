// Stand-in for Minecraft 1.20.1's ArmorMaterials: only the materials of the vanilla armour the stand-ins hold (iron, gold).
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;

public enum ArmorMaterials implements ArmorMaterial {
    IRON("iron", 15, new int[] {2, 5, 6, 2}, 9, SoundEvents.f_11677_, () -> Items.f_42416_),
    GOLD("gold", 7, new int[] {1, 3, 5, 2}, 25, SoundEvents.f_11676_, () -> Items.f_42417_);

    /** Base durability of boots, leggings, chestplate, helmet (times the material's multiplier). */
    private static final int[] HEALTH_PER_SLOT = {13, 15, 16, 11};

    private final String name;
    private final int durabilityMultiplier;
    private final int[] defense;
    private final int enchantmentValue;
    private final SoundEvent sound;
    private final Supplier<Item> repairItem;

    ArmorMaterials(String name, int durabilityMultiplier, int[] defense, int enchantmentValue, SoundEvent sound, Supplier<Item> repairItem) {
        this.name = name;
        this.durabilityMultiplier = durabilityMultiplier;
        this.defense = defense;
        this.enchantmentValue = enchantmentValue;
        this.sound = sound;
        this.repairItem = repairItem;
    }

    @Override public int m_266425_(ArmorItem.Type type) { return HEALTH_PER_SLOT[type.m_266308_().m_20749_()] * durabilityMultiplier; }
    @Override public int m_7366_(ArmorItem.Type type) { return defense[type.m_266308_().m_20749_()]; }
    @Override public float m_6651_() { return 0.0F; }
    @Override public float m_6649_() { return 0.0F; }
}
