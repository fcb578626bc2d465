// Stand-in for Minecraft 1.20.1's AttributeSupplier: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> baseValues;

    public AttributeSupplier(Map<Attribute, Double> baseValues) {
        this.baseValues = Collections.unmodifiableMap(new LinkedHashMap<>(baseValues));
    }

    /** builder() */
    public static Builder m_22244_() { return new Builder(); }

    /** The attributes and base values (for AttributeMap and Forge's modification event). */
    public Map<Attribute, Double> values() { return baseValues; }

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder() {
        }

        /** Forge: copy an existing supplier (EntityAttributeModificationEvent) */
        public Builder(AttributeSupplier existing) {
            values.putAll(existing.baseValues);
        }

        /** add(Attribute): default value */
        public Builder m_22266_(Attribute attribute) {
            values.put(attribute, attribute.m_22082_());
            return this;
        }

        /** add(Attribute, double) */
        public Builder m_22268_(Attribute attribute, double base) {
            values.put(attribute, base);
            return this;
        }

        /** build() */
        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); }
    }
}
