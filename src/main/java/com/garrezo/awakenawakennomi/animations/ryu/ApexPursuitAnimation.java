/*
 * Animates the head and jaw parts of an `AllosaurusWalkModel` in one of two modes fixed at
 * construction. Both modes use the same clock: `getTime()` plus the fractional part of
 * `ageInTicks`. `CHASE` eases toward a lunging, open-jaw pose and holds it with a small jaw
 * wobble. `BITE` runs three timed phases from the chase pose to a closed-jaw strike and back to
 * `BASE_UPPER`/`BASE_LOWER`. Head pitch is adjusted relative to its current value, while the two
 * jaw parts are set absolutely.
 */
package com.garrezo.awakenawakennomi.animations.ryu;

import com.garrezo.akumalib.api.animations.Animation;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.AllosaurusWalkModel;

/**
 * Allosaurus fej- és állkapocs-animáció: CHASE módban a fej előrelendül és az
 * állkapocs kinyílik; BITE módban lecsap, tart, majd visszaáll alapállásba.
 */
public class ApexPursuitAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /**
     * Chooses which branch of `angles` runs; the mode is set once per instance.
     */
    public enum Mode { CHASE, BITE }

    // --- Alap- és chase pozíció ---
    private static final float BASE_UPPER = 0.1309f;
    /**
     * Rest rotation for `lowerHead`. The chase start point and the bite's recovery end point both
     * use it.
     */
    private static final float BASE_LOWER = 0.2182f;
    /**
     * `CHASE` reaches its full pose after this much animation time.
     */
    private static final float CHASE_EASE_TICKS = 6.0f;
    private static final float CHASE_HEAD = 0.2f;
    private static final float CHASE_UPPER = -0.02f;
    /**
     * Open-jaw target for `lowerHead`. `BITE` starts its close from here, so the two modes join
     * without a jump.
     */
    private static final float CHASE_LOWER = 0.78f;

    // --- Bite (harapás) ---
    /** Lecsap-fázis hossza ticks-ben. */
    private static final float BITE_DOWN = 3.0f;
    /**
     * Time spent at the full bite pose before recovery. With `BITE_DOWN` this puts recovery at
     * t≥5.
     */
    private static final float BITE_HOLD = 2.0f;
    private static final float BITE_BACK = 5.0f;
    private static final float BITE_HEAD = 0.35f;
    private static final float BITE_UPPER = 0.55f;
    private static final float BITE_LOWER = 0.05f;

    /**
     * Final, so switching modes needs a separate instance.
     */
    private final Mode mode;

    public ApexPursuitAnimation(AnimationId<ApexPursuitAnimation> animId, Mode mode) {
        super(animId);
        this.mode = mode;
        setAnimationAngles(this::angles);
    }

    private void angles(LivingEntity entity, EntityModel<LivingEntity> model, float limbSwing,
                        float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Other model types are skipped untouched.
        if (!(model instanceof AllosaurusWalkModel<LivingEntity> walk)) return;

        ModelPart head = walk.m_5585_();
        // The parts are looked up by name on each call; `upperHead` must be a child of the head
        // and `lowerHead` a child of `upperHead`.
        ModelPart upper = head.m_171324_("upperHead");
        ModelPart lower = upper.m_171324_("lowerHead");
        float t = this.getTime() + (ageInTicks - net.minecraft.util.Mth.m_14143_(ageInTicks));

        if (this.mode == Mode.CHASE) {
            // Quadratic ease-out: at t=3, w=0.5 becomes 1-0.25=0.75. At t≥6 the clamp holds w at
            // 1.
            float w = net.minecraft.util.Mth.m_14036_(t / CHASE_EASE_TICKS, 0.0f, 1.0f);
            w = 1.0f - (1.0f - w) * (1.0f - w);
            // Uses raw `ageInTicks` for the wobble phase and scales it by `w`, so the wobble fades
            // in with the lunge.
            float snap = Mth.m_14031_(ageInTicks * 0.9f) * 0.06f * w;
            // The target is the current pitch plus `CHASE_HEAD`, so the head offset stacks on
            // whatever pitch was already set.
            head.f_104203_ = net.minecraft.util.Mth.m_14179_(w, head.f_104203_, head.f_104203_ + CHASE_HEAD);
            upper.f_104203_ = net.minecraft.util.Mth.m_14179_(w, BASE_UPPER, CHASE_UPPER);
            lower.f_104203_ = net.minecraft.util.Mth.m_14179_(w, BASE_LOWER, CHASE_LOWER) + snap;
            return;
        }

        // --- Bite: lecsap — tart — visszaáll az alappozícióba ---
        float headFrom = CHASE_HEAD;
        // Bite phases by t: below 3 strike, 3 up to 5 hold, 5 onward recover. The strike starts
        // from the `CHASE` end values, so it is meant to follow a chase.
        if (t < BITE_DOWN) {
            float p = t / BITE_DOWN;
            float w = p * p;
            // `+=` adds an offset that moves from `CHASE_HEAD` to `BITE_HEAD` on top of the head's
            // existing pitch, rather than replacing it.
            head.f_104203_ += net.minecraft.util.Mth.m_14179_(w, headFrom, BITE_HEAD);
            upper.f_104203_ = net.minecraft.util.Mth.m_14179_(w, CHASE_UPPER, BITE_UPPER);
            lower.f_104203_ = net.minecraft.util.Mth.m_14179_(w, CHASE_LOWER, BITE_LOWER);
        } else if (t < BITE_DOWN + BITE_HOLD) {
            head.f_104203_ += BITE_HEAD;
            upper.f_104203_ = BITE_UPPER;
            lower.f_104203_ = BITE_LOWER;
        } else {
            // Recovery progress is clamped, so from t=10 the jaws stay at the base pose and the
            // added head offset is 0.
            float p = net.minecraft.util.Mth.m_14036_((t - BITE_DOWN - BITE_HOLD) / BITE_BACK, 0.0f, 1.0f);
            // Smoothstep: p=0.5 gives 0.5, and its slope is 0 at both ends, so recovery starts and
            // stops gently.
            float w = p * p * (3.0f - 2.0f * p);
            head.f_104203_ += net.minecraft.util.Mth.m_14179_(w, BITE_HEAD, 0.0f);
            upper.f_104203_ = net.minecraft.util.Mth.m_14179_(w, BITE_UPPER, BASE_UPPER);
            lower.f_104203_ = net.minecraft.util.Mth.m_14179_(w, BITE_LOWER, BASE_LOWER);
        }
    }
}
