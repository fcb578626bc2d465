// Stand-in for Minecraft 1.20.1's ArmorItem: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

/** A piece of armour: defense, toughness and durability come from its material for its type. */
public class ArmorItem extends Item {
    protected final ArmorItem.Type f_265916_;
    protected final ArmorMaterial f_40377_;
    private final int defense;
    private final float toughness;
    protected final float f_40381_;   // knockbackResistance

    public ArmorItem(ArmorMaterial material, ArmorItem.Type type, Item.Properties properties) {
        super(properties.m_41499_(material.m_266425_(type)));
        this.f_40377_ = material;
        this.f_265916_ = type;
        this.defense = material.m_7366_(type);
        this.toughness = material.m_6651_();
        this.f_40381_ = material.m_6649_();
    }

    /** getMaterial() */
    public ArmorMaterial m_40401_() { return f_40377_; }

    /** getDefense() */
    public int m_40404_() { return defense; }

    /** getToughness() */
    public float m_40405_() { return toughness; }

    public static enum Type {
        HELMET(EquipmentSlot.HEAD, "helmet"),
        CHESTPLATE(EquipmentSlot.CHEST, "chestplate"),
        LEGGINGS(EquipmentSlot.LEGS, "leggings"),
        BOOTS(EquipmentSlot.FEET, "boots");

        private final EquipmentSlot slot;
        private final String name;

        Type(EquipmentSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        /** getSlot() */
        public EquipmentSlot m_266308_() { return slot; }
    }
}
