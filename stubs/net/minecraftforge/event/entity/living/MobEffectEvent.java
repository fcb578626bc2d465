// Stand-in for Forge 47's MobEffectEvent (+Remove, +Applicable, +Added, +Expired): effect lifecycle on a living entity.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.HasResult;

public abstract class MobEffectEvent extends LivingEvent {
    protected final MobEffectInstance effectInstance;

    public MobEffectEvent(LivingEntity living, MobEffectInstance effectInstance) {
        super(living);
        this.effectInstance = effectInstance;
    }

    public MobEffectInstance getEffectInstance() {
        return effectInstance;
    }

    /** An effect is being removed (not expired); cancel to keep it. */
    @Cancelable
    public static class Remove extends MobEffectEvent {
        private final MobEffect effect;

        public Remove(LivingEntity living, MobEffect effect) {
            super(living, living.m_21124_(effect));
            this.effect = effect;
        }

        public Remove(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
            this.effect = effectInstance.m_19544_();
        }

        public MobEffect getEffect() {
            return effect;
        }
    }

    /** Whether an effect may be applied: DENY refuses it, ALLOW forces it, DEFAULT leaves it to the game. */
    @HasResult
    public static class Applicable extends MobEffectEvent {
        public Applicable(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
        }
    }

    /** An effect was added or replaced an older instance (old may be null). */
    public static class Added extends MobEffectEvent {
        private final MobEffectInstance oldEffectInstance;
        private final Entity source;

        public Added(LivingEntity living, MobEffectInstance oldEffectInstance, MobEffectInstance newEffectInstance, Entity source) {
            super(living, newEffectInstance);
            this.oldEffectInstance = oldEffectInstance;
            this.source = source;
        }

        public MobEffectInstance getOldEffectInstance() {
            return oldEffectInstance;
        }

        public Entity getEffectSource() {
            return source;
        }
    }

    /** An effect ran out. */
    public static class Expired extends MobEffectEvent {
        public Expired(LivingEntity living, MobEffectInstance effectInstance) {
            super(living, effectInstance);
        }
    }
}
