// Stand-in for Mine Mine no Mi's WallAbility: raises a wall of blocks in front of the user while continuous.
package xyz.pixelatedw.mineminenomi.api.abilities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.components.BlockTrackerComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/**
 * Use raises a getLength x getHeight x getThickness wall of getWallBlock two blocks in front of the user
 * (tracked in blockTrackerComponent) and keeps it for getHoldTime ticks; when the continuity ends the
 * placed blocks are removed (unless stopAfterUse, where the wall stays and the ability ends at once).
 */
public abstract class WallAbility extends Ability {
    protected ContinuousComponent continuousComponent;
    protected BlockTrackerComponent blockTrackerComponent;

    @SuppressWarnings("rawtypes")
    public WallAbility(AbilityCore core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this);
        this.blockTrackerComponent = new BlockTrackerComponent(this);
        this.addComponents(this.continuousComponent, this.blockTrackerComponent);
        this.continuousComponent.addStartEvent(50, this::raiseWall);
        this.continuousComponent.addEndEvent(50, this::lowerWall);
        this.addUseEvent(this::useWall);
    }

    private void useWall(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, this.getHoldTime());
    }

    private void raiseWall(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        if (level.m_5776_())
            return;
        this.blockTrackerComponent.clearPositions();
        Vec3 look = entity.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        flat = flat.m_82556_() < 1.0E-4 ? new Vec3(0, 0, 1) : flat.m_82541_();
        Vec3 side = new Vec3(-flat.f_82481_, 0, flat.f_82479_);
        Vec3 base = entity.m_20182_().m_82549_(flat.m_82490_(2.0));
        int length = this.getLength();
        BlockState wall = this.getWallBlock();
        for (int t = 0; t < this.getThickness(); t++) {
            for (int w = -length / 2; w < length - length / 2; w++) {
                Vec3 col = base.m_82549_(flat.m_82490_(t)).m_82549_(side.m_82490_(w));
                for (int h = 0; h < this.getHeight(); h++) {
                    BlockPos pos = BlockPos.m_274561_(col.f_82479_, col.f_82480_ + h, col.f_82481_);
                    if (NuWorld.setBlockState(entity, pos, wall, 3, this.getGriefingRule()))
                        this.blockTrackerComponent.addBlockPos(pos);
                }
            }
        }
        if (this.stopAfterUse())
            this.continuousComponent.stopContinuity(entity);
    }

    private void lowerWall(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        if (!this.stopAfterUse() && !level.m_5776_()) {
            BlockState wall = this.getWallBlock();
            for (BlockPos pos : this.blockTrackerComponent.getPositions()) {
                if (level.m_8055_(pos).m_60713_(wall.m_60734_()))
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
            }
            this.blockTrackerComponent.clearPositions();
        }
        this.cooldownComponent.startCooldown(entity, this.getCooldown());
    }

    /** Cooldown started when the wall ends (subclasses usually start their own in an end event). */
    protected float getCooldown() {
        return 100;
    }

    public int getHoldTime() {
        return 100;
    }

    public int getThickness() {
        return 1;
    }

    public int getHeight() {
        return 3;
    }

    public int getLength() {
        return 5;
    }

    public BlockState getWallBlock() {
        return Blocks.f_50652_.m_49966_();
    }

    public BlockProtectionRule getGriefingRule() {
        return DefaultProtectionRules.AIR_FOLIAGE;
    }

    public boolean stopAfterUse() {
        return false;
    }
}
