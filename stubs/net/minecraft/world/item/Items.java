// Stand-in for Minecraft 1.20.1's Items: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.item;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.server.packs.JarData;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;

/** Vanilla items the project names, plus the item name registry (Items.register) and item tags. */
public class Items {
    private static final Map<Item, String> NAMES = new IdentityHashMap<>();
    private static final Map<String, Item> BY_NAME = new LinkedHashMap<>();
    private static final Map<String, Set<String>> VANILLA_TAGS = Map.of(
            "minecraft:beacon_payment_items", Set.of("minecraft:diamond", "minecraft:iron_ingot", "minecraft:gold_ingot"));

    public static final Item f_41852_ = reg("air", new AirItem(new Item.Properties()));                     // AIR
    public static final Item f_41999_ = reg("obsidian", new BlockItem(Blocks.f_50080_, new Item.Properties())); // OBSIDIAN
    public static final Item f_42415_ = reg("diamond", new Item(new Item.Properties()));                    // DIAMOND
    public static final Item f_42416_ = reg("iron_ingot", new Item(new Item.Properties()));                 // IRON_INGOT
    public static final Item f_42417_ = reg("gold_ingot", new Item(new Item.Properties()));                 // GOLD_INGOT
    public static final Item f_42502_ = reg("cake", new Item(new Item.Properties().m_41487_(1)));          // CAKE

    /** The item of AIR (an empty stack holds it). */
    static class AirItem extends Item {
        AirItem(Item.Properties properties) { super(properties); }
    }

    private static Item reg(String name, Item item) {
        return register("minecraft:" + name, item);
    }

    /** Harness: names an item ("ns:path"); the Forge registry calls it for registered items. */
    public static synchronized <I extends Item> I register(String id, I item) {
        NAMES.put(item, id);
        BY_NAME.put(id, item);
        return item;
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
        int c = id.indexOf(':');
        String ns = id.substring(0, c), path = id.substring(c + 1);
        return JarData.tag("items", ns, path).contains(name) || JarData.tag("item", ns, path).contains(name);
    }
}
