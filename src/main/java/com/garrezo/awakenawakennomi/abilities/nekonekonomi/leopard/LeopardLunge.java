package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.PullProfile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * A leopard's pounce: throws the user at a target with {@link AkumaMotion#pullToward} and, while the user is in the
 * air, keeps its horizontal flight pointed at the target (which may move). {@link #arrived} tells when the jaws reach.
 */
public class LeopardLunge {

    /** Launches {@code user} at {@code target} with {@code profile}. */
    public void launch(LivingEntity user, LivingEntity target, PullProfile profile) {
        AkumaMotion.pullToward(user, target.m_20182_(), profile);
    }

    /**
     * True once {@code target} is within {@code reach} blocks of the user's body. Until then, while airborne, the
     * user's horizontal motion is turned toward the target (same speed).
     */
    public boolean arrived(LivingEntity user, LivingEntity target, double reach) {
        if (user.m_20191_().m_82400_(reach).m_82381_(target.m_20191_()))
            return true;
        if (!user.m_20096_()) {
            Vec3 motion = user.m_20184_();
            double speed = Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_);
            Vec3 to = new Vec3(target.m_20185_() - user.m_20185_(), 0.0D, target.m_20189_() - user.m_20189_());
            if (speed > 1.0E-3D && to.m_82556_() > 1.0E-4D) {
                Vec3 steer = to.m_82541_().m_82490_(speed);
                AbilityHelper.setDeltaMovement(user, steer.f_82479_, motion.f_82480_, steer.f_82481_);
            }
        }
        return false;
    }
}
