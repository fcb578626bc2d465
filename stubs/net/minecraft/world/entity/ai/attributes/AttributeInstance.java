// Stand-in for Minecraft 1.20.1's AttributeInstance: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private final Set<UUID> permanent = new HashSet<>();
    private final Consumer<AttributeInstance> onDirty;
    private double baseValue;

    public AttributeInstance(Attribute attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.m_22082_();
    }

    /** getAttribute() */
    public Attribute m_22099_() { return attribute; }

    /** getBaseValue() */
    public double m_22115_() { return baseValue; }

    /** setBaseValue(double) */
    public void m_22100_(double value) {
        if (value != baseValue) {
            baseValue = value;
            dirty();
        }
    }

    /** getModifiers() */
    public Set<AttributeModifier> m_22122_() {
        return Collections.unmodifiableSet(new java.util.LinkedHashSet<>(modifiers.values()));
    }

    /** getModifier(UUID) */
    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); }

    /** addTransientModifier(AttributeModifier); a modifier with the same id is replaced */
    public void m_22125_(AttributeModifier modifier) {
        // Minecraft throws IllegalArgumentException when the id is already present, instead of
        // replacing the old modifier.
        modifiers.put(modifier.m_22209_(), modifier);
        permanent.remove(modifier.m_22209_());
        dirty();
    }

    /** addPermanentModifier(AttributeModifier) */
    public void m_22118_(AttributeModifier modifier) {
        m_22125_(modifier);
        permanent.add(modifier.m_22209_());
    }

    /** removeModifier(AttributeModifier) */
    public void m_22130_(AttributeModifier modifier) { m_22120_(modifier.m_22209_()); }

    /** removeModifier(UUID) */
    public void m_22120_(UUID id) {
        if (modifiers.remove(id) != null) {
            permanent.remove(id);
            dirty();
        }
    }

    /** getValue(): base + ADDITION, then * (1 + sum MULTIPLY_BASE), then * (1 + each MULTIPLY_TOTAL), clamped */
    public double m_22135_() {
        double base = baseValue;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values()) if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }

    private void dirty() {
        if (onDirty != null) onDirty.accept(this);
    }

    @Override
    public String toString() {
        return attribute + "=" + m_22135_() + " (base " + baseValue + ", " + modifiers.size() + " modifiers)";
    }
}
