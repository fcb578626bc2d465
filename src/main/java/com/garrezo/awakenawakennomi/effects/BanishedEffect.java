/*
 * Moves an entity through two phases: rising first, then falling once markTeleportComplete is
 * called. The phase is read from the amplifier or from a per-entity teleportDone flag. A
 * per-entity grace counter, reset on each application and on each phase change, delays the check
 * that ends the effect. Each tick raises the velocity's f_82480_ component to at least the rise
 * speed while rising, or holds it at no less than minus the fall cap while falling. Once falling
 * and m_20096_ is true, the effect removes itself.
 */
package com.garrezo.awakenawakennomi.effects;

import java.util.WeakHashMap;

import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.effects.BaseEffect;

public class BanishedEffect extends BaseEffect {

    private static final double MAX_FALL_SPEED = 0.35;
    private static final double HOVER_RISE_SPEED = 0.1;
    private static final int GRACE_TICKS = 5;
    private static final int FALLING = 1;  // amplifier after teleport

    /**
     * Weak keys let entries disappear along with the entity; m_6386_ also clears both maps
     * explicitly.
     */
    private final WeakHashMap<LivingEntity, Integer> graceTicks = new WeakHashMap<>();
    private final WeakHashMap<LivingEntity, Boolean> teleportDone = new WeakHashMap<>();

    public BanishedEffect() {
        super(MobEffectCategory.HARMFUL, 0x5555AA);
    }

    /**
     * Transitions from ASCENDING to FALLING after the teleport completes.
     */
    public void markTeleportComplete(LivingEntity entity) {
        // The instance swap runs only where m_5776_ is false, while the flag and grace reset below
        // run on both sides.
        if (!entity.m_9236_().m_5776_()) {
            MobEffectInstance current = entity.m_21124_(this);
            if (current != null && current.m_19564_() < FALLING) {
                entity.m_21195_(this);
                // Re-adding keeps the old remaining duration and the old instance's two flags but
                // sets the amplifier to FALLING, so the amplifier also records the phase.
                entity.m_7292_(new MobEffectInstance(this, current.m_19557_(), FALLING, current.m_19571_(), current.m_19572_()));
            }
        }
        teleportDone.put(entity, true);
        graceTicks.put(entity, GRACE_TICKS);
    }

    @Override
    public void m_6385_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        super.m_6385_(entity, attributeMap, amplifier);
        graceTicks.put(entity, GRACE_TICKS);
        teleportDone.remove(entity);
    }

    @Override
    public void m_6386_(LivingEntity entity, AttributeMap attributeMap, int amplifier) {
        this.graceTicks.remove(entity);
        this.teleportDone.remove(entity);
        entity.f_19794_ = false;
        super.m_6386_(entity, attributeMap, amplifier);
    }

    @Override
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Either source is enough: an amplifier of at least 1, or the flag set by
        // markTeleportComplete.
        boolean done = amplifier >= FALLING || Boolean.TRUE.equals(teleportDone.get(entity));
        Integer grace = this.graceTicks.get(entity);
        // With a grace of 5, the counter goes 5, 4, 3, 2, 1 over five ticks, and the sixth tick is
        // the first on which the effect can end.
        if (grace != null && grace > 0) {
            this.graceTicks.put(entity, grace - 1);
        } else if (!entity.m_9236_().m_5776_() && done && entity.m_20096_()) {
            entity.m_21195_(this);
            return;
        }

        Vec3 vel = entity.m_20184_();
        if (!done) {
            if (vel.f_82480_ < HOVER_RISE_SPEED) {
                entity.m_20334_(vel.f_82479_, HOVER_RISE_SPEED, vel.f_82481_);
                vel = entity.m_20184_();
            }
        } else if (vel.f_82480_ < -MAX_FALL_SPEED) {
            entity.m_20334_(vel.f_82479_, -MAX_FALL_SPEED, vel.f_82481_);
            vel = entity.m_20184_();
        }

        // f_19794_ is true only while f_82480_ is positive; m_6386_ sets it back to false when the
        // effect ends.
        entity.f_19794_ = vel.f_82480_ > 0;
        entity.f_19789_ = 0;
    }

    @Override
    public boolean m_6584_(int duration, int amplifier) {
        return true;
    }
}
