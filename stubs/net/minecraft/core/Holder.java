// Stand-in for Minecraft 1.20.1's Holder: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

/** A registry value, optionally with its key and tags. */
public interface Holder<T> {
    /** value() */
    T m_203334_();

    /** unwrapKey() */
    Optional<ResourceKey<T>> m_203543_();

    /** is(ResourceKey) */
    default boolean m_203565_(ResourceKey<T> key) { return m_203543_().map(k -> k == key).orElse(false); }

    /** is(TagKey) */
    default boolean m_203656_(TagKey<T> tag) { return false; }

    /** direct(value): a holder with no key. */
    static <T> Holder<T> m_205709_(T value) {
        return new Holder<T>() {
            public T m_203334_() { return value; }
            public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); }
            public String toString() { return "Direct{" + value + "}"; }
        };
    }

    /** A registered value: key, value and the tags it was bound to. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) {
            this.key = key;
            this.value = value;
        }

        public T m_203334_() { return value; }
        public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        @Override public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }

        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
