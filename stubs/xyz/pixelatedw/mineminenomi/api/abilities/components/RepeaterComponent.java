// Stand-in for Mine Mine no Mi's RepeaterComponent: fires a trigger callback N times, one every interval ticks.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class RepeaterComponent extends AbilityComponent<IAbility> {
    private final EventList<IAbilityEvent> triggerEvents = new EventList<>();
    private final EventList<IAbilityEvent> stopEvents = new EventList<>();
    private boolean running;
    private int triggersLeft;
    private int interval;
    private int countdown;
    private int triggered;

    public RepeaterComponent(IAbility ability) {
        super(ability);
    }

    public RepeaterComponent addTriggerEvent(IAbilityEvent e) {
        this.triggerEvents.add(DEFAULT_PRIORITY, e);
        return this;
    }

    public RepeaterComponent addStopEvent(IAbilityEvent e) {
        this.stopEvents.add(DEFAULT_PRIORITY, e);
        return this;
    }

    /** Triggers now, then every interval ticks, maxTriggers times in total. */
    public void start(LivingEntity entity, int maxTriggers, int interval) {
        this.running = true;
        this.triggersLeft = maxTriggers;
        this.interval = Math.max(1, interval);
        this.countdown = 0;
        this.triggered = 0;
    }

    public void stop(LivingEntity entity) {
        if (!this.running)
            return;
        this.running = false;
        fire(this.stopEvents, entity, this.getAbility());
    }

    @Override
    public void tick(LivingEntity entity) {
        if (!this.running)
            return;
        if (this.countdown <= 0) {
            this.countdown = this.interval;
            this.triggersLeft--;
            this.triggered++;
            fire(this.triggerEvents, entity, this.getAbility());
            if (this.running && this.triggersLeft <= 0)
                this.stop(entity);
        }
        this.countdown--;
    }

    @Override
    public void onRemove(LivingEntity entity) {
        this.running = false;
    }
}
