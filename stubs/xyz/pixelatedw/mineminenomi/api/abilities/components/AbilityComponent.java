// Stand-in for Mine Mine no Mi's AbilityComponent: a piece of ability behaviour ticked with its ability.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public abstract class AbilityComponent<A extends IAbility> {

    /** Callback shape shared by the components' start/tick/end events. */
    @FunctionalInterface
    public interface IAbilityEvent {
        void run(LivingEntity entity, IAbility ability);
    }

    /** Callbacks ordered by priority (lower first, default 100), then by insertion. */
    public static final class EventList<T> {
        private final List<Object[]> entries = new ArrayList<>();

        public void add(int priority, T callback) {
            int i = 0;
            while (i < this.entries.size() && (int) this.entries.get(i)[0] <= priority)
                i++;
            this.entries.add(i, new Object[] {priority, callback});
        }

        @SuppressWarnings("unchecked")
        public List<T> snapshot() {
            List<T> out = new ArrayList<>();
            for (Object[] e : this.entries)
                out.add((T) e[1]);
            return out;
        }
    }

    protected static final int DEFAULT_PRIORITY = 100;

    private final A ability;

    protected AbilityComponent(A ability) {
        this.ability = ability;
    }

    public A getAbility() {
        return this.ability;
    }

    /** Called every tick of the owning ability. */
    public void tick(LivingEntity entity) {
    }

    /** Called when the owning ability is removed from the entity. */
    public void onRemove(LivingEntity entity) {
    }

    protected static void fire(EventList<IAbilityEvent> events, LivingEntity entity, IAbility ability) {
        for (IAbilityEvent e : events.snapshot())
            e.run(entity, ability);
    }
}
