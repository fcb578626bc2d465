// Stand-in for akumalib's AkumaMotion: pulls and shoves that set an entity's motion (and mark it for the client).
package com.garrezo.akumalib.util;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class AkumaMotion {

    /** Pulls {@code entity} toward {@code target} from where it stands. False when it is already within minDistance. */
    public static boolean pullToward(Entity entity, Vec3 target, PullProfile profile) {
        if (entity == null || target == null)
            return false;
        return pull(entity, entity.m_20182_(), target, profile);
    }

    /** Sets {@code entity}'s motion as a pull from {@code from} to {@code to} (the entity need not stand at {@code from}). */
    public static boolean pull(Entity entity, Vec3 from, Vec3 to, PullProfile profile) {
        if (entity == null || from == null || to == null || profile == null)
            return false;
        Vec3 delta = to.m_82546_(from);
        double distance = delta.m_82553_();
        if (distance < profile.getMinDistance() || distance < 1.0E-6)
            return false;
        double speed = profile.speedAt(distance);
        Vec3 dir = delta.m_82490_(1.0D / distance);
        Vec3 current = entity.m_20184_();
        double px = dir.f_82479_ * speed;
        double pz = dir.f_82481_ * speed;
        double py;
        switch (profile.getVertical()) {
            case REPLACE -> py = profile.getLift();
            case KEEP -> py = current.f_82480_ + profile.getLift();
            default -> py = dir.f_82480_ * speed + profile.getLift();
        }
        Vec3 motion;
        if (profile.getMode() == PullProfile.Mode.ADD) {
            double y = profile.getVertical() == PullProfile.Vertical.FOLLOW ? current.f_82480_ + py : py;
            motion = new Vec3(current.f_82479_ + px, y, current.f_82481_ + pz);
        } else {
            motion = new Vec3(px, py, pz);
        }
        set(entity, motion);
        return true;
    }

    /** Pushes {@code entity} along the horizontal part of {@code direction} at {@code strength}, with {@code up} as vertical motion. */
    public static void shoveAlong(Entity entity, Vec3 direction, double strength, double up) {
        if (entity == null || direction == null)
            return;
        Vec3 flat = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);
        double len = flat.m_82553_();
        if (len < 1.0E-6) {
            set(entity, new Vec3(0.0D, up, 0.0D));
            return;
        }
        set(entity, new Vec3(flat.f_82479_ / len * strength, up, flat.f_82481_ / len * strength));
    }

    private static void set(Entity entity, Vec3 motion) {
        entity.m_20256_(motion);
        entity.f_19864_ = true;
        entity.f_19789_ = 0.0F;
    }
}
