// Stand-in for Mine Mine no Mi's TeleportComponent: computes a destination along the user's look and moves them there.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class TeleportComponent extends AbilityComponent<IAbility> {
    private boolean stopIfHit = true;
    private boolean blockYGain;
    @Nullable
    private Vec3 destination;
    private float teleportDistance;

    public TeleportComponent(IAbility ability) {
        super(ability);
    }

    public void setStopIfHit(boolean stopIfHit) {
        this.stopIfHit = stopIfHit;
    }

    public void setBlockYGain(boolean blockYGain) {
        this.blockYGain = blockYGain;
    }

    /** Destination up to distance along the look vector, stopped before the first block hit when stopIfHit. */
    public Vec3 calculateDestination(LivingEntity entity, float distance) {
        Vec3 look = entity.m_20154_();
        if (this.blockYGain)
            look = new Vec3(look.f_82479_, Math.min(0, look.f_82480_), look.f_82481_);
        Vec3 start = entity.m_20182_();
        Vec3 end = start.m_82549_(look.m_82490_(distance));
        if (this.stopIfHit) {
            Vec3 eye = entity.m_146892_();
            BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(eye, eye.m_82549_(look.m_82490_(distance)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
            if (hit != null && hit.m_6662_() != HitResult.Type.MISS) {
                double d = Math.max(0, hit.m_82450_().m_82554_(eye) - 1.0);
                end = start.m_82549_(look.m_82490_(d));
            }
        }
        this.destination = end;
        this.teleportDistance = (float) start.m_82554_(end);
        return end;
    }

    public float getTeleportDistance() {
        return this.teleportDistance;
    }

    public void teleport(LivingEntity entity) {
        if (this.destination == null)
            return;
        entity.m_6021_(this.destination.f_82479_, this.destination.f_82480_, this.destination.f_82481_);
        entity.f_19789_ = 0;
        this.destination = null;
    }
}
