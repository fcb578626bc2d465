// Stand-in for Minecraft 1.20.1's FallingBlockEntity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.item;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/** A block that falls, hurts what it lands on (when set to) and is placed back where it lands. */
public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.f_49992_.m_49966_();
    /** time */
    public int f_31942_;
    /** dropItem */
    public boolean f_31943_ = true;
    private boolean hurtEntities;
    private int fallDamageMax = 40;
    private float fallDamagePerDistance;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) {
        super(type, level);
    }

    private FallingBlockEntity(Level level, double x, double y, double z, BlockState state) {
        this(EntityType.f_20450_, level);
        this.blockState = state;
        m_6034_(x, y, z);
        m_20256_(Vec3.f_82478_);
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
    }

    /** fall(level, pos, state): the block leaves the level and becomes a falling entity */
    public static FallingBlockEntity m_201971_(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, state);
        // Always leaves air here; Minecraft leaves the block's fluid, so a waterlogged block
        // leaves water behind.
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        level.m_7967_(entity);
        return entity;
    }

    /** setHurtsEntities(damagePerDistance, max) */
    public void m_149656_(float damagePerDistance, int max) {
        hurtEntities = true;
        fallDamagePerDistance = damagePerDistance;
        fallDamageMax = max;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        ++f_31942_;
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0, -0.04, 0.0));
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20184_().m_82490_(0.98));
        if (m_9236_().m_5776_() || m_213877_()) return;
        if (m_20096_()) {
            BlockPos pos = m_20183_();
            // Places only into air and drops nothing when that fails, so f_31943_ is never read;
            // Minecraft checks the spot can be replaced and the block can survive, and otherwise
            // may drop it as an item.
            if (m_9236_().m_8055_(pos).m_60795_()) m_9236_().m_7731_(pos, blockState, 3);
            m_146870_();
        } else if (f_31942_ > 600) {
            m_146870_();
        }
    }

    @Override
    public boolean m_142535_(float fallDistance, float multiplier, net.minecraft.world.damagesource.DamageSource source) {
        if (!hurtEntities) return false;
        int i = (int) Math.ceil(fallDistance - 1.0F);
        if (i < 0) return false;
        float damage = Math.min((float) Math.floor(i * fallDamagePerDistance), fallDamageMax);
        List<LivingEntity> hit = m_9236_().m_6443_(LivingEntity.class, m_20191_(), e -> e.m_6084_());
        for (LivingEntity e : hit) e.m_6469_(m_269291_().fallingBlock(this), damage);
        return !hit.isEmpty();
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        // The block state is not saved here, unlike Minecraft's BlockState tag.
        tag.m_128405_("Time", f_31942_);
        tag.m_128379_("DropItem", f_31943_);
        tag.m_128379_("HurtEntities", hurtEntities);
        tag.m_128350_("FallHurtAmount", fallDamagePerDistance);
        tag.m_128405_("FallHurtMax", fallDamageMax);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        f_31942_ = tag.m_128451_("Time");
        f_31943_ = tag.m_128471_("DropItem");
        hurtEntities = tag.m_128471_("HurtEntities");
        fallDamagePerDistance = tag.m_128457_("FallHurtAmount");
        fallDamageMax = tag.m_128451_("FallHurtMax");
    }
}
