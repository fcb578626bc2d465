// Stand-in for Mine Mine no Mi's HitTriggerEvent: posted when a hit-trigger ability (e.g. a punch) lands.
package xyz.pixelatedw.mineminenomi.api.events;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Event;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;

public class HitTriggerEvent extends Event {
    private final LivingEntity entity;
    private final LivingEntity target;
    private final DamageSource source;
    private final IAbility ability;
    private final HitTriggerComponent.HitResult hitResult;

    public HitTriggerEvent(LivingEntity entity, LivingEntity target, DamageSource source, IAbility ability, HitTriggerComponent.HitResult result) {
        this.entity = entity;
        this.target = target;
        this.source = source;
        this.ability = ability;
        this.hitResult = result;
    }

    public IAbility getAbility() {
        return this.ability;
    }

    public HitTriggerComponent.HitResult getHitResult() {
        return this.hitResult;
    }

    /** Before the hit's damage is final; listeners may add bonus damage. */
    public static class Pre extends HitTriggerEvent {
        private float bonusDamage;

        public Pre(LivingEntity entity, LivingEntity target, DamageSource source, IAbility ability, HitTriggerComponent.HitResult result) {
            super(entity, target, source, ability, result);
        }

        public float getBonusDamage() {
            return this.bonusDamage;
        }

        public void setBonusDamage(float bonusDamage) {
            this.bonusDamage = bonusDamage;
        }
    }
}
