// Stand-in helper (not a Minecraft class): reads data-pack JSON files (data/<ns>/<path>.json) from the classpath, as the game's data packs would.
package net.minecraft.server.packs;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tiny reader for the data the jar ships: damage types (data/ns/damage_type/name.json: msg_id, exhaustion,
 * scaling), tags (data/ns/tags/registry/name.json "values", "#ns:tag" references resolved, all classpath
 * copies merged unless one says "replace": true) and dimensions (data/ns/dimension/name.json).
 * Objects become LinkedHashMap, arrays ArrayList, numbers Double, true/false Boolean, null null.
 */
public final class JarData {
    private JarData() {}

    public record DamageTypeData(String msgId, float exhaustion, String scaling) {}

    private static final Map<String, Optional<Object>> CACHE = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> TAGS = new ConcurrentHashMap<>();

    private static ClassLoader loader() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        return cl != null ? cl : JarData.class.getClassLoader();
    }

    /** Parsed JSON of the first classpath file data/ns/path.json, or null if there is none. */
    public static Object read(String ns, String path) {
        String res = "data/" + ns + "/" + path + ".json";
        // This takes the classpath loader's first match for the path, where the game takes the
        // copy from the highest-priority enabled data pack.
        return CACHE.computeIfAbsent(res, r -> {
            URL url = loader().getResource(r);
            return Optional.ofNullable(url == null ? null : parse(readUrl(url)));
        }).orElse(null);
    }

    /** Every classpath copy of data/ns/path.json, parsed. */
    public static List<Object> readAll(String ns, String path) {
        List<Object> out = new ArrayList<>();
        try {
            Enumeration<URL> urls = loader().getResources("data/" + ns + "/" + path + ".json");
            while (urls.hasMoreElements()) out.add(parse(readUrl(urls.nextElement())));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out;
    }

    public static boolean exists(String ns, String path) {
        return loader().getResource("data/" + ns + "/" + path + ".json") != null;
    }

    /** A damage type's data, or null when data/ns/damage_type/name.json is missing. */
    @SuppressWarnings("unchecked")
    public static DamageTypeData damageType(String ns, String name) {
        Object o = read(ns, "damage_type/" + name);
        if (!(o instanceof Map)) return null;
        Map<String, Object> m = (Map<String, Object>) o;
        // Missing fields fall back to the file name, 0 and "never", and "msg_id" is also accepted;
        // the game's damage-type codec requires message_id, scaling and exhaustion and rejects a
        // file that lacks any of them.
        Object msg = m.get("message_id") != null ? m.get("message_id") : m.get("msg_id");
        Object ex = m.get("exhaustion");
        Object sc = m.get("scaling");
        return new DamageTypeData(msg == null ? name : msg.toString(),
                ex instanceof Number n ? n.floatValue() : 0.0F, sc == null ? "never" : sc.toString());
    }

    /**
     * The ids ("ns:path") a tag holds: registryDir is the folder under tags/ ("blocks", "items", "fluids",
     * "mob_effect", "damage_type", ...). Nested "#ns:tag" entries are expanded. Empty when no file exists.
     */
    public static Set<String> tag(String registryDir, String ns, String name) {
        String key = registryDir + "|" + ns + ":" + name;
        Set<String> cached = TAGS.get(key);
        if (cached != null) return cached;
        Set<String> out = new LinkedHashSet<>();
        collectTag(registryDir, ns, name, out, new HashSet<>());
        Set<String> result = Collections.unmodifiableSet(out);
        TAGS.put(key, result);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static void collectTag(String dir, String ns, String name, Set<String> out, Set<String> seen) {
        if (!seen.add(ns + ":" + name)) return;
        List<Object> files = readAll(ns, "tags/" + dir + "/" + name);
        for (Object f : files) {
            if (!(f instanceof Map)) continue;
            Map<String, Object> m = (Map<String, Object>) f;
            // Here "replace" empties everything already collected into out, including entries
            // expanded from referenced tags; in the game it discards only the same tag's entries
            // from lower-priority packs, and here the order of classpath copies takes the place of
            // pack order.
            if (Boolean.TRUE.equals(m.get("replace"))) out.clear();
            Object values = m.get("values");
            if (!(values instanceof List)) continue;
            for (Object v : (List<Object>) values) {
                // An object entry gives only its id and its "required" flag is ignored, and a
                // referenced tag with no files adds nothing, whereas the game fails to load a tag
                // whose required entry or reference cannot be found.
                String id = v instanceof Map ? String.valueOf(((Map<String, Object>) v).get("id")) : String.valueOf(v);
                if (id.startsWith("#")) {
                    String ref = id.substring(1);
                    int c = ref.indexOf(':');
                    collectTag(dir, c < 0 ? "minecraft" : ref.substring(0, c), c < 0 ? ref : ref.substring(c + 1), out, seen);
                } else {
                    out.add(id.indexOf(':') < 0 ? "minecraft:" + id : id);
                }
            }
        }
    }

    private static String readUrl(URL url) {
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + url, e);
        }
    }

    // ---- minimal JSON parser ----
    public static Object parse(String text) {
        int[] pos = {0};
        Object v = value(text, pos);
        skipWs(text, pos);
        if (pos[0] != text.length()) throw new IllegalArgumentException("trailing data at " + pos[0]);
        return v;
    }

    private static void skipWs(String s, int[] p) {
        while (p[0] < s.length() && Character.isWhitespace(s.charAt(p[0]))) p[0]++;
    }

    private static Object value(String s, int[] p) {
        skipWs(s, p);
        if (p[0] >= s.length()) throw new IllegalArgumentException("unexpected end of JSON");
        char c = s.charAt(p[0]);
        if (c == '{') {
            Map<String, Object> m = new LinkedHashMap<>();
            p[0]++;
            skipWs(s, p);
            if (s.charAt(p[0]) == '}') { p[0]++; return m; }
            while (true) {
                skipWs(s, p);
                String k = string(s, p);
                skipWs(s, p);
                expect(s, p, ':');
                m.put(k, value(s, p));
                skipWs(s, p);
                if (s.charAt(p[0]) == ',') { p[0]++; continue; }
                expect(s, p, '}');
                return m;
            }
        }
        if (c == '[') {
            List<Object> l = new ArrayList<>();
            p[0]++;
            skipWs(s, p);
            if (s.charAt(p[0]) == ']') { p[0]++; return l; }
            while (true) {
                l.add(value(s, p));
                skipWs(s, p);
                if (s.charAt(p[0]) == ',') { p[0]++; continue; }
                expect(s, p, ']');
                return l;
            }
        }
        if (c == '"') return string(s, p);
        if (s.startsWith("true", p[0])) { p[0] += 4; return Boolean.TRUE; }
        if (s.startsWith("false", p[0])) { p[0] += 5; return Boolean.FALSE; }
        if (s.startsWith("null", p[0])) { p[0] += 4; return null; }
        int start = p[0];
        while (p[0] < s.length() && "+-0123456789.eE".indexOf(s.charAt(p[0])) >= 0) p[0]++;
        if (start == p[0]) throw new IllegalArgumentException("bad JSON at " + start);
        return Double.valueOf(s.substring(start, p[0]));
    }

    private static void expect(String s, int[] p, char c) {
        if (p[0] >= s.length() || s.charAt(p[0]) != c) throw new IllegalArgumentException("expected '" + c + "' at " + p[0]);
        p[0]++;
    }

    private static String string(String s, int[] p) {
        expect(s, p, '"');
        StringBuilder b = new StringBuilder();
        while (true) {
            char c = s.charAt(p[0]++);
            if (c == '"') return b.toString();
            if (c != '\\') { b.append(c); continue; }
            char e = s.charAt(p[0]++);
            switch (e) {
                case 'n' -> b.append('\n');
                case 't' -> b.append('\t');
                case 'r' -> b.append('\r');
                case 'b' -> b.append('\b');
                case 'f' -> b.append('\f');
                case 'u' -> { b.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16)); p[0] += 4; }
                default -> b.append(e);
            }
        }
    }
}
