// Stand-in for Mine Mine no Mi's AbilityAttributeModifier: an AttributeModifier that remembers which ability core made it.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class AbilityAttributeModifier extends AttributeModifier {
    private final Supplier<? extends AbilityCore<?>> core;

    public AbilityAttributeModifier(UUID id, Supplier<? extends AbilityCore<?>> core, String name, double amount, AttributeModifier.Operation operation) {
        super(id, name, amount, operation);
        this.core = core;
    }

    public AbilityAttributeModifier(UUID id, AbilityCore<?> core, String name, double amount, AttributeModifier.Operation operation) {
        super(id, name, amount, operation);
        this.core = () -> core;
    }
}
