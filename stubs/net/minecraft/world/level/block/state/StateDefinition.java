// Stand-in for Minecraft 1.20.1's StateDefinition: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.state.properties.Property;

/** Every combination of the owner's properties, each a shared state object. */
public class StateDefinition<O, S extends StateHolder<O, S>> {
    /** Creates the state for one combination of values. */
    public interface Factory<O, S> {
        S create(O owner, Map<Property<?>, Comparable<?>> values);
    }

    private final O owner;
    private final Map<String, Property<?>> properties;
    private final List<S> states;

    protected StateDefinition(O owner, Factory<O, S> factory, Map<String, Property<?>> properties) {
        this.owner = owner;
        // Properties keep the order they were added in, whereas Minecraft sorts them by name, so
        // the order of states here can differ from Minecraft's.
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> p : properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> c : combos) {
                for (Comparable<?> v : p.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
                    m.put(p, v);
                    next.add(m);
                }
            }
            combos = next;
        }
        Map<Map<Property<?>, Comparable<?>>, S> all = new LinkedHashMap<>();
        for (Map<Property<?>, Comparable<?>> c : combos) all.put(c, factory.create(owner, c));
        for (S s : all.values()) s.populateNeighbours(all);
        this.states = List.copyOf(all.values());
    }

    /** any(): the first state */
    public S m_61090_() { return states.get(0); }

    public static class Builder<O, S extends StateHolder<O, S>> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        /** add(Property...) */
        public Builder<O, S> m_61104_(Property<?>... props) {
            for (Property<?> p : props) {
                // Only a repeated name is rejected here; Minecraft also rejects invalid names and
                // properties with fewer than two possible values.
                if (properties.containsKey(p.m_61708_())) throw new IllegalArgumentException("Duplicate property " + p + " on " + owner);
                properties.put(p.m_61708_(), p);
            }
            return this;
        }

        /** create(...) */
        public StateDefinition<O, S> m_61101_(Factory<O, S> factory) {
            return new StateDefinition<>(owner, factory, properties);
        }
    }
}
