// Stand-in for Mine Mine no Mi's ContinuousComponent: keeps an ability "on" for a time (or until stopped), with start/tick/end callbacks.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ContinuousComponent extends AbilityComponent<IAbility> {
    private final EventList<IAbilityEvent> startEvents = new EventList<>();
    private final EventList<IAbilityEvent> tickEvents = new EventList<>();
    private final EventList<IAbilityEvent> endEvents = new EventList<>();
    private final boolean parallel;
    private boolean continuous;
    private float continueTime;
    private float threshold = -1;

    public ContinuousComponent(IAbility ability) {
        this(ability, false);
    }

    public ContinuousComponent(IAbility ability, boolean parallel) {
        super(ability);
        this.parallel = parallel;
    }

    public ContinuousComponent addStartEvent(IAbilityEvent e) {
        return this.addStartEvent(DEFAULT_PRIORITY, e);
    }

    public ContinuousComponent addStartEvent(int priority, IAbilityEvent e) {
        this.startEvents.add(priority, e);
        return this;
    }

    public ContinuousComponent addTickEvent(IAbilityEvent e) {
        return this.addTickEvent(DEFAULT_PRIORITY, e);
    }

    public ContinuousComponent addTickEvent(int priority, IAbilityEvent e) {
        this.tickEvents.add(priority, e);
        return this;
    }

    public ContinuousComponent addEndEvent(IAbilityEvent e) {
        return this.addEndEvent(DEFAULT_PRIORITY, e);
    }

    public ContinuousComponent addEndEvent(int priority, IAbilityEvent e) {
        this.endEvents.add(priority, e);
        return this;
    }

    /** Starts with no time limit. */
    public void startContinuity(LivingEntity entity) {
        this.startContinuity(entity, -1);
    }

    /** Starts for threshold ticks (threshold < 0: until stopped). */
    public void startContinuity(LivingEntity entity, float threshold) {
        if (this.continuous)
            return;
        this.continuous = true;
        this.continueTime = 0;
        this.threshold = threshold;
        fire(this.startEvents, entity, this.getAbility());
    }

    public void stopContinuity(LivingEntity entity) {
        if (!this.continuous)
            return;
        this.continuous = false;
        fire(this.endEvents, entity, this.getAbility());
    }

    /** Starts when stopped, stops when running. */
    public void triggerContinuity(LivingEntity entity) {
        this.triggerContinuity(entity, -1);
    }

    public void triggerContinuity(LivingEntity entity, float threshold) {
        if (this.continuous)
            this.stopContinuity(entity);
        else
            this.startContinuity(entity, threshold);
    }

    @Override
    public void tick(LivingEntity entity) {
        if (!this.continuous)
            return;
        this.continueTime++;
        fire(this.tickEvents, entity, this.getAbility());
        if (this.continuous && this.threshold >= 0 && this.continueTime >= this.threshold)
            this.stopContinuity(entity);
    }

    @Override
    public void onRemove(LivingEntity entity) {
        this.stopContinuity(entity);
    }

    public boolean isContinuous() {
        return this.continuous;
    }

    public boolean isParallel() {
        return this.parallel;
    }

    public float getContinueTime() {
        return this.continueTime;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip() {
        return (e, a) -> Component.m_237113_("Duration: until stopped");
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks) {
        return (e, a) -> Component.m_237113_("Duration: " + CooldownComponent.seconds(ticks) + "s");
    }
}
