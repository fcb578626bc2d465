// Stand-in for Minecraft 1.20.1's Explosion: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * An explosion, worked out like the game does: explode() casts rays that lose power in resistant blocks
 * (collecting the blocks to blow) and hurts and pushes the entities in range; finalizeExplosion(...) then
 * breaks the collected blocks (onBlockExploded, drops when canDropFromExplosion) and may set fire.
 */
public class Explosion {
    public enum BlockInteraction {
        KEEP, DESTROY, DESTROY_WITH_DECAY;
    }

    private final Level level;
    @Nullable private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    @Nullable private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();
    private final Map<Player, Vec3> hitPlayers = new HashMap<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this(level, source, null, x, y, z, radius, fire, interaction);
    }

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, List<BlockPos> toBlow) {
        this(level, source, x, y, z, radius, false, BlockInteraction.DESTROY);
        this.toBlow.addAll(toBlow);
    }

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, double x, double y, double z,
                     float radius, boolean fire, BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = interaction;
    }

    /** explode(): collects the blocks to blow and damages/pushes entities in range */
    public void m_46061_() {
        level.explosions.add(this);
        Set<BlockPos> set = new LinkedHashSet<>();
        for (int j = 0; j < 16; ++j) for (int k = 0; k < 16; ++k) for (int l = 0; l < 16; ++l) {
            if (j != 0 && j != 15 && k != 0 && k != 15 && l != 0 && l != 15) continue;
            double dx = j / 15.0 * 2.0 - 1.0, dy = k / 15.0 * 2.0 - 1.0, dz = l / 15.0 * 2.0 - 1.0;
            double len = Math.sqrt(dx * dx + dy * dy + dz * dz);
            dx /= len; dy /= len; dz /= len;
            float power = radius * (0.7F + level.f_46441_.m_188501_() * 0.6F);
            double px = x, py = y, pz = z;
            for (; power > 0.0F; power -= 0.22500001F) {
                BlockPos pos = BlockPos.m_274561_(px, py, pz);
                if (level.m_151570_(pos)) break;
                BlockState state = level.m_8055_(pos);
                if (!state.m_60795_() || !state.m_60819_().m_76178_()) {
                    float resistance = state.getExplosionResistance(level, pos, this);
                    power -= (resistance + 0.3F) * 0.3F;
                }
                if (power > 0.0F && !state.m_60795_()) set.add(pos);
                px += dx * 0.3; py += dy * 0.3; pz += dz * 0.3;
            }
        }
        toBlow.addAll(set);

        double reach = radius * 2.0;
        AABB box = new AABB(x - reach - 1, y - reach - 1, z - reach - 1, x + reach + 1, y + reach + 1, z + reach + 1);
        Vec3 center = new Vec3(x, y, z);
        for (Entity e : level.m_45933_(source, box)) {
            double dist = Math.sqrt(e.m_20238_(center)) / reach;
            if (dist > 1.0) continue;
            Vec3 dir = new Vec3(e.m_20185_() - x, e.m_20188_() - y, e.m_20189_() - z);
            double dlen = dir.m_82553_();
            if (dlen == 0.0) continue;
            dir = dir.m_82490_(1.0 / dlen);
            double impact = (1.0 - dist) * seenPercent(center, e);
            float damage = (float) ((impact * impact + impact) / 2.0 * 7.0 * reach + 1.0);
            e.m_6469_(m_46077_(), damage);
            Vec3 push = dir.m_82490_(impact);
            e.m_20256_(e.m_20184_().m_82549_(push));
            if (e instanceof Player p) hitPlayers.put(p, push);
        }
    }

    /** Share of sample points of the entity's box that the explosion reaches without a collision box in between. */
    private double seenPercent(Vec3 center, Entity e) {
        AABB b = e.m_20191_();
        int seen = 0, total = 0;
        for (double fx = 0; fx <= 1.0; fx += 0.5) for (double fy = 0; fy <= 1.0; fy += 0.5) for (double fz = 0; fz <= 1.0; fz += 0.5) {
            Vec3 p = new Vec3(b.f_82288_ + (b.f_82291_ - b.f_82288_) * fx, b.f_82289_ + (b.f_82292_ - b.f_82289_) * fy, b.f_82290_ + (b.f_82293_ - b.f_82290_) * fz);
            if (level.m_45547_(new ClipContext(p, center, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, e)).m_6662_()
                    == net.minecraft.world.phys.HitResult.Type.MISS) seen++;
            total++;
        }
        return total == 0 ? 0.0 : (double) seen / total;
    }

    /** finalizeExplosion(spawnParticles): breaks the collected blocks, then sets fire when asked */
    public void m_46075_(boolean spawnParticles) {
        if (spawnParticles) {
            level.m_7106_(radius >= 2.0F && blockInteraction != BlockInteraction.KEEP ? ParticleTypes.f_123812_ : ParticleTypes.f_123813_,
                    x, y, z, 1.0, 0.0, 0.0);
        }
        if (blockInteraction != BlockInteraction.KEEP) {
            List<BlockPos> order = new ArrayList<>(toBlow);
            Collections.shuffle(order, new Random(level.f_46441_.m_188505_()));
            for (BlockPos pos : order) {
                BlockState state = level.m_8055_(pos);
                if (state.m_60795_()) continue;
                if (state.canDropFromExplosion(level, pos, this)
                        && (blockInteraction == BlockInteraction.DESTROY || level.f_46441_.m_188501_() <= 1.0F / radius)) {
                    Block.m_49950_(state, level, pos);
                }
                state.onBlockExploded(level, pos, this);
            }
        }
        if (fire) {
            for (BlockPos pos : toBlow) {
                if (level.f_46441_.m_188503_(3) == 0 && level.m_8055_(pos).m_60795_()
                        && level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
                    level.m_46597_(pos, Blocks.f_50083_.m_49966_());
                }
            }
        }
    }

    /** getDamageSource() */
    public DamageSource m_46077_() {
        return damageSource != null ? damageSource : level.m_269111_().m_269093_(source, source);
    }

    /** getToBlow() */
    public List<BlockPos> m_46081_() { return toBlow; }

    /** clearToBlow() */
    public void m_46080_() { toBlow.clear(); }

    /** getHitPlayers() */
    public Map<Player, Vec3> m_46078_() { return hitPlayers; }

    /** getExploder() (Forge) */
    @Nullable
    public Entity getExploder() { return source; }

    /** getPosition() (Forge) */
    public Vec3 getPosition() { return new Vec3(x, y, z); }

    public float getRadius() { return radius; }

    @Override
    public String toString() {
        return "Explosion[" + x + ", " + y + ", " + z + " r=" + radius + ", " + toBlow.size() + " blocks]";
    }
}
