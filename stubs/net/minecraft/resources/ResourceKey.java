// Stand-in for Minecraft 1.20.1's ResourceKey: only what awakenawakennomi calls, under SRG names.
package net.minecraft.resources;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.Registry;

/** A typed id: the registry it belongs to plus the location. Interned, so == works like in MC. */
public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();
    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName;
        this.location = location;
    }

    /** create(registryKey, location) */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (ResourceKey<T>) intern(registry.location, location);
    }

    /** createRegistryKey(location): the key of a registry itself (its parent is minecraft:root). */
    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation location) {
        return (ResourceKey<Registry<T>>) intern(new ResourceLocation("minecraft", "root"), location);
    }

    private static ResourceKey<?> intern(ResourceLocation registry, ResourceLocation location) {
        return VALUES.computeIfAbsent(registry + " / " + location, k -> new ResourceKey<>(registry, location));
    }

    /** location() */
    public ResourceLocation m_135782_() { return location; }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
}
