// Stand-in for Mine Mine no Mi's WyHelper: assorted world helpers; particle effects and chat messages are recorded.
package xyz.pixelatedw.mineminenomi.api;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.TargetHelper;
import xyz.pixelatedw.mineminenomi.particles.effects.ParticleEffect;

public class WyHelper {
    /** A particle effect MMnM would have sent to the clients. */
    public record SpawnedEffect(ParticleEffect<?> effect, @Nullable Entity entity, double x, double y, double z, @Nullable ParticleEffect.Details details) {
    }

    /** A chat/action-bar message sent to an entity. */
    public record SentMessage(LivingEntity entity, Component message, boolean actionBar) {
    }

    /** Harness records. */
    public static final List<SpawnedEffect> SPAWNED_EFFECTS = Collections.synchronizedList(new ArrayList<>());
    public static final List<SentMessage> SENT_MESSAGES = Collections.synchronizedList(new ArrayList<>());

    private static final Random RANDOM = new Random(1337L);

    // ---- particles ----

    public static void spawnParticleEffect(ParticleEffect<?> effect, @Nullable Entity entity, double x, double y, double z) {
        spawnParticleEffect(effect, entity, x, y, z, null);
    }

    /** Records the effect and runs it (MMnM sends it to the clients, which draw it). */
    public static void spawnParticleEffect(ParticleEffect<?> effect, @Nullable Entity entity, double x, double y, double z, @Nullable ParticleEffect.Details details) {
        if (effect == null || (entity != null && entity.m_9236_().m_5776_()))
            return;
        SPAWNED_EFFECTS.add(new SpawnedEffect(effect, entity, x, y, z, details));
        effect.spawnWith(entity, entity != null ? entity.m_9236_() : null, x, y, z, details);
    }

    public static void spawnParticles(ParticleOptions data, ServerLevel level, double x, double y, double z) {
        level.m_8767_(data, x, y, z, 1, 0, 0, 0, 0);
    }

    // ---- messages ----

    public static void sendMessage(LivingEntity entity, Component message) {
        sendMessage(entity, message, false);
    }

    public static void sendMessage(LivingEntity entity, Component message, boolean actionBar) {
        if (entity == null || message == null)
            return;
        SENT_MESSAGES.add(new SentMessage(entity, message, actionBar));
        if (entity instanceof Player player)
            player.m_5661_(message, actionBar);
    }

    // ---- randomness / colours ----

    public static double randomDouble() {
        return RANDOM.nextDouble() * 2.0 - 1.0;
    }

    /** A random value in [0, tolerance). */
    public static float colorTolerance(float tolerance) {
        return RANDOM.nextFloat() * tolerance;
    }

    public static Color intToRGB(int rgb, int alpha) {
        return new Color((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, Math.max(0, Math.min(255, alpha)));
    }

    // ---- world queries ----

    /** Positions within radius of center that pass the predicate and are none of the excluded blocks. */
    public static List<BlockPos> getNearbyBlocks(BlockPos center, Level level, int radius, @Nullable Predicate<BlockPos> predicate, List<Block> excluded) {
        List<BlockPos> out = new ArrayList<>();
        for (int x = -radius; x <= radius; x++)
            for (int y = -radius; y <= radius; y++)
                for (int z = -radius; z <= radius; z++) {
                    if (x * x + y * y + z * z > radius * radius)
                        continue;
                    BlockPos pos = center.m_7918_(x, y, z);
                    BlockState state = level.m_8055_(pos);
                    boolean skip = false;
                    for (Block b : excluded)
                        if (state.m_60713_(b)) {
                            skip = true;
                            break;
                        }
                    if (!skip && (predicate == null || predicate.test(pos)))
                        out.add(pos);
                }
        return out;
    }

    /** Entities of clazz within radius of the point that pass the predicate. */
    public static <T extends Entity> List<T> getNearbyEntities(Vec3 pos, Level level, double radius, @Nullable Predicate<? super T> predicate, Class<T> clazz) {
        AABB box = new AABB(pos.f_82479_ - radius, pos.f_82480_ - radius, pos.f_82481_ - radius, pos.f_82479_ + radius, pos.f_82480_ + radius, pos.f_82481_ + radius);
        List<T> out = new ArrayList<>();
        for (T e : level.m_45976_(clazz, box)) {
            if (e.m_20182_().m_82554_(pos) <= radius && (predicate == null || predicate.test(e)))
                out.add(e);
        }
        return out;
    }

    /** A spot near pos with a solid block below and two free blocks, searching outwards; null if none. */
    @Nullable
    public static BlockPos findValidGroundLocation(Entity entity, BlockPos pos, int horizontalRange, int verticalRange) {
        Level level = entity.m_9236_();
        for (int r = 0; r <= horizontalRange; r++)
            for (int dx = -r; dx <= r; dx++)
                for (int dz = -r; dz <= r; dz++) {
                    if (Math.max(Math.abs(dx), Math.abs(dz)) != r)
                        continue;
                    for (int dy = 0; dy <= verticalRange * 2; dy++) {
                        int oy = (dy % 2 == 0 ? 1 : -1) * ((dy + 1) / 2);
                        BlockPos p = pos.m_7918_(dx, oy, dz);
                        if (level.m_8055_(p).m_60795_() && level.m_8055_(p.m_7494_()).m_60795_() && !level.m_8055_(p.m_7495_()).m_60795_())
                            return p;
                    }
                }
        return null;
    }

    /** The first living entity along the look, within distance; null if none. */
    @Nullable
    public static EntityHitResult rayTraceEntities(LivingEntity entity, double distance) {
        List<LivingEntity> hits = TargetHelper.getEntitiesInLine(entity, distance, 0.5, new TargetPredicate(), LivingEntity.class);
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : hits) {
            double d = e.m_20182_().m_82557_(entity.m_146892_());
            if (d < bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best == null ? null : new EntityHitResult(best);
    }

    /** The nearer of the first block and the first entity along the look (a MISS block result when nothing). */
    public static HitResult rayTraceBlocksAndEntities(LivingEntity entity, double distance) {
        Vec3 eye = entity.m_146892_();
        Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(distance));
        BlockHitResult block = entity.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        EntityHitResult hit = rayTraceEntities(entity, distance);
        if (hit != null && (block == null || block.m_6662_() == HitResult.Type.MISS
                || hit.m_82443_().m_20182_().m_82554_(eye) < block.m_82450_().m_82554_(eye)))
            return hit;
        return block;
    }
}
