// Stand-in for Mine Mine no Mi's ChargeComponent: a charge that runs for a given time, with start/tick/end callbacks.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ChargeComponent extends AbilityComponent<IAbility> {
    private final EventList<IAbilityEvent> startEvents = new EventList<>();
    private final EventList<IAbilityEvent> tickEvents = new EventList<>();
    private final EventList<IAbilityEvent> endEvents = new EventList<>();
    private boolean charging;
    private float chargeTime;
    private float maxChargeTime;

    public ChargeComponent(IAbility ability) {
        super(ability);
    }

    public ChargeComponent addStartEvent(IAbilityEvent e) {
        return this.addStartEvent(DEFAULT_PRIORITY, e);
    }

    public ChargeComponent addStartEvent(int priority, IAbilityEvent e) {
        this.startEvents.add(priority, e);
        return this;
    }

    public ChargeComponent addTickEvent(IAbilityEvent e) {
        return this.addTickEvent(DEFAULT_PRIORITY, e);
    }

    public ChargeComponent addTickEvent(int priority, IAbilityEvent e) {
        this.tickEvents.add(priority, e);
        return this;
    }

    public ChargeComponent addEndEvent(IAbilityEvent e) {
        return this.addEndEvent(DEFAULT_PRIORITY, e);
    }

    public ChargeComponent addEndEvent(int priority, IAbilityEvent e) {
        this.endEvents.add(priority, e);
        return this;
    }

    public void startCharging(LivingEntity entity, float ticks) {
        if (this.charging)
            return;
        this.charging = true;
        this.chargeTime = 0;
        this.maxChargeTime = ticks;
        fire(this.startEvents, entity, this.getAbility());
    }

    /** Ends the charge now; the end callbacks run. */
    public void stopCharging(LivingEntity entity) {
        if (!this.charging)
            return;
        this.charging = false;
        fire(this.endEvents, entity, this.getAbility());
    }

    @Override
    public void tick(LivingEntity entity) {
        if (!this.charging)
            return;
        this.chargeTime++;
        fire(this.tickEvents, entity, this.getAbility());
        if (this.charging && this.chargeTime >= this.maxChargeTime)
            this.stopCharging(entity);
    }

    @Override
    public void onRemove(LivingEntity entity) {
        this.charging = false;
    }

    public boolean isCharging() {
        return this.charging;
    }

    /** Ticks charged so far. */
    public float getChargeTime() {
        return this.chargeTime;
    }

    public float getMaxChargeTime() {
        return this.maxChargeTime;
    }

    public float getChargePercentage() {
        return this.maxChargeTime <= 0 ? 1f : this.chargeTime / this.maxChargeTime;
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float ticks) {
        return (e, a) -> Component.m_237113_("Charge Time: " + CooldownComponent.seconds(ticks) + "s");
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip(float min, float max) {
        return (e, a) -> Component.m_237113_("Charge Time: " + CooldownComponent.seconds(min) + "s - " + CooldownComponent.seconds(max) + "s");
    }
}
