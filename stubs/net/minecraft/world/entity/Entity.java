// Stand-in for Minecraft 1.20.1's Entity: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.scores.Team;
import net.minecraftforge.common.util.ITeleporter;

/**
 * Position, rotation, motion (with a simple block-map collision in {@link #m_6478_}), bounding box from
 * {@link EntityDimensions}, identity, removal, fire, riding, synched data and NBT. Like MC, a plain
 * entity's tick (m_8119_) does not move it: living entities and the moving projectiles call m_6478_.
 */
public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    private double x, y, z;
    private Vec3 position = Vec3.f_82478_;
    private BlockPos blockPosition;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb;
    private EntityDimensions dimensions;
    private float eyeHeight;
    private Pose pose = Pose.STANDING;
    private boolean onGround;
    private boolean noGravity, silent, invisible, sprinting, shiftKeyDown, invulnerable;
    private int remainingFireTicks;
    private int airSupply = 300;
    private boolean eyeInWater, inLava;
    private RemovalReason removalReason;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    private CompoundTag persistentData;

    /** random */
    protected final RandomSource f_19796_;
    /** entityData */
    protected final SynchedEntityData f_19804_;
    /** tickCount: incremented by every tick (m_8119_) */
    public int f_19797_;
    /** noPhysics: moves ignore blocks */
    public boolean f_19794_;
    /** fallDistance */
    public float f_19789_;
    /** invulnerableTime: hurt is refused while above 10 */
    public int f_19802_;
    /** noCulling */
    public boolean f_19811_;
    /** hasImpulse */
    public boolean f_19812_;
    /** hurtMarked: the motion was changed by a hit and must be sent to the client */
    public boolean f_19864_;
    /** horizontalCollision / verticalCollision of the last move */
    public boolean f_19862_;
    public boolean f_19863_;
    /** xo, yo, zo: position at the start of the tick */
    public double f_19854_, f_19855_, f_19856_;
    /** xOld, yOld, zOld */
    public double f_19790_, f_19791_, f_19792_;
    /** yRotO, xRotO */
    public float f_19859_, f_19860_;
    /** wasTouchingWater: the feet are in a water block (updated each base tick) */
    protected boolean f_19798_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.dimensions = type.m_20680_();
        this.eyeHeight = dimensions.f_20378_ * 0.85F;
        // Seeded from the counter id, so random values and the UUID below repeat from run to run;
        // the game uses unseeded randomness for both.
        this.f_19796_ = RandomSource.m_216335_(id * 0x9E3779B97F4A7C15L);
        Random r = new Random(id * 31L + 7L);
        this.uuid = new UUID(r.nextLong(), r.nextLong());
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0.0, 0.0, 0.0);
        this.eyeHeight = this.m_6380_(Pose.STANDING, dimensions);
    }

    // ---- hooks the project overrides ----

    /** defineSynchedData() */
    protected void m_8097_() {
    }

    /** readAdditionalSaveData(CompoundTag) */
    protected void m_7378_(CompoundTag tag) {
    }

    /** addAdditionalSaveData(CompoundTag) */
    protected void m_7380_(CompoundTag tag) {
    }

    /** onSyncedDataUpdated(EntityDataAccessor) */
    public void m_7350_(EntityDataAccessor<?> key) {
    }

    /** handleEntityEvent(byte) */
    public void m_7822_(byte id) {
    }

    /** shouldRenderAtSqrDistance(double) */
    public boolean m_6783_(double distSq) {
        // Uses the larger of width and height; the game uses the bounding box's average edge
        // length and also scales by the view-distance setting.
        double d = Math.max(m_20205_(), m_20206_()) * 64.0;
        return distSq < d * d;
    }

    /** getBoundingBoxForCulling() */
    public AABB m_6921_() {
        return m_20191_();
    }

    /** getDimensions(Pose) */
    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    /** getStandingEyeHeight(Pose, EntityDimensions) */
    protected float m_6380_(Pose pose, EntityDimensions dims) {
        return dims.f_20378_ * 0.85F;
    }

    /** getTeam(): the team of this entity's scoreboard name on its level's scoreboard */
    @Nullable
    public Team m_5647_() {
        return level.m_6188_().m_83500_(m_6302_());
    }

    /** isAlliedTo(Entity): both on one scoreboard team */
    public boolean m_7307_(Entity other) {
        Team team = m_5647_();
        return team != null && team.m_83536_(other.m_5647_());
    }

    // ---- tick and movement ----

    /** tick() */
    public void m_8119_() {
        m_6075_();
    }

    /** baseTick() */
    public void m_6075_() {
        // The game counts tickCount and copies the old position in the level's entity loop, not in
        // baseTick, so a direct tick() call here advances them while it would not in the game.
        f_19797_++;
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        // Only a plain water block at one point counts as water here; the game tests fluid heights
        // across the whole bounding box, so waterlogged blocks and partial overlaps also count
        // there, and water also pushes the entity.
        f_19798_ = blockAt(x, y + 0.1, z, Blocks.f_49990_);
        eyeInWater = blockAt(x, y + eyeHeight, z, Blocks.f_49990_);
        inLava = blockAt(x, y + 0.1, z, Blocks.f_49991_);
        if (f_19798_) m_20095_();
        if (vehicle != null) {
            if (vehicle.m_213877_()) m_8127_();
            else m_6034_(vehicle.m_20185_(), vehicle.m_20186_() + vehicle.m_20206_() * 0.75, vehicle.m_20189_());
        }
        // The game also halves fallDistance each tick spent in lava; that is not done here.
        if (inLava && !m_5825_()) {
            m_20254_(15);
            m_6469_(m_269291_().m_269233_(), 4.0F);
        }
        if (remainingFireTicks > 0) {
            if (m_5825_()) {
                remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            } else {
                // The game skips this burn damage while the entity is in lava; here it applies in
                // lava too.
                if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().m_269549_(), 1.0F);
                remainingFireTicks--;
            }
        }
        if (y < level.m_141937_() - 64) m_6088_();
    }

    /** onBelowWorld() */
    protected void m_6088_() {
        m_146870_();
    }

    /** move(MoverType, Vec3): moves by the vector; unless noPhysics, stops against non-air blocks of the level */
    public void m_6478_(MoverType moverType, Vec3 motion) {
        double dx = motion.f_82479_, dy = motion.f_82480_, dz = motion.f_82481_;
        if (f_19794_) {
            m_6034_(x + dx, y + dy, z + dz);
            f_19862_ = f_19863_ = false;
            return;
        }
        float h = m_20206_();
        double ny = y + dy;
        boolean landed = false, hitCeiling = false;
        int bx = (int) Math.floor(x), bz = (int) Math.floor(z);
        // Vertical collision scans only the block column under the centre and lands on the full
        // top of the first block with any collision shape; the game collides the whole box with
        // exact shapes, so wide entities over an edge, slabs and step-up all behave differently
        // here.
        if (dy < 0) {
            int top = (int) Math.floor(y) - 1;
            int bottom = (int) Math.ceil(ny - 1.0);
            for (int c = top, n = 0; c >= bottom && n < 512; c--, n++) {
                if (solid(bx, c, bz)) {
                    ny = c + 1.0;
                    landed = true;
                    break;
                }
            }
        } else if (dy > 0) {
            int first = (int) Math.ceil(y + h);
            for (int c = first, n = 0; c < ny + h && n < 512; c++, n++) {
                if (solid(bx, c, bz)) {
                    ny = c - h;
                    hitCeiling = true;
                    break;
                }
            }
        }
        double hw = m_20205_() / 2.0;
        double nx = sweep(true, x, dx, hw, z, ny, h);
        boolean hitX = nx != x + dx;
        double nz = sweep(false, z, dz, hw, nx, ny, h);
        boolean hitZ = nz != z + dz;
        m_6034_(nx, ny, nz);
        f_19862_ = hitX || hitZ;
        f_19863_ = landed || hitCeiling;
        boolean standing = dy == 0 && ny == Math.floor(ny) && solid(bx, (int) ny - 1, bz);
        onGround = landed || standing;
        if (f_19862_ || f_19863_) {
            Vec3 v = deltaMovement;
            deltaMovement = new Vec3(hitX ? 0 : v.f_82479_, f_19863_ ? 0 : v.f_82480_, hitZ ? 0 : v.f_82481_);
        }
        if (onGround) {
            if (f_19789_ > 0.0F) {
                // Calls causeFallDamage directly with multiplier 1; the game goes through the
                // landed block's fallOn, so blocks that reduce or cancel fall damage have no
                // effect here.
                m_142535_(f_19789_, 1.0F, m_269291_().m_268989_());
                f_19789_ = 0.0F;
            }
            BlockPos below = m_20097_();
            BlockState state = level.m_8055_(below);
            if (!state.m_60795_()) state.m_60734_().m_141947_(level, below, state, this);
        } else if (dy < 0) {
            f_19789_ -= (float) dy;
        }
        if (f_19798_) f_19789_ = 0.0F;
        m_20101_();
    }

    /** checkInsideBlocks(): Block.entityInside for every non-air block the box overlaps */
    protected void m_20101_() {
        if (m_213877_()) return;
        double hw = m_20205_() / 2.0;
        int x0 = (int) Math.floor(x - hw + 1.0E-7), x1 = (int) Math.floor(x + hw - 1.0E-7);
        int y0 = (int) Math.floor(y + 1.0E-7), y1 = (int) Math.floor(y + Math.max(m_20206_(), 1.0E-6) - 1.0E-7);
        int z0 = (int) Math.floor(z - hw + 1.0E-7), z1 = (int) Math.floor(z + hw - 1.0E-7);
        for (int bx = x0; bx <= x1; bx++)
            for (int by = y0; by <= y1; by++)
                for (int bz = z0; bz <= z1; bz++) {
                    BlockPos pos = new BlockPos(bx, by, bz);
                    BlockState state = level.m_8055_(pos);
                    if (!state.m_60795_()) state.m_60734_().m_7892_(state, level, pos, this);
                    if (m_213877_()) return;
                }
    }

    /** Moves along x (or z) from pos by delta; the box (half width hw) stops against the first blocked column on the way. */
    private double sweep(boolean alongX, double pos, double delta, double hw, double other, double py, float h) {
        if (delta > 0) {
            for (int c = (int) Math.ceil(pos + hw - 1.0E-7), end = (int) Math.ceil(pos + hw + delta) - 1; c <= end; c++)
                if (alongX ? blockedColumn(c, py, other, h) : blockedColumn(other, py, c, h)) return c - hw;
        } else if (delta < 0) {
            for (int c = (int) Math.floor(pos - hw + 1.0E-7) - 1, end = (int) Math.floor(pos - hw + delta); c >= end; c--)
                if (alongX ? blockedColumn(c, py, other, h) : blockedColumn(other, py, c, h)) return c + 1 + hw;
        }
        return pos + delta;
    }

    private boolean blockedColumn(double px, double py, double pz, float h) {
        int bx = (int) Math.floor(px), bz = (int) Math.floor(pz);
        int from = (int) Math.floor(py + 0.01), to = (int) Math.floor(py + Math.max(0.02, h - 0.01));
        for (int c = from; c <= to; c++) if (solid(bx, c, bz)) return true;
        return false;
    }

    /** A block stops this entity when its collision shape for it is not empty (plants, fluids, no-collision blocks pass). */
    private boolean solid(int bx, int by, int bz) {
        BlockPos pos = new BlockPos(bx, by, bz);
        BlockState state = level.m_8055_(pos);
        return !state.m_60795_() && !state.m_60742_(level, pos, CollisionContext.m_82750_(this)).m_83281_();
    }

    private boolean blockAt(double px, double py, double pz, net.minecraft.world.level.block.Block block) {
        return level.m_8055_(BlockPos.m_274561_(px, py, pz)).m_60713_(block);
    }

    /** causeFallDamage(distance, multiplier, source): plain entities take none */
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource source) {
        // The game's base version passes the fall on to each passenger before returning false;
        // here passengers take nothing.
        return false;
    }

    // ---- level, identity, removal ----

    /** level() */
    public Level m_9236_() {
        return level;
    }

    /** setLevel(Level) */
    public void m_284535_(Level level) {
        this.level = level;
    }

    /** getServer() */
    @Nullable
    public MinecraftServer m_20194_() {
        return level instanceof ServerLevel sl ? sl.m_7654_() : null;
    }

    /** damageSources() */
    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    /** getType() */
    public EntityType<?> m_6095_() {
        return type;
    }

    /** getId() */
    public int m_19879_() {
        return id;
    }

    /** getUUID() */
    public UUID m_20148_() {
        return uuid;
    }

    /** setUUID(UUID) */
    public void m_20084_(UUID uuid) {
        this.uuid = uuid;
    }

    /** getStringUUID() */
    public String m_20149_() {
        return uuid.toString();
    }

    /** getName() */
    public Component m_7755_() {
        // Custom names are not supported, so this is always the type's description; the game
        // returns a custom name when one is set.
        return Component.m_237115_(type.m_20675_());
    }

    /** getDisplayName() */
    public Component m_5446_() {
        // The game adds team formatting and a hover event to the display name; here it is the bare
        // name.
        return m_7755_();
    }

    /** getScoreboardName() */
    public String m_6302_() {
        return m_20149_();
    }

    /** getRandom() */
    public RandomSource m_217043_() {
        return f_19796_;
    }

    /** isAlive() */
    public boolean m_6084_() {
        return !m_213877_();
    }

    /** isRemoved() */
    public boolean m_213877_() {
        return removalReason != null;
    }

    /** remove(RemovalReason) */
    public void m_142687_(RemovalReason reason) {
        // Here passengers are ejected only for destroying reasons while the entity always stops
        // riding; the game always ejects passengers, stops riding only for destroying reasons, and
        // also notifies the level, which does not happen here.
        if (removalReason == null) removalReason = reason;
        if (reason.m_146965_()) m_20153_();
        m_8127_();
    }

    /** discard() */
    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }

    /** kill() */
    public void m_6074_() {
        m_142687_(RemovalReason.KILLED);
    }

    /** hurt(DamageSource, float): plain entities take no damage */
    public boolean m_6469_(DamageSource source, float amount) {
        // The game's base hurt also marks the entity as hurt (hurtMarked) unless it is
        // invulnerable to the source; here nothing changes.
        return false;
    }

    /** isInvulnerableTo(DamageSource) */
    public boolean m_6673_(DamageSource source) {
        // The game also lets damage from a creative-mode player through invulnerability.
        return m_213877_() || invulnerable && !source.hasTagId("minecraft:bypasses_invulnerability");
    }

    /** isPickable() */
    public boolean m_6087_() {
        return false;
    }

    /** isSpectator() */
    public boolean m_5833_() {
        return false;
    }

    // ---- position and rotation ----

    /** getX() */
    public final double m_20185_() {
        return x;
    }

    /** getY() */
    public final double m_20186_() {
        return y;
    }

    /** getZ() */
    public final double m_20189_() {
        return z;
    }

    /** getY(double scale): y + height * scale */
    public double m_20227_(double scale) {
        return y + m_20206_() * scale;
    }

    /** getEyeY() */
    public final double m_20188_() {
        return y + eyeHeight;
    }

    /** getEyeHeight() */
    public final float m_20192_() {
        return eyeHeight;
    }

    /** getBlockX/Y/Z() */
    public final int m_146903_() {
        return blockPosition.m_123341_();
    }

    public final int m_146904_() {
        return blockPosition.m_123342_();
    }

    public final int m_146907_() {
        return blockPosition.m_123343_();
    }

    /** position() */
    public final Vec3 m_20182_() {
        return position;
    }

    /** blockPosition() */
    public BlockPos m_20183_() {
        return blockPosition;
    }

    /** getOnPos(): the block below the feet */
    public BlockPos m_20097_() {
        return BlockPos.m_274561_(x, y - 0.2, z);
    }

    /** getPosition(partialTicks) */
    public final Vec3 m_20318_(float partial) {
        return new Vec3(f_19854_ + (x - f_19854_) * partial, f_19855_ + (y - f_19855_) * partial, f_19856_ + (z - f_19856_) * partial);
    }

    /** getEyePosition() */
    public final Vec3 m_146892_() {
        return new Vec3(x, y + eyeHeight, z);
    }

    /** setPos(x, y, z) */
    public void m_6034_(double x, double y, double z) {
        m_20343_(x, y, z);
        m_20011_(m_142242_());
    }

    /** setPosRaw(x, y, z) */
    public final void m_20343_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.position = new Vec3(x, y, z);
        this.blockPosition = new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        if (bb != null) this.bb = dimensions.m_20393_(x, y, z);
    }

    /** moveTo(x, y, z, yRot, xRot) */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    /** moveTo(x, y, z) */
    public void m_6027_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
    }

    /** teleportTo(x, y, z) */
    public void m_6021_(double x, double y, double z) {
        m_7678_(x, y, z, yRot, xRot);
        for (Entity p : passengers) p.m_6034_(x, y + m_20206_() * 0.75, z);
    }

    /** teleportTo(level, x, y, z, relative, yRot, xRot) */
    public boolean m_264318_(ServerLevel dest, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        double nx = relative.contains(RelativeMovement.X) ? this.x + x : x;
        double ny = relative.contains(RelativeMovement.Y) ? this.y + y : y;
        double nz = relative.contains(RelativeMovement.Z) ? this.z + z : z;
        float ry = relative.contains(RelativeMovement.Y_ROT) ? this.yRot + yRot : yRot;
        float rx = relative.contains(RelativeMovement.X_ROT) ? this.xRot + xRot : xRot;
        if (dest == level) {
            m_7678_(nx, ny, nz, ry, rx);
            return true;
        }
        Entity copy = copyInto(dest);
        if (copy == null) return false;
        copy.m_7678_(nx, ny, nz, ry, rx);
        dest.m_7967_(copy);
        m_142687_(RemovalReason.CHANGED_DIMENSION);
        return true;
    }

    /** Forge changeDimension(ServerLevel, ITeleporter): a copy of this entity is placed in the destination */
    @Nullable
    public Entity changeDimension(ServerLevel dest, ITeleporter teleporter) {
        if (!(level instanceof ServerLevel current) || m_213877_()) return null;
        Function<Boolean, Entity> reposition = spawnPortal -> {
            Entity copy = copyInto(dest);
            if (copy != null) copy.m_7678_(x, y, z, yRot, xRot);
            return copy;
        };
        Entity placed = teleporter.placeEntity(this, current, dest, yRot, reposition);
        if (placed != null && placed != this) {
            dest.m_7967_(placed);
            m_142687_(RemovalReason.CHANGED_DIMENSION);
        }
        return placed;
    }

    @Nullable
    private Entity copyInto(ServerLevel dest) {
        Entity copy = type.m_20615_(dest);
        if (copy != null) copy.m_20361_(this);
        return copy;
    }

    /** restoreFrom(Entity): copies the saved state (and UUID) of another entity */
    public void m_20361_(Entity other) {
        CompoundTag tag = other.m_20240_(new CompoundTag());
        tag.m_128473_("Dimension");
        m_20258_(tag);
    }

    /** getYRot() / getXRot() */
    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    /** setYRot(float) */
    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    /** setXRot(float): clamped to [-90, 90] */
    public void m_146926_(float xRot) {
        // The game's setXRot does not clamp and only rejects non-finite values; here pitch is
        // limited to [-90, 90], so callers see clamped values the game would keep.
        if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot));
    }

    /** getYHeadRot() */
    public float m_6080_() {
        return 0.0F;
    }

    /** setYHeadRot(float) */
    public void m_5616_(float yHeadRot) {
    }

    /** getViewYRot(partialTicks) */
    public float m_5675_(float partial) {
        return partial == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * partial;
    }

    /** getViewXRot(partialTicks) */
    public float m_5686_(float partial) {
        return partial == 1.0F ? xRot : f_19860_ + (xRot - f_19860_) * partial;
    }

    /** getLookAngle() */
    public Vec3 m_20154_() {
        return m_20171_(xRot, yRot);
    }

    /** getViewVector(partialTicks) */
    public Vec3 m_20252_(float partial) {
        return m_20171_(m_5686_(partial), m_5675_(partial));
    }

    /** calculateViewVector(xRot, yRot) */
    protected final Vec3 m_20171_(float xRot, float yRot) {
        float f = xRot * ((float) Math.PI / 180F);
        float f1 = -yRot * ((float) Math.PI / 180F);
        float f2 = (float) Math.cos(f1);
        float f3 = (float) Math.sin(f1);
        float f4 = (float) Math.cos(f);
        float f5 = (float) Math.sin(f);
        return new Vec3(f3 * f4, -f5, f2 * f4);
    }

    /** lookAt(anchor, target) */
    public void m_7618_(EntityAnchorArgument.Anchor anchor, Vec3 target) {
        Vec3 from = anchor == EntityAnchorArgument.Anchor.EYES ? m_146892_() : position;
        double dx = target.f_82479_ - from.f_82479_, dy = target.f_82480_ - from.f_82480_, dz = target.f_82481_ - from.f_82481_;
        double horizontal = Math.sqrt(dx * dx + dz * dz);
        m_146926_(wrapDegrees((float) (-(Math.atan2(dy, horizontal) * (180F / Math.PI)))));
        m_146922_(wrapDegrees((float) (Math.atan2(dz, dx) * (180F / Math.PI)) - 90.0F));
        m_5616_(yRot);
        f_19860_ = xRot;
        f_19859_ = yRot;
    }

    private static float wrapDegrees(float deg) {
        float f = deg % 360.0F;
        if (f >= 180.0F) f -= 360.0F;
        if (f < -180.0F) f += 360.0F;
        return f;
    }

    // ---- motion ----

    /** getDeltaMovement() */
    public Vec3 m_20184_() {
        return deltaMovement;
    }

    /** setDeltaMovement(Vec3) */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setDeltaMovement(x, y, z) */
    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** onGround() */
    public boolean m_20096_() {
        return onGround;
    }

    /** setOnGround(boolean) */
    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    /** isNoGravity() / setNoGravity(boolean) */
    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // ---- size ----

    /** getBoundingBox() */
    public final AABB m_20191_() {
        return bb;
    }

    /** setBoundingBox(AABB) */
    public final void m_20011_(AABB bb) {
        this.bb = bb;
    }

    /** makeBoundingBox() */
    protected AABB m_142242_() {
        return dimensions.m_20393_(x, y, z);
    }

    /** getBbWidth() / getBbHeight() */
    public float m_20205_() {
        return dimensions.f_20377_;
    }

    public float m_20206_() {
        return dimensions.f_20378_;
    }

    /** refreshDimensions(): re-reads getDimensions(pose) */
    public void m_6210_() {
        EntityDimensions dims = m_6972_(pose);
        this.dimensions = dims;
        this.eyeHeight = m_6380_(pose, dims);
        m_20011_(m_142242_());
    }

    public void m_20124_(Pose pose) {
        this.pose = pose;
        m_6210_();
    }

    /** distanceTo(Entity) */
    public float m_20270_(Entity other) {
        return (float) Math.sqrt(m_20280_(other));
    }

    /** distanceToSqr(Entity) */
    public double m_20280_(Entity other) {
        return m_20275_(other.x, other.y, other.z);
    }

    /** distanceToSqr(Vec3) */
    public double m_20238_(Vec3 pos) {
        return m_20275_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
    }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- flags ----

    /** fireImmune() */
    public boolean m_5825_() {
        return type.m_20672_();
    }

    /** setSecondsOnFire(int) */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        // The game shortens this for living entities by their fire protection enchantment; here
        // every entity gets the full seconds * 20, for example 15 seconds gives 300 ticks.
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }

    /** getRemainingFireTicks() / setRemainingFireTicks(int) */
    public int m_20094_() {
        return remainingFireTicks;
    }

    public void m_7311_(int ticks) {
        remainingFireTicks = ticks;
    }

    /** clearFire() */
    public void m_20095_() {
        remainingFireTicks = 0;
    }

    /** isOnFire() */
    public boolean m_6060_() {
        return !m_5825_() && remainingFireTicks > 0;
    }

    /** isInWater() */
    public boolean m_20069_() {
        return f_19798_;
    }

    public boolean m_20071_() {
        return f_19798_;
    }

    /** isInLava() */
    public boolean m_20077_() {
        return inLava;
    }

    /** isUnderWater() */
    public boolean m_5842_() {
        return eyeInWater;
    }

    /** getAirSupply() / setAirSupply(int) / getMaxAirSupply() */
    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int air) {
        this.airSupply = air;
    }

    public int m_6062_() {
        return 300;
    }

    /** isSilent() / setSilent(boolean) */
    public boolean m_20067_() {
        return silent;
    }

    public void m_20225_(boolean silent) {
        this.silent = silent;
    }

    /** isInvisible() / setInvisible(boolean) */
    public boolean m_20145_() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    /** isSprinting() / setSprinting(boolean) */
    public boolean m_20142_() {
        return sprinting;
    }

    public void m_20260_(boolean down) {
        this.shiftKeyDown = down;
    }

    /** isDiscrete(): sneaking, as the models show it */
    public boolean m_6144_() {
        return shiftKeyDown;
    }

    /** isCrouching() */
    public boolean m_6047_() {
        // The game checks only the crouching pose; here a held shift key alone also counts.
        return pose == Pose.CROUCHING || shiftKeyDown;
    }

    // ---- riding ----

    /** stopRiding() */
    public void m_8127_() {
        if (vehicle != null) {
            vehicle.passengers.remove(this);
            vehicle = null;
        }
    }

    /** ejectPassengers() */
    public void m_20153_() {
        for (Entity p : new ArrayList<>(passengers)) p.m_8127_();
    }

    /** isPassenger() */
    public boolean m_20159_() {
        return vehicle != null;
    }

    // ---- data and NBT ----

    /** Forge getPersistentData(): created on first use, saved under "ForgeData" */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    /** saveWithoutId(CompoundTag) */
    public CompoundTag m_20240_(CompoundTag tag) {
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        // Rotation is stored as separate YRot and XRot floats; the game writes a two-float
        // Rotation list, so rotation in game-written tags is not read by load here.
        tag.m_128350_("YRot", yRot);
        tag.m_128350_("XRot", xRot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128405_("Fire", remainingFireTicks);
        tag.m_128405_("Air", airSupply);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        if (noGravity) tag.m_128379_("NoGravity", true);
        if (silent) tag.m_128379_("Silent", true);
        if (persistentData != null) tag.m_128365_("ForgeData", persistentData.m_6426_());
        m_7380_(tag);
        return tag;
    }

    /** load(CompoundTag) */
    public void m_20258_(CompoundTag tag) {
        ListTag pos = tag.m_128437_("Pos", 6);
        if (pos.size() == 3) m_6034_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2));
        ListTag motion = tag.m_128437_("Motion", 6);
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        m_146922_(tag.m_128457_("YRot"));
        m_146926_(tag.m_128457_("XRot"));
        f_19854_ = x;
        f_19855_ = y;
        f_19856_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128451_("Fire");
        if (tag.m_128441_("Air")) airSupply = tag.m_128451_("Air");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        noGravity = tag.m_128471_("NoGravity");
        silent = tag.m_128471_("Silent");
        if (tag.m_128441_("ForgeData")) persistentData = tag.m_128469_("ForgeData");
        m_7378_(tag);
    }

    /** Forge serializeNBT(): the full save with the type id */
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", type.id());
        return m_20240_(tag);
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "['" + type.id() + "'/" + id + ", x=" + String.format("%.2f", x) + ", y="
                + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + (m_213877_() ? ", removed=" + removalReason : "") + "]";
    }

    public static enum RemovalReason {
        KILLED(true, false), DISCARDED(true, false), UNLOADED_TO_CHUNK(false, true), UNLOADED_WITH_PLAYER(false, false),
        CHANGED_DIMENSION(false, false);

        private final boolean destroy;
        private final boolean save;

        RemovalReason(boolean destroy, boolean save) {
            this.destroy = destroy;
            this.save = save;
        }

        /** shouldDestroy() */
        public boolean m_146965_() {
            return destroy;
        }
    }
}
