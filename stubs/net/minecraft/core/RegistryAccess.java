// Stand-in for Minecraft 1.20.1's RegistryAccess: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceKey;

/** Access to the registries of a server/level. */
public interface RegistryAccess {
    /** registryOrThrow(registryKey) */
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    /** Map-backed access: each registry is an empty MappedRegistry made on first request, then kept. */
    class ImmutableRegistryAccess implements RegistryAccess {
        private final Map<ResourceKey<?>, MappedRegistry<?>> registries = new ConcurrentHashMap<>();

        @SuppressWarnings({"unchecked", "rawtypes"})
        public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
            return (Registry<E>) registries.computeIfAbsent(key, k -> new MappedRegistry((ResourceKey) k));
        }
    }
}
