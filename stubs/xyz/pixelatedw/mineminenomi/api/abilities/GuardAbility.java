// Stand-in for Mine Mine no Mi's GuardAbility: a toggled guard stance (continuous) that halves incoming damage.
package xyz.pixelatedw.mineminenomi.api.abilities;

import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;

public abstract class GuardAbility extends Ability {
    protected ContinuousComponent continuousComponent;
    protected DamageTakenComponent damageTakenComponent;

    @SuppressWarnings("rawtypes")
    public GuardAbility(AbilityCore core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this);
        this.damageTakenComponent = new DamageTakenComponent(this).addOnHurtEvent((e, a, source, damage) ->
                this.continuousComponent.isContinuous() ? damage * (1f - this.getDamageReduction()) : damage);
        this.addComponents(this.continuousComponent, this.damageTakenComponent);
        this.continuousComponent.addEndEvent(50, (e, a) -> this.cooldownComponent.startCooldown(e, this.getGuardCooldown()));
        this.addUseEvent((e, a) -> this.continuousComponent.triggerContinuity(e, this.getGuardHoldTime()));
    }

    /** Share of incoming damage removed while guarding. */
    public float getDamageReduction() {
        return 0.5f;
    }

    public float getGuardHoldTime() {
        return -1;
    }

    public float getGuardCooldown() {
        return 40;
    }
}
