// Stand-in for Mine Mine no Mi's AbilityUseEvent: posted on MinecraftForge.EVENT_BUS around an ability use.
package xyz.pixelatedw.mineminenomi.api.events.ability;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AbilityUseEvent extends Event {
    private final LivingEntity entity;
    private final IAbility ability;

    public AbilityUseEvent(LivingEntity entity, IAbility ability) {
        this.entity = entity;
        this.ability = ability;
    }

    public LivingEntity getEntity() {
        return this.entity;
    }

    public IAbility getAbility() {
        return this.ability;
    }

    /** Before the use events run; cancelling it stops the use. */
    @Cancelable
    public static class Pre extends AbilityUseEvent {
        public Pre(LivingEntity entity, IAbility ability) {
            super(entity, ability);
        }
    }

    /** After a successful use. */
    public static class Post extends AbilityUseEvent {
        public Post(LivingEntity entity, IAbility ability) {
            super(entity, ability);
        }
    }
}
