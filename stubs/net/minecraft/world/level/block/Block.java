// Stand-in for Minecraft 1.20.1's Block: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block extends BlockBehaviour implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        this.m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        this.m_49959_(this.f_49792_.m_61090_());
    }

    /** Gives each state a global id (Block.getId) as it is created. */
    public static synchronized void registerStateId(BlockState state) {
        STATE_IDS.add(state);
    }

    /** getId(BlockState) */
    public static synchronized int m_49956_(@Nullable BlockState state) {
        if (state == null) return 0;
        int i = STATE_IDS.indexOf(state);
        return Math.max(i, 0);
    }

    /** box(x1, y1, z1, x2, y2, z2) in 1/16 block units */
    public static VoxelShape m_49796_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return Shapes.m_83048_(x1 / 16.0, y1 / 16.0, z1 / 16.0, x2 / 16.0, y2 / 16.0, z2 / 16.0);
    }

    /** updateFromNeighbourShapes(BlockState, LevelAccessor, BlockPos) */
    public static BlockState m_49931_(BlockState state, LevelAccessor level, BlockPos pos) {
        BlockState result = state;
        for (Direction d : Direction.values()) {
            BlockPos np = pos.m_121945_(d);
            result = result.m_60728_(d, level.m_8055_(np), level, pos, np);
        }
        return result;
    }

    /** createBlockStateDefinition: subclasses add their properties. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) {
        this.defaultBlockState = state;
    }

    /** defaultBlockState() */
    public final BlockState m_49966_() {
        return this.defaultBlockState;
    }

    /** asItem(): the block's item, AIR when it has none. */
    @Override
    public Item m_5456_() {
        return Item.m_41439_(this);
    }

    /** animateTick: client-side effects; the stand-in calls it from client-side levels only, as the game does. */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    /** stepOn: called by the level tick for an entity standing on the block. */
    public void m_141947_(Level level, BlockPos pos, BlockState state, Entity entity) {
    }

    /** playerDestroy: drops the block's item at the position. */
    public void m_6240_(Level level, Player player, BlockPos pos, BlockState state, @Nullable BlockEntity blockEntity, ItemStack tool) {
        m_49950_(state, level, pos);
    }

    /** dropResources(BlockState, Level, BlockPos): the block's own item, if it has one. */
    public static void m_49950_(BlockState state, Level level, BlockPos pos) {
        level.dropBlockItem(state, pos);
    }

    // Forge IForgeBlock hooks
    public int getFlammability(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.m_278200_() ? 20 : 0;
    }

    public int getFireSpreadSpeed(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return state.m_278200_() ? 5 : 0;
    }

    public boolean canDropFromExplosion(BlockState state, BlockGetter level, BlockPos pos, Explosion explosion) {
        return true;
    }

    @Override
    public String toString() {
        return "Block{" + Blocks.nameOf(this) + "}";
    }
}
