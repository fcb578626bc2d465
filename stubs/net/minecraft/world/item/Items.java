// Stand-in for Minecraft 1.20.1's Items: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.server.packs.JarData;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;

/** Vanilla items the project names or the stand-ins' tags hold, plus the item name registry (Items.register) and item tags. */
public class Items {
    private static final Map<Item, String> NAMES = new IdentityHashMap<>();
    private static final Map<String, Item> BY_NAME = new LinkedHashMap<>();
    private static final Map<String, Set<String>> VANILLA_TAGS = Map.of(
            "minecraft:beacon_payment_items", Set.of("minecraft:diamond", "minecraft:iron_ingot", "minecraft:gold_ingot"));
    private static final Map<String, Set<Item>> ADDED_TAGS = new ConcurrentHashMap<>();

    public static final Item f_41852_ = reg("air", new AirItem(new Item.Properties()));                     // AIR
    public static final Item f_41999_ = reg("obsidian", new BlockItem(Blocks.f_50080_, new Item.Properties())); // OBSIDIAN
    public static final Item f_42415_ = reg("diamond", new Item(new Item.Properties()));                    // DIAMOND
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties()));                 // IRON_INGOT
    public static final Item f_42417_ = reg("gold_ingot", new Item(new Item.Properties()));                 // GOLD_INGOT
    public static final Item f_42502_ = reg("cake", new Item(new Item.Properties().m_41487_(1)));          // CAKE
    public static final Item f_42383_ = reg("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties()));   // IRON_SWORD
    public static final Item f_42430_ = reg("golden_sword", new SwordItem(Tiers.GOLD, 3, -2.4F, new Item.Properties())); // GOLDEN_SWORD
    public static final Item f_42468_ = armor("iron_helmet", ArmorMaterials.IRON, ArmorItem.Type.HELMET);           // IRON_HELMET
    public static final Item f_42469_ = armor("iron_chestplate", ArmorMaterials.IRON, ArmorItem.Type.CHESTPLATE);   // IRON_CHESTPLATE
    public static final Item f_42470_ = armor("iron_leggings", ArmorMaterials.IRON, ArmorItem.Type.LEGGINGS);       // IRON_LEGGINGS
    public static final Item f_42471_ = armor("iron_boots", ArmorMaterials.IRON, ArmorItem.Type.BOOTS);             // IRON_BOOTS
    public static final Item f_42476_ = armor("golden_helmet", ArmorMaterials.GOLD, ArmorItem.Type.HELMET);         // GOLDEN_HELMET
    public static final Item f_42477_ = armor("golden_chestplate", ArmorMaterials.GOLD, ArmorItem.Type.CHESTPLATE); // GOLDEN_CHESTPLATE
    public static final Item f_42478_ = armor("golden_leggings", ArmorMaterials.GOLD, ArmorItem.Type.LEGGINGS);     // GOLDEN_LEGGINGS
    public static final Item f_42479_ = armor("golden_boots", ArmorMaterials.GOLD, ArmorItem.Type.BOOTS);           // GOLDEN_BOOTS

    /** The item of AIR (an empty stack holds it). */
    static class AirItem extends Item {
        AirItem(Item.Properties properties) { super(properties); }
    }

    private static Item reg(String name, Item item) {
        return register("minecraft:" + name, item);
    }

    private static Item armor(String name, ArmorMaterial material, ArmorItem.Type type) {
        return reg(name, new ArmorItem(material, type, new Item.Properties()));
    }

    /** Harness: names an item ("ns:path"); the Forge registry calls it for registered items. */
    public static synchronized <I extends Item> I register(String id, I item) {
        NAMES.put(item, id);
        BY_NAME.put(id, item);
        return item;
    }

    /** Harness: puts items in a tag (on top of any tag file), for tag data a stand-in holds in code. */
    public static void addToTag(TagKey<Item> tag, Item... items) {
        ADDED_TAGS.computeIfAbsent(tag.f_203868_().toString(), id -> ConcurrentHashMap.newKeySet()).addAll(Set.of(items));
    }

    /** The item's registered name, or its class name when it has none. */
    public static synchronized String nameOf(Item item) {
        String n = NAMES.get(item);
        return n != null ? n : item.getClass().getSimpleName();
    }

    /** The item registered under "ns:path", or null. */
    public static synchronized Item byName(String id) {
        return BY_NAME.get(id.indexOf(':') < 0 ? "minecraft:" + id : id);
    }

    /** ItemStack.is(TagKey): a small vanilla table plus data/ns/tags/items/name.json in the jar. */
    public static boolean isInTag(Item item, TagKey<Item> tag) {
        if (tag == null) return false;
        String id = tag.f_203868_().toString();
        String name = nameOf(item);
        Set<String> builtIn = VANILLA_TAGS.get(id);
        if (builtIn != null && builtIn.contains(name)) return true;
        if (ADDED_TAGS.getOrDefault(id, Set.of()).contains(item)) return true;
        int c = id.indexOf(':');
        String ns = id.substring(0, c), path = id.substring(c + 1);
        return JarData.tag("items", ns, path).contains(name) || JarData.tag("item", ns, path).contains(name);
    }
}
