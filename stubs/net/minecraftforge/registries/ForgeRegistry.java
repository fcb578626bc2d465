// Stand-in for Forge 47's ForgeRegistry: a plain name <-> value map with classpath tags; all registries live in a static table by name.
package net.minecraftforge.registries;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.tags.ITag;
import net.minecraftforge.registries.tags.ITagManager;

public class ForgeRegistry<V> implements IForgeRegistry<V> {

    private static final Map<String, ForgeRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    /** The registry called {@code name} ("minecraft:block", "mineminenomi:abilities" ...), created on first use. */
    @SuppressWarnings("unchecked")
    public static synchronized <V> ForgeRegistry<V> getOrCreate(ResourceLocation name) {
        return (ForgeRegistry<V>) REGISTRIES.computeIfAbsent(normalize(name.toString()), n -> new ForgeRegistry<>(name));
    }

    /** Every registry, in creation order. */
    public static synchronized List<ForgeRegistry<?>> all() {
        return new ArrayList<>(REGISTRIES.values());
    }

    static String normalize(String name) {
        return name.indexOf(':') < 0 ? "minecraft:" + name : name;
    }

    /** Splits "ns:path" (namespace defaults to minecraft). */
    static ResourceLocation parse(String id) {
        int i = id.indexOf(':');
        return i < 0 ? new ResourceLocation("minecraft", id) : new ResourceLocation(id.substring(0, i), id.substring(i + 1));
    }

    static String pathOf(ResourceLocation rl) {
        String s = rl.toString();
        int i = s.indexOf(':');
        return i < 0 ? s : s.substring(i + 1);
    }

    private final ResourceLocation name;
    private final Map<String, V> byKey = new LinkedHashMap<>();
    private final Map<String, ResourceLocation> keys = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();
    private final Map<String, Set<V>> addedTags = new HashMap<>();
    private ResourceKey<Registry<V>> registryKey;
    private final TagManager tagManager = new TagManager();

    protected ForgeRegistry(ResourceLocation name) {
        this.name = name;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public synchronized ResourceKey<Registry<V>> getRegistryKey() {
        if (registryKey == null) registryKey = ResourceKey.m_135788_(name);
        return registryKey;
    }

    @Override
    public void register(String key, V value) {
        register(key.indexOf(':') < 0 ? new ResourceLocation(ModLoadingContext.get().getActiveNamespace(), key) : parse(key), value);
    }

    /** Adds a value; registering the same value again under its name is a no-op, another value under a taken name fails. */
    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (value == null) throw new NullPointerException("Can not register a null value: " + key);
        String k = key.toString();
        V old = byKey.get(k);
        if (old == value) return;
        if (old != null) throw new IllegalArgumentException("Duplicate registration " + k + " in registry " + name);
        ResourceLocation oldKey = byValue.get(value);
        if (oldKey != null) throw new IllegalArgumentException("The object " + value + " has been registered twice, as " + oldKey + " and " + k + " in registry " + name);
        byKey.put(k, value);
        keys.put(k, key);
        byValue.put(value, key);
        // blocks and items also get Minecraft's name tables (ids, tags, ItemStack save/load)
        if (value instanceof Block b && BLOCK_REGISTRY.equals(name.toString())) Blocks.register(k, b);
        else if (value instanceof Item i && ITEM_REGISTRY.equals(name.toString())) Items.register(k, i);
    }

    private static final String BLOCK_REGISTRY = "minecraft:block", ITEM_REGISTRY = "minecraft:item";

    /** Vanilla blocks/items live in the Blocks/Items name tables, not in this map. */
    private Object vanillaValue(String key) {
        if (BLOCK_REGISTRY.equals(name.toString())) return Blocks.byName(key);
        if (ITEM_REGISTRY.equals(name.toString())) return Items.byName(key);
        return null;
    }

    @Override
    public synchronized boolean containsKey(ResourceLocation key) {
        return key != null && (byKey.containsKey(key.toString()) || vanillaValue(key.toString()) != null);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized V getValue(ResourceLocation key) {
        if (key == null) return null;
        V v = byKey.get(key.toString());
        // A name that is neither registered here nor vanilla gives null in this stub, while
        // Forge's defaulted registries, such as blocks and items, give their default entry
        // instead.
        return v != null ? v : (V) vanillaValue(key.toString());
    }

    @Override
    public synchronized ResourceLocation getKey(V value) {
        ResourceLocation key = byValue.get(value);
        if (key != null || value == null) return key;
        String n = value instanceof Block b && BLOCK_REGISTRY.equals(name.toString()) ? Blocks.nameOf(b)
                : value instanceof Item i && ITEM_REGISTRY.equals(name.toString()) ? Items.nameOf(i) : null;
        return n != null && n.indexOf(':') > 0 && vanillaValue(n) == value ? parse(n) : null;
    }

    @Override
    public synchronized Set<ResourceLocation> getKeys() {
        // Only values registered through this stub are listed, so vanilla blocks and items that
        // getValue finds are missing here, unlike Forge, whose key and value sets hold every entry
        // of the registry.
        return Collections.unmodifiableSet(new LinkedHashSet<>(keys.values()));
    }

    @Override
    public synchronized Collection<V> getValues() {
        return Collections.unmodifiableList(new ArrayList<>(byKey.values()));
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }

    @Override
    public ITagManager<V> tags() {
        return tagManager;
    }

    @Override
    public String toString() {
        return "ForgeRegistry[" + name + "]";
    }

    // ---- tags: data/<ns>/tags/<dir>/<path>.json, merged over the classpath ----

    private static final Pattern ENTRY = Pattern.compile("\\{[^}]*?\"id\"\\s*:\\s*\"([^\"]+)\"[^}]*}|\"([^\"]+)\"");
    private static final Map<String, String> LEGACY_DIRS = Map.of(
            "minecraft:block", "blocks", "minecraft:item", "items", "minecraft:entity_type", "entity_types",
            "minecraft:fluid", "fluids", "minecraft:game_event", "game_events");

    private String tagDir() {
        String n = name.toString();
        String legacy = LEGACY_DIRS.get(n);
        if (legacy != null) return legacy;
        return n.startsWith("minecraft:") ? pathOf(name) : n.replace(':', '/');
    }

    /** The entry strings of every tag file for {@code tag}, or null when there is none. */
    private List<String> readTagFiles(String tag) {
        ResourceLocation rl = parse(tag);
        String path = "data/" + rl.m_135827_() + "/tags/" + tagDir() + "/" + pathOf(rl) + ".json";
        List<String> out = null;
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();
            if (cl == null) cl = ForgeRegistry.class.getClassLoader();
            Enumeration<URL> urls = cl.getResources(path);
            while (urls.hasMoreElements()) {
                if (out == null) out = new ArrayList<>();
                try (InputStream in = urls.nextElement().openStream()) {
                    String json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    int v = json.indexOf("\"values\"");
                    if (v < 0) continue;
                    int start = json.indexOf('[', v), end = json.lastIndexOf(']');
                    if (start < 0 || end < start) continue;
                    // Entries from every matching file on the classpath are merged and a "replace"
                    // flag is ignored, unlike Minecraft's tag loading, where "replace": true drops
                    // the entries of earlier packs.
                    Matcher m = ENTRY.matcher(json.substring(start + 1, end));
                    while (m.find()) out.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read tag " + tag + " of " + name, e);
        }
        return out;
    }

    private synchronized void collect(String tag, Set<V> into, Set<String> visiting) {
        if (!visiting.add(tag)) return;
        List<String> entries = readTagFiles(tag);
        if (entries != null) {
            for (String e : entries) {
                if (e.startsWith("#")) collect(normalize(e.substring(1)), into, visiting);
                else {
                    V v = getValue(parse(e));
                    // Names that resolve to nothing are skipped silently here, while Minecraft
                    // leaves a tag with a missing required entry unloaded.
                    if (v != null) into.add(v);
                }
            }
        }
        Set<V> added = addedTags.get(tag);
        if (added != null) into.addAll(added);
    }

    private final class TagManager implements ITagManager<V> {
        @Override
        public ITag<V> getTag(TagKey<V> key) {
            Set<V> values = new LinkedHashSet<>();
            // The tag is read again from the classpath on every call instead of coming from tags
            // loaded with the data packs.
            collect(normalize(key.f_203868_().toString()), values, new HashSet<>());
            boolean bound = isKnownTagName(key);
            return new ITag<V>() {

                public int size() {
                    return values.size();
                }

                public boolean contains(V value) {
                    return values.contains(value);
                }

                public Iterator<V> iterator() {
                    return Collections.unmodifiableSet(values).iterator();
                }
            };
        }

        @Override
        public boolean isKnownTagName(TagKey<V> key) {
            String tag = normalize(key.f_203868_().toString());
            synchronized (ForgeRegistry.this) {
                if (addedTags.containsKey(tag)) return true;
            }
            return readTagFiles(tag) != null;
        }
    }
}
