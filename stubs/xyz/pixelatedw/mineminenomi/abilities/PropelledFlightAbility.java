// Stand-in for Mine Mine no Mi's PropelledFlightAbility: a passive that, while flight is on, propels its user along its look.
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class PropelledFlightAbility extends PassiveAbility {
    private boolean flying;

    @SuppressWarnings("rawtypes")
    public PropelledFlightAbility(AbilityCore core) {
        super(core);
        this.addDuringPassiveEvent(this::duringPassiveEvent);
    }

    public void enableFlight(LivingEntity entity) {
        this.flying = true;
    }

    public void disableFlight(LivingEntity entity) {
        this.flying = false;
    }

    public boolean isFlying() {
        return this.flying;
    }

    /** Whether flight may run now (subclasses require their form). */
    public Result canFly(LivingEntity entity, IAbility ability) {
        return Result.success();
    }

    public boolean canRenderGauge(Player entity) {
        return true;
    }

    public float getMaxSpeed(LivingEntity entity) {
        return 1.0F;
    }

    protected float getAcceleration(LivingEntity entity) {
        return 0.01F;
    }

    /** How high above the ground the user may rise. */
    protected int getHeightDifference(LivingEntity entity) {
        return 30;
    }

    private void duringPassiveEvent(LivingEntity entity) {
        if (!this.flying || this.canFly(entity, this).isFail())
            return;
        Vec3 motion = entity.m_20184_().m_82549_(entity.m_20154_().m_82490_(this.getAcceleration(entity) * 10.0F));
        double max = this.getMaxSpeed(entity);
        if (motion.m_82553_() > max)
            motion = motion.m_82541_().m_82490_(max);
        int ground = entity.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(entity.m_20185_()), (int) Math.floor(entity.m_20189_()));
        if (entity.m_20186_() - ground > this.getHeightDifference(entity) && motion.f_82480_ > 0.0D)
            motion = new Vec3(motion.f_82479_, 0.0D, motion.f_82481_);
        AbilityHelper.setDeltaMovement(entity, motion, true);
    }
}
