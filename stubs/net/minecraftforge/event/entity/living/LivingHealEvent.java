// Stand-in for Forge 47's LivingHealEvent: an entity is about to heal (mutable amount); cancel for no heal.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class LivingHealEvent extends LivingEvent {
    private float amount;

    public LivingHealEvent(LivingEntity entity, float amount) {
        super(entity);
        // No setAmount, unlike Forge.
        this.amount = amount;
    }

    public float getAmount() {
        return amount;
    }
}
