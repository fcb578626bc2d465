// Stand-in for Minecraft 1.20.1's AttributeModifier: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

import java.util.Objects;
import java.util.UUID;

public class AttributeModifier {
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(String name, double amount, Operation operation) {
        // The id comes from name, amount and operation, so equal arguments give equal modifiers;
        // Minecraft gives this constructor a random UUID instead.
        this(UUID.nameUUIDFromBytes(("modifier:" + name + ":" + amount + ":" + operation).getBytes()), name, amount, operation);
    }

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    /** getId() */
    public UUID m_22209_() { return id; }

    /** getOperation() */
    public Operation m_22217_() { return operation; }

    /** getAmount() */
    public double m_22218_() { return amount; }

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof AttributeModifier other && Objects.equals(id, other.id));
    }

    @Override
    public int hashCode() { return id.hashCode(); }

    @Override
    public String toString() {
        return "AttributeModifier{amount=" + amount + ", operation=" + operation + ", name='" + name + "', id=" + id + "}";
    }

    public static enum Operation {
        ADDITION, MULTIPLY_BASE, MULTIPLY_TOTAL;
    }
}
