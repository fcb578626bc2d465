// Stand-in for Mine Mine no Mi's DamageTakenComponent: lets an equipped ability change the damage its owner takes.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

/**
 * Offered every incoming hit of its owner by AbilityEventHandler: attack callbacks on LivingAttackEvent
 * (a result <= 0 cancels the hit, any other becomes its damage), hurt callbacks on LivingHurtEvent (high priority) and damage callbacks
 * on LivingHurtEvent (lowest priority, the final amount); each returns the new amount.
 */
public class DamageTakenComponent extends AbilityComponent<IAbility> {

    @FunctionalInterface
    public interface IOnDamageTaken {
        float onDamage(LivingEntity entity, IAbility ability, DamageSource source, float damage);
    }

    private final EventList<IOnDamageTaken> attackEvents = new EventList<>();
    private final EventList<IOnDamageTaken> hurtEvents = new EventList<>();
    private final EventList<IOnDamageTaken> damageEvents = new EventList<>();

    public DamageTakenComponent(IAbility ability) {
        super(ability);
    }

    public DamageTakenComponent addOnAttackEvent(IOnDamageTaken e) {
        return this.addOnAttackEvent(DEFAULT_PRIORITY, e);
    }

    public DamageTakenComponent addOnAttackEvent(int priority, IOnDamageTaken e) {
        this.attackEvents.add(priority, e);
        return this;
    }

    public DamageTakenComponent addOnHurtEvent(IOnDamageTaken e) {
        return this.addOnHurtEvent(DEFAULT_PRIORITY, e);
    }

    public DamageTakenComponent addOnHurtEvent(int priority, IOnDamageTaken e) {
        this.hurtEvents.add(priority, e);
        return this;
    }

    public DamageTakenComponent addOnDamageEvent(IOnDamageTaken e) {
        return this.addOnDamageEvent(DEFAULT_PRIORITY, e);
    }

    public DamageTakenComponent addOnDamageEvent(int priority, IOnDamageTaken e) {
        this.damageEvents.add(priority, e);
        return this;
    }

    public float onAttack(LivingEntity entity, DamageSource source, float damage) {
        return run(this.attackEvents, entity, source, damage);
    }

    public float onHurt(LivingEntity entity, DamageSource source, float damage) {
        return run(this.hurtEvents, entity, source, damage);
    }

    public float onDamage(LivingEntity entity, DamageSource source, float damage) {
        return run(this.damageEvents, entity, source, damage);
    }

    private float run(EventList<IOnDamageTaken> list, LivingEntity entity, DamageSource source, float damage) {
        for (IOnDamageTaken e : list.snapshot())
            damage = e.onDamage(entity, this.getAbility(), source, damage);
        return damage;
    }
}
