// Stand-in for Mine Mine no Mi's DisableComponent: blocks an ability for a time (or until re-enabled).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class DisableComponent extends AbilityComponent<IAbility> {
    private final EventList<IAbilityEvent> startEvents = new EventList<>();
    private final EventList<IAbilityEvent> endEvents = new EventList<>();
    private boolean disabled;
    private float disableTime;

    public DisableComponent(IAbility ability) {
        super(ability);
    }

    public DisableComponent addStartEvent(IAbilityEvent e) {
        this.startEvents.add(DEFAULT_PRIORITY, e);
        return this;
    }

    /** Disables for ticks (ticks < 0: until stopDisable). Running continuous/charge components are stopped. */
    public void startDisable(LivingEntity entity, float ticks) {
        boolean was = this.disabled;
        this.disabled = true;
        this.disableTime = ticks < 0 ? -1 : Math.max(ticks, was && this.disableTime >= 0 ? this.disableTime : 0);
        if (was && ticks < 0)
            this.disableTime = -1;
        if (!was) {
            if (this.getAbility() instanceof xyz.pixelatedw.mineminenomi.api.abilities.Ability a) {
                for (AbilityComponent<?> c : a.getComponents()) {
                    if (c instanceof ContinuousComponent cc)
                        cc.stopContinuity(entity);
                    else if (c instanceof ChargeComponent ch)
                        ch.stopCharging(entity);
                }
            }
            fire(this.startEvents, entity, this.getAbility());
        }
    }

    public void stopDisable(LivingEntity entity) {
        if (!this.disabled)
            return;
        this.disabled = false;
        this.disableTime = 0;
        fire(this.endEvents, entity, this.getAbility());
    }

    @Override
    public void tick(LivingEntity entity) {
        if (this.disabled && this.disableTime > 0) {
            this.disableTime--;
            if (this.disableTime <= 0)
                this.stopDisable(entity);
        }
    }

    public boolean isDisabled() {
        return this.disabled;
    }

    public boolean isInfinite() {
        return this.disabled && this.disableTime < 0;
    }

    /** Ticks left (negative when infinite). */
    public float getDisableTime() {
        return this.disableTime;
    }
}
