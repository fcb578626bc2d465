// Stand-in for Minecraft 1.20.1's AttributeMap: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Per-entity attributes; an instance is created on demand for any attribute (at its default value). */
public class AttributeMap {
    private final Map<Attribute, AttributeInstance> instances = new LinkedHashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        if (supplier != null) {
            for (Map.Entry<Attribute, Double> e : supplier.values().entrySet()) {
                AttributeInstance inst = new AttributeInstance(e.getKey(), i -> { });
                inst.m_22100_(e.getValue());
                instances.put(e.getKey(), inst);
            }
        }
    }

    /** getInstance(Attribute): created on demand */
    public AttributeInstance m_22146_(Attribute attribute) {
        if (attribute == null) return null;
        return instances.computeIfAbsent(attribute, a -> new AttributeInstance(a, i -> { }));
    }

    /** getValue(Attribute) */
    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); }

    /** getBaseValue(Attribute) */
    public double m_22185_(Attribute attribute) { return m_22146_(attribute).m_22115_(); }

    /** The instances created so far (for a harness to print). */
    public Collection<AttributeInstance> instances() {
        return Collections.unmodifiableCollection(instances.values());
    }
}
