package com.garrezo.awakenawakennomi.effects.sliding;

import com.garrezo.awakenawakennomi.util.EffectsHelper;
import com.garrezo.awakenawakennomi.abilities.subesubenomi.SubeHelper;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;

/**
 * Sliding effect that lowers friction, halves attack damage and removes
 * knockback resistance. When an affected entity moving fast enough hits a
 * wall or another affected entity, it takes impact damage scaled by its
 * horizontal speed; the other entity is hit as well.
 */
public class SmoothWorldSlidingEffect extends SlidingEffect {

    private static final double FRICTION_MODIFIER = 0.9;

    /** Impact damage range, from the minimum impact speed up to full impact speed. */
    public static final float MIN_IMPACT_DAMAGE = 8.0F;
    public static final float MAX_IMPACT_DAMAGE = 25.0F;

    /** Per-tick horizontal speed needed for an impact. */
    private static final double IMPACT_SPEED = 0.35;
    /** Per-tick speed at which impact damage maxes out. */
    private static final double FULL_IMPACT_SPEED = 0.9;
    /** Larger per-tick displacements are teleports, not motion. */
    private static final double TELEPORT_SPEED = 3.0;
    /** Ticks between two impacts of the same entity. */
    private static final int IMPACT_COOLDOWN = 20;

    /** Per-entity position, speed and last impact time. */
    private static final Map<LivingEntity, Motion> MOTION = Collections.synchronizedMap(new WeakHashMap<>());

    public SmoothWorldSlidingEffect() {
        // A speed modifier of 0 and false step height skip those modifiers, so only friction and
        // the jump modifier come from the base class.
        super(MobEffectCategory.HARMFUL, SubeHelper.SPHERE_COLOR.getRGB(), FRICTION_MODIFIER, 0, false, true);

        // halved attack damage
        this.m_19472_(Attributes.f_22281_, "0b8d3f6e-5a21-4c7b-9e04-7d1f2a6c8b35", -0.5, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // no knockback resistance
        this.m_19472_(Attributes.f_22278_, "c3e71a92-4f0d-4b58-a6e2-91d5b8c07f14", -1.0, AttributeModifier.Operation.ADDITION);
    }

    /**
     * Returning true runs the tick logic on every tick.
     */
    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // impacts are only handled on the server
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // On first sight an entity's current position is stored, so its first measured speed is 0.
        Motion motion = MOTION.computeIfAbsent(entity, e -> new Motion(e.m_20185_(), e.m_20189_()));

        double speed = Math.hypot(entity.m_20185_() - motion.x, entity.m_20189_() - motion.z);
        // A move of over 3 blocks in one tick counts as no motion, so a teleport never reads as a
        // fast impact.
        if (speed > TELEPORT_SPEED)
            speed = 0;
        // The previous tick's speed is used because the collision has already stopped the entity
        // on this tick.
        double previous = motion.speed;
        motion.x = entity.m_20185_();
        motion.z = entity.m_20189_();
        motion.speed = speed;

        // Each entity has a 20-tick cooldown. lastImpact starts very low, so the first check
        // always passes.
        if (previous < IMPACT_SPEED || level.m_46467_() - motion.lastImpact < IMPACT_COOLDOWN)
            return;

        // a horizontal collision is an impact; otherwise another sliding entity must be within reach
        LivingEntity other = null;
        if (!entity.f_19862_)
        {
            // Only another living entity with this same effect within 0.2 blocks counts, and only
            // the first one found is hit.
            other = level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(0.2),
                            candidate -> candidate != entity && candidate.m_6084_() && candidate.m_21023_((MobEffect) AwakenEffects.SMOOTH_WORLD_SLIDING.get()))
                    .stream().findFirst().orElse(null);
            if (other == null)
                return;
        }

        // damage scales with the speed before the impact
        float scale = (float) Mth.m_14008_((previous - IMPACT_SPEED) / (FULL_IMPACT_SPEED - IMPACT_SPEED), 0, 1);
        float damage = Mth.m_14179_(scale, MIN_IMPACT_DAMAGE, MAX_IMPACT_DAMAGE);

        motion.lastImpact = level.m_46467_();
        slam(level, entity, damage);
        // the entity that was hit takes the same damage
        if (other != null)
        {
            // The other entity's cooldown is stamped too, so its own tick does not count the same
            // collision again.
            MOTION.computeIfAbsent(other, e -> new Motion(e.m_20185_(), e.m_20189_())).lastImpact = level.m_46467_();
            slam(level, other, damage);
        }
    }

    private static void slam(ServerLevel level, LivingEntity target, float damage)
    {
        if (EffectsHelper.isInvulnerable(target))
            return;

        // Cleared so this hit lands even right after other damage.
        target.f_19802_ = 0;
        target.m_6469_(target.m_269291_().m_269515_(), damage);
        level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 10, 0.3, 0.4, 0.3, 0.2);
        // Pitch varies randomly between 0.9 and 1.1.
        level.m_5594_(null, target.m_20183_(), (SoundEvent) AwakenSounds.SMOOTH_WORLD_IMPACT.get(), SoundSource.PLAYERS, 1.2F, 0.9F + target.m_217043_().m_188501_() * 0.2F);
    }

    private static final class Motion {
        private double x;
        private double z;
        private double speed;
        /**
         * Half of Long.MIN_VALUE, so game time minus it cannot overflow into a negative value.
         */
        private long lastImpact = Long.MIN_VALUE / 2;

        private Motion(double x, double z) {
            this.x = x;
            this.z = z;
        }
    }
}
