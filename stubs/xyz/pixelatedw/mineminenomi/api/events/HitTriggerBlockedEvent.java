// Stand-in for Mine Mine no Mi's HitTriggerBlockedEvent: posted when a hit-trigger ability's hit was blocked (shield).
package xyz.pixelatedw.mineminenomi.api.events;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HitTriggerBlockedEvent extends Event {
    private final LivingEntity entity;
    private final LivingEntity target;
    private final IAbility ability;

    public HitTriggerBlockedEvent(LivingEntity entity, LivingEntity target, IAbility ability) {
        this.entity = entity;
        this.target = target;
        this.ability = ability;
    }

    public IAbility getAbility() {
        return this.ability;
    }
}
