// Stand-in for Minecraft 1.20.1's BlockBehaviour: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block.state;

import java.util.Map;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** Block behaviour hooks (overridable, called by the stand-in Level) and the settings they read. */
public abstract class BlockBehaviour {
    protected final BlockBehaviour.Properties f_60439_;
    protected final boolean f_60443_;      // hasCollision
    protected final float f_60444_;        // explosionResistance

    protected BlockBehaviour(BlockBehaviour.Properties properties) {
        this.f_60439_ = properties;
        this.f_60443_ = properties.hasCollision;
        this.f_60444_ = properties.explosionResistance;
    }

    /** getShape: the outline (a full cube by default). */
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** getCollisionShape: the outline, or empty for noCollission blocks. */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.f_60443_ ? state.m_60651_(level, pos, context) : Shapes.m_83040_();
    }

    /** getVisualShape */
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.m_5939_(state, level, pos, context);
    }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    /** updateShape: called when a neighbour changes; returning another state replaces this one. */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** skipRendering */
    public boolean m_6104_(BlockState state, BlockState adjacent, Direction side) {
        return false;
    }

    /** onPlace: called by Level.setBlock after the state was stored. */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {
    }

    /** onRemove: called by Level.setBlock on the replaced state. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
    }

    /** tick: scheduled tick (ServerLevel.scheduleTick). */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** randomTick: for randomTicks() blocks, called by the level tick. */
    public void m_213898_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** neighborChanged */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block neighborBlock, BlockPos neighborPos,
                        boolean movedByPiston) {
    }

    /** entityInside: called by the level tick for each entity whose box overlaps the block. */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    /** getRenderShape */
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    /** getFluidState */
    public FluidState m_5888_(BlockState state) {
        return Fluids.f_76191_.m_76145_();
    }

    /** StateArgumentPredicate: (state, level, pos, arg) -> boolean */
    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean m_61030_(BlockState state, BlockGetter level, BlockPos pos, A arg);
    }

    public static class Properties {
        MapColor mapColor = MapColor.f_283808_;
        boolean hasCollision = true;
        boolean canOcclude = true;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.f_56742_;
        boolean requiresCorrectToolForDrops;
        boolean isAir;
        boolean replaceable;
        boolean ignitedByLava;
        boolean liquid;
        boolean randomlyTicking;
        boolean spawnParticlesOnBreak = true;
        boolean forceSolidOn;
        PushReaction pushReaction = PushReaction.NORMAL;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        StateArgumentPredicate<EntityType<?>> isValidSpawn = (s, l, p, t) -> true;

        /** of() */
        public static Properties m_284310_() {
            return new Properties();
        }

        /** mapColor(MapColor) */
        public Properties m_284180_(MapColor color) { this.mapColor = color; return this; }

        /** strength(float) */
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        /** strength(float destroyTime, float explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** sound(SoundType) */
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }

        /** noCollission() */
        public Properties m_60910_() { this.hasCollision = false; this.canOcclude = false; return this; }

        /** noOcclusion() */
        public Properties m_60955_() { this.canOcclude = false; return this; }

        /** requiresCorrectToolForDrops() */
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; }

        /** isValidSpawn(StateArgumentPredicate) */
        public Properties m_60922_(StateArgumentPredicate<EntityType<?>> predicate) { this.isValidSpawn = predicate; return this; }

        /** noParticlesOnBreak() */
        public Properties m_222994_() { this.spawnParticlesOnBreak = false; return this; }

        /** pushReaction(PushReaction) */
        public Properties m_278166_(PushReaction reaction) { this.pushReaction = reaction; return this; }

        /** lightLevel(ToIntFunction) */
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }

        /** instabreak() */
        public Properties m_60966_() { return m_60913_(0.0F, 0.0F); }

        // Settings the Blocks table uses (official names).
        public Properties air() { this.isAir = true; return this; }
        public Properties replaceable() { this.replaceable = true; return this; }
        public Properties ignitedByLava() { this.ignitedByLava = true; return this; }
        public Properties liquid() { this.liquid = true; return this; }
    }

    /** Per-state view of the block: every call goes to the block's hooks and properties. */
    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        private Boolean solid;

        protected BlockStateBase(Block owner, Map<net.minecraft.world.level.block.state.properties.Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState m_7160_();

        private Properties props() { return ((BlockBehaviour) this.f_61112_).f_60439_; }

        /** getBlock() */
        public Block m_60734_() { return this.f_61112_; }

        /** is(Block) */
        public boolean m_60713_(Block block) { return this.f_61112_ == block; }

        /** is(TagKey<Block>) */
        public boolean m_204336_(net.minecraft.tags.TagKey<Block> tag) { return Blocks.isInTag(this.f_61112_, tag); }

        /** isAir() */
        public boolean m_60795_() { return props().isAir; }

        /** canBeReplaced() */
        public boolean m_247087_() { return props().replaceable; }

        /** ignitedByLava() */
        public boolean m_278200_() { return props().ignitedByLava; }

        /** hasBlockEntity() */
        public boolean m_155947_() { return this.f_61112_ instanceof EntityBlock; }

        /** isRandomlyTicking() */
        public boolean m_60823_() { return props().randomlyTicking; }

        /** canOcclude() */
        public boolean m_60815_() { return props().canOcclude; }

        /** getLightEmission() */
        public int m_60791_() { return props().lightEmission.applyAsInt(this.m_7160_()); }

        /** getMapColor(BlockGetter, BlockPos) */
        public MapColor m_284242_(BlockGetter level, BlockPos pos) { return props().mapColor; }

        /** getDestroySpeed(BlockGetter, BlockPos): hardness, -1 = unbreakable */
        public float m_60800_(BlockGetter level, BlockPos pos) { return props().destroyTime; }

        /** isSolid(): like MC, a collision box at least ~3/4 wide or a full block high. */
        public boolean m_280296_() {
            // Worked out on the first call and then cached, whereas Minecraft computes it once
            // when the state cache is built. Here a liquid() block is also forced non-solid even
            // if it has collision, a test Minecraft does not make; it decides by forceSolidOn,
            // forceSolidOff and the collision shape alone.
            if (solid == null) {
                if (props().forceSolidOn) solid = true;
                else if (props().liquid || !props().hasCollision) solid = false;
                else {
                    VoxelShape shape = this.f_61112_.m_5939_(this.m_7160_(), net.minecraft.world.level.EmptyBlockGetter.INSTANCE, BlockPos.f_121853_, CollisionContext.m_82749_());
                    if (shape.m_83281_()) solid = false;
                    else {
                        AABB b = shape.m_83215_();
                        double size = ((b.f_82291_ - b.f_82288_) + (b.f_82292_ - b.f_82289_) + (b.f_82293_ - b.f_82290_)) / 3.0;
                        solid = size >= 0.7291666666666666 || (b.f_82292_ - b.f_82289_) >= 1.0;
                    }
                }
            }
            return solid;
        }

        /** blocksMotion() */
        public boolean m_280555_() {
            // Minecraft 1.20.1 excludes both cobweb and bamboo sapling before asking isSolid,
            // while this stub excludes only the single block f_50033_.
            return this.f_61112_ != Blocks.f_50033_ && this.m_280296_();
        }

        /** getFluidState() */
        public FluidState m_60819_() { return this.f_61112_.m_5888_(this.m_7160_()); }

        /** getShape(BlockGetter, BlockPos) */
        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return m_60651_(level, pos, CollisionContext.m_82749_()); }

        /** getShape(BlockGetter, BlockPos, CollisionContext) */
        public VoxelShape m_60651_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return this.f_61112_.m_5940_(this.m_7160_(), level, pos, context);
        }

        /** getCollisionShape(BlockGetter, BlockPos) */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) { return m_60742_(level, pos, CollisionContext.m_82749_()); }

        /** getCollisionShape(BlockGetter, BlockPos, CollisionContext) */
        public VoxelShape m_60742_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return this.f_61112_.m_5939_(this.m_7160_(), level, pos, context);
        }

        /** getVisualShape(BlockGetter, BlockPos, CollisionContext) */
        public VoxelShape m_60771_(BlockGetter level, BlockPos pos, CollisionContext context) {
            return this.f_61112_.m_5909_(this.m_7160_(), level, pos, context);
        }

        /** isSolidRender(BlockGetter, BlockPos): occluding full cube */
        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            // Only the bounding box of getShape is tested, so a shape with gaps whose box spans
            // the whole cube counts as full here; Minecraft compares the occlusion shape itself to
            // a full block.
            return props().canOcclude && isFull(m_60808_(level, pos));
        }

        /** isFaceSturdy(BlockGetter, BlockPos, Direction): the collision box covers that whole face */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction face) {
            // Judged by the collision shape's bounding box alone, while Minecraft compares the
            // block's support shape on that face to a full square, so a shape with gaps can give a
            // different answer.
            VoxelShape shape = m_60812_(level, pos);
            if (shape.m_83281_()) return false;
            AABB b = shape.m_83215_();
            double e = 1.0E-7;
            boolean xFull = b.f_82288_ <= e && b.f_82291_ >= 1 - e;
            boolean yFull = b.f_82289_ <= e && b.f_82292_ >= 1 - e;
            boolean zFull = b.f_82290_ <= e && b.f_82293_ >= 1 - e;
            switch (face) {
                case UP: return xFull && zFull && b.f_82292_ >= 1 - e;
                case DOWN: return xFull && zFull && b.f_82289_ <= e;
                case NORTH: return xFull && yFull && b.f_82290_ <= e;
                case SOUTH: return xFull && yFull && b.f_82293_ >= 1 - e;
                case WEST: return yFull && zFull && b.f_82288_ <= e;
                default: return yFull && zFull && b.f_82291_ >= 1 - e;
            }
        }

        private static boolean isFull(VoxelShape shape) {
            if (shape.m_83281_()) return false;
            AABB b = shape.m_83215_();
            double e = 1.0E-7;
            return b.f_82288_ <= e && b.f_82289_ <= e && b.f_82290_ <= e
                    && b.f_82291_ >= 1 - e && b.f_82292_ >= 1 - e && b.f_82293_ >= 1 - e;
        }

        /** canSurvive(LevelReader, BlockPos) */
        public boolean m_60710_(LevelReader level, BlockPos pos) { return this.f_61112_.m_7898_(this.m_7160_(), level, pos); }

        /** updateShape(Direction, BlockState, LevelAccessor, BlockPos, BlockPos) */
        public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return this.f_61112_.m_7417_(this.m_7160_(), direction, neighborState, level, pos, neighborPos);
        }
    }
}
