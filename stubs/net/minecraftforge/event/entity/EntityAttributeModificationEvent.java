// Stand-in for Forge 47's EntityAttributeModificationEvent: mods add attributes (with base values) to entity types (mod bus).
package net.minecraftforge.event.entity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> additions;
    private final List<EntityType<? extends LivingEntity>> types;

    /** additions: written to; types: the entity types that have attributes. */
    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, Map<Attribute, Double>> additions,
                                            List<EntityType<? extends LivingEntity>> types) {
        this.additions = additions;
        this.types = new ArrayList<>(types);
    }

    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute, double value) {
        additions.computeIfAbsent(entityType, t -> new LinkedHashMap<>()).put(attribute, value);
    }

    /** Adds the attribute at its default value. */
    public void add(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        add(entityType, attribute, attribute.m_22082_());
    }

    public boolean has(EntityType<? extends LivingEntity> entityType, Attribute attribute) {
        // Only checks attributes added through this event; Forge's has also answers true for the
        // type's default attributes.
        Map<Attribute, Double> m = additions.get(entityType);
        return m != null && m.containsKey(attribute);
    }

    public List<EntityType<? extends LivingEntity>> getTypes() {
        return List.copyOf(types);
    }
}
