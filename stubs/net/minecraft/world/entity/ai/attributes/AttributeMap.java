// Stand-in for Minecraft 1.20.1's AttributeMap: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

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

    /** hasAttribute(Attribute) */
    public boolean m_22171_(Attribute attribute) { return attribute != null; }

    /** hasModifier(Attribute, UUID) */
    public boolean m_22154_(Attribute attribute, UUID id) {
        AttributeInstance inst = instances.get(attribute);
        return inst != null && inst.m_22111_(id) != null;
    }

    /** getValue(Attribute) */
    public double m_22181_(Attribute attribute) { return m_22146_(attribute).m_22135_(); }

    /** getBaseValue(Attribute) */
    public double m_22185_(Attribute attribute) { return m_22146_(attribute).m_22115_(); }

    /** getModifierValue(Attribute, UUID) */
    public double m_22173_(Attribute attribute, UUID id) { return m_22146_(attribute).m_22111_(id).m_22218_(); }

    /** assignValues(AttributeMap): copy every instance of another map */
    public void m_22159_(AttributeMap other) {
        for (AttributeInstance inst : other.instances.values()) m_22146_(inst.m_22099_()).m_22102_(inst);
    }

    /** The instances created so far (for a harness to print). */
    public Collection<AttributeInstance> instances() {
        return Collections.unmodifiableCollection(instances.values());
    }
}
