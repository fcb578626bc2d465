/*
 * Declares the mod's item handles: one food item, a BakuMetal ingot, five tools that share
 * BakuMetalTiers.TOOL_TIER and four armor pieces that share BakuMetalTiers.ARMOR_MATERIAL. Each
 * item is registered through AwakenRegistry.registerItem with a display name and a supplier that
 * builds the item. register attaches AwakenRegistry.ITEMS to the event bus, so those suppliers run
 * during registration. The static block runs on first access to the class, so the handles exist
 * before register is called.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.material.BakuMetalTiers;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

public class AwakenItems {

    public static final RegistryObject<Item> CANDY;

    public static final RegistryObject<Item> BAKU_METAL_INGOT;

    public static final RegistryObject<SwordItem> BAKU_METAL_SWORD;

    public static final RegistryObject<AxeItem> BAKU_METAL_AXE;
    public static final RegistryObject<HoeItem> BAKU_METAL_HOE;
    public static final RegistryObject<ShovelItem> BAKU_METAL_SHOVEL;
    public static final RegistryObject<PickaxeItem> BAKU_METAL_PICKAXE;

    public static final RegistryObject<ArmorItem> BAKU_METAL_HELMET;
    public static final RegistryObject<ArmorItem> BAKU_METAL_CHESTPLATE;
    public static final RegistryObject<ArmorItem> BAKU_METAL_LEGGINGS;
    public static final RegistryObject<ArmorItem> BAKU_METAL_BOOTS;


    static {
        // The food builder receives 4 and 0.3f, then three calls that take no argument. Nothing
        // else sets the candy apart from a plain Item.
        CANDY = AwakenRegistry.registerItem("Candy", () -> new Item(new Item.Properties()
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(4)
                        .m_38758_(0.3f)
                        .m_38765_()
                        .m_38766_()
                        .m_38767_())));

        BAKU_METAL_INGOT = AwakenRegistry.registerItem("BakuMetal Ingot",
                () -> new Item(new Item.Properties()));

        // The vanilla SwordItem constructor takes a damage modifier and an attack-speed modifier.
        // The speed works out to 4.0 - 2.4 = 1.6 attacks per second. The damage is 3, plus the
        // tier's bonus, plus the player's base of 1.
        BAKU_METAL_SWORD = AwakenRegistry.registerItem("BakuMetal Sword",
                () -> new SwordItem(BakuMetalTiers.TOOL_TIER, 3, -2.4f, new Item.Properties()));

        // The axe and the three tools below all use -2.8f, giving 4.0 - 2.8 = 1.2 attacks per
        // second. The hoe and pickaxe constructors take an int modifier, and the axe and shovel
        // take a float.
        BAKU_METAL_AXE = AwakenRegistry.registerItem("BakuMetal Axe",
                () -> new AxeItem(BakuMetalTiers.TOOL_TIER, 1.0f, -2.8f, new Item.Properties()));
        BAKU_METAL_HOE = AwakenRegistry.registerItem("BakuMetal Hoe",
                () -> new HoeItem(BakuMetalTiers.TOOL_TIER, 1, -2.8f, new Item.Properties()));
        BAKU_METAL_SHOVEL = AwakenRegistry.registerItem("BakuMetal Shovel",
                () -> new ShovelItem(BakuMetalTiers.TOOL_TIER, 1.0f, -2.8f, new Item.Properties()));
        BAKU_METAL_PICKAXE = AwakenRegistry.registerItem("BakuMetal Pickaxe",
                () -> new PickaxeItem(BakuMetalTiers.TOOL_TIER, 1, -2.8f, new Item.Properties()));

        // The four armor pieces differ only in ArmorItem.Type, which chooses the equipment slot.
        // Durability and protection come from the shared ARMOR_MATERIAL.
        BAKU_METAL_HELMET = AwakenRegistry.registerItem("BakuMetal Helmet",
                () -> new ArmorItem(BakuMetalTiers.ARMOR_MATERIAL, ArmorItem.Type.HELMET, new Item.Properties()));
        BAKU_METAL_CHESTPLATE = AwakenRegistry.registerItem("BakuMetal Chestplate",
                () -> new ArmorItem(BakuMetalTiers.ARMOR_MATERIAL, ArmorItem.Type.CHESTPLATE, new Item.Properties()));
        BAKU_METAL_LEGGINGS = AwakenRegistry.registerItem("BakuMetal Leggings",
                () -> new ArmorItem(BakuMetalTiers.ARMOR_MATERIAL, ArmorItem.Type.LEGGINGS, new Item.Properties()));
        BAKU_METAL_BOOTS = AwakenRegistry.registerItem("BakuMetal Boots",
                () -> new ArmorItem(BakuMetalTiers.ARMOR_MATERIAL, ArmorItem.Type.BOOTS, new Item.Properties()));
    }

    /**
     * Must be called for the items to exist. Until then, get() on these handles has no item to
     * return.
     */
    public static void register(IEventBus eventBus) {
        AwakenRegistry.ITEMS.register(eventBus);
    }
}
