// Stand-in for Minecraft 1.20.1's LevelAccessor: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

public interface LevelAccessor extends LevelReader {
    /** setBlock(BlockPos, BlockState, flags): 1 = update neighbours, 2 = send to clients, 16 = no shape updates, 64 = moved */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** removeBlock(BlockPos, isMoving): leaves the block's fluid (air for most blocks) */
    boolean m_7471_(BlockPos pos, boolean isMoving);

    /** destroyBlock(BlockPos, drop, breaker, recursionLeft) */
    boolean m_7740_(BlockPos pos, boolean drop, @Nullable Entity breaker, int recursionLeft);

    /** addFreshEntity(Entity) */
    boolean m_7967_(Entity entity);

    /** getRandom() */
    RandomSource m_213780_();

    /** playSound(Player except, BlockPos, SoundEvent, SoundSource, volume, pitch) */
    void m_5594_(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** addParticle(ParticleOptions, x, y, z, xSpeed, ySpeed, zSpeed) */
    void m_7106_(ParticleOptions particle, double x, double y, double z, double xs, double ys, double zs);

    /** levelEvent(Player except, type, BlockPos, data) */
    void m_5898_(@Nullable Player except, int type, BlockPos pos, int data);

    /** levelEvent(type, BlockPos, data) */
    default void m_46796_(int type, BlockPos pos, int data) {
        m_5898_(null, type, pos, data);
    }

    /** getServer() */
    @Nullable
    MinecraftServer m_7654_();

    /** scheduleTick(BlockPos, Block, delay): the block's tick() runs after delay ticks if it is still there */
    void m_186460_(BlockPos pos, Block block, int delay);

    /** getLevelData() */
    LevelData m_6106_();
}
