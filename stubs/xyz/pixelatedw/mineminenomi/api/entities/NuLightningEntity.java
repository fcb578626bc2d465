// Stand-in for Mine Mine no Mi's NuLightningEntity: a beam projectile that grows from its origin along lookVec, hitting what it reaches.
package xyz.pixelatedw.mineminenomi.api.entities;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.IEntityAdditionalSpawnData;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;

/**
 * Each server tick the beam grows by its speed up to its reach (a retracting beam then shrinks back and is
 * discarded at length 0); unless visual-only it clips from getBeamOrigin() along lookVec: the first block
 * hit fires the block callbacks/m_8060_ once and stops the beam unless it passes through blocks; living
 * entities inside getCollisionBox around points of the beam are hit (callbacks, then m_5790_ = getDamage),
 * once in total with setOneTimeHit. Discarded after maxLife ticks (or soon after full length when fading).
 */
public class NuLightningEntity extends NuProjectileEntity implements IEntityAdditionalSpawnData {
    protected Vec3 lookVec = Vec3.f_82478_;
    private final Set<Integer> hitIds = new HashSet<>();
    private float maxLength = 16;
    private float speed = 1;
    private float length;
    private float size = 0.5f;
    private int depth = 1;
    private boolean retracting;
    private boolean extending = true;
    private boolean oneTimeHit;
    private boolean alwaysDamage = true;
    private boolean visualOnly;
    private boolean fadeAtMaxLength = true;
    private boolean blockHit;
    private int fadeAt = -1;
    private int red = 255, green = 255, blue = 255, alpha = 255;
    private double collisionX, collisionY, collisionZ;
    private TargetPredicate targetCheck = new TargetPredicate();

    public NuLightningEntity(EntityType type, Level level) {
        super(type, level);
    }

    public NuLightningEntity(EntityType type, LivingEntity owner, double x, double y, double z, float yaw, float pitch, float reach, float speed, @Nullable IAbility ability) {
        super(type, owner.m_9236_(), owner, ability);
        this.maxLength = reach;
        this.speed = speed;
        this.m_6034_(x, y, z);
        this.m_146922_(yaw);
        this.lookVec = Vec3.m_82498_(pitch, yaw);
        this.setMaxLife(Math.max(40, (int) Math.ceil(speed > 0 ? reach / speed * 2 : 40) + 10));
    }

    // ---- settings ----

    public void setBeamLookVector(Vec3 look) {
        this.lookVec = look.m_82556_() > 1.0E-8 ? look.m_82541_() : look;
    }

    public void setMaxTravelDistance(float reach) {
        this.maxLength = reach;
    }

    public float getLength() {
        return this.length;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public void setRetracting() {
        this.retracting = true;
    }

    public void setOneTimeHit() {
        this.oneTimeHit = true;
    }

    public void setAlwaysDamage(boolean flag) {
        this.alwaysDamage = flag;
    }

    public void setVisualOnly() {
        this.visualOnly = true;
    }

    public void fadeAtMaxLength(boolean flag) {
        this.fadeAtMaxLength = flag;
    }

    public void setColor(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
    }

    @Override
    public void setEntityCollisionSize(double x, double y, double z) {
        super.setEntityCollisionSize(x, y, z);
        this.collisionX = x;
        this.collisionY = y;
        this.collisionZ = z;
    }

    public TargetPredicate getTargetCheck() {
        return this.targetCheck;
    }

    /** The box probed around a point of the beam. */
    public AABB getCollisionBox(double x, double y, double z) {
        double hx = Math.max(this.size, this.collisionX / 2.0), hy = Math.max(this.size, this.collisionY / 2.0), hz = Math.max(this.size, this.collisionZ / 2.0);
        return new AABB(x - hx, y - hy, z - hz, x + hx, y + hy, z + hz);
    }

    protected Vec3 getBeamOrigin() {
        return this.m_20182_();
    }

    // ---- behaviour ----

    /** Default entity hit: damage the target (the beam itself goes on). */
    @Override
    public void m_5790_(EntityHitResult hit) {
        if (hit.m_82443_() instanceof LivingEntity living && living != this.getOwner() && this.getDamage() > 0) {
            DamageSource source = this.getDamageSource();
            IDamageSourceHandler.getHandler(source).addAbilityDamage(this.getDamage(), this.getParent().map(IAbility::getCore).orElse(null));
            if (this.alwaysDamage) {
                living.f_19802_ = 0;
                living.f_20916_ = 0;
            }
            living.m_6469_(source, this.getDamage());
        }
    }

    /** Default block hit: nothing (the beam stops there unless it passes through blocks). */
    @Override
    public void m_8060_(BlockHitResult hit) {
    }

    @Override
    protected void nuTick(Vec3 start, Vec3 motion) {
        if (this.extending) {
            this.length = Math.min(this.maxLength, this.length + this.speed);
            if (this.length >= this.maxLength) {
                this.extending = false;
                if (!this.retracting && this.fadeAtMaxLength)
                    this.fadeAt = this.f_19797_ + 5;
            }
        } else if (this.retracting) {
            this.length = Math.max(0, this.length - this.speed);
            if (this.length <= 0) {
                this.m_146870_();
                return;
            }
        }

        if (!this.visualOnly)
            this.probe();

        if (this.m_6084_() && (this.f_19797_ >= this.getMaxLife() || (this.fadeAt >= 0 && this.f_19797_ >= this.fadeAt)))
            this.m_146870_();
    }

    private void probe() {
        Vec3 origin = this.getBeamOrigin();
        Vec3 dir = this.lookVec.m_82556_() > 1.0E-8 ? this.lookVec.m_82541_() : this.m_20154_();
        if (this.length > 0) {
            BlockHitResult clip = this.m_9236_().m_45547_(new ClipContext(origin, origin.m_82549_(dir.m_82490_(this.length)),
                    ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (clip != null && clip.m_6662_() == HitResult.Type.BLOCK) {
                if (!this.blockHit) {
                    this.blockHit = true;
                    this.dispatchBlockHit(clip);
                    if (!this.m_6084_())
                        return;
                }
                if (!this.isPassThroughBlocks()) {
                    this.length = (float) clip.m_82450_().m_82554_(origin);
                    this.extending = false;
                }
            }
        }
        Set<Integer> tickHits = new HashSet<>();
        LivingEntity owner = this.getOwner();
        for (double d = 0; d <= this.length; d += 0.5) {
            Vec3 p = origin.m_82549_(dir.m_82490_(d));
            for (LivingEntity target : this.m_9236_().m_45976_(LivingEntity.class, this.getCollisionBox(p.f_82479_, p.f_82480_, p.f_82481_))) {
                if (target == owner || !target.m_6084_() || !this.targetCheck.test(owner, target) || !tickHits.add(target.m_19879_()))
                    continue;
                if (this.oneTimeHit && !this.hitIds.add(target.m_19879_()))
                    continue;
                this.dispatchEntityHit(new EntityHitResult(target));
                if (!this.m_6084_())
                    return;
                if (!this.isPassThroughEntities()) {
                    this.length = (float) d;
                    this.extending = false;
                    return;
                }
            }
        }
    }

    @Override
    public void m_7378_(CompoundTag nbt) {
        super.m_7378_(nbt);
        this.length = nbt.m_128457_("length");
    }

    @Override
    public void m_7380_(CompoundTag nbt) {
        super.m_7380_(nbt);
        nbt.m_128350_("length", this.length);
    }

    @Override
    public void writeSpawnData(FriendlyByteBuf buffer) {
        LivingEntity owner = this.getOwner();
        buffer.writeInt(owner != null ? owner.m_19879_() : -1);
        buffer.writeInt(Float.floatToIntBits(this.maxLength));
        buffer.writeInt(Float.floatToIntBits(this.speed));
        buffer.writeInt(Float.floatToIntBits(this.size));
        buffer.writeBoolean(this.retracting);
    }

    @Override
    public void readSpawnData(FriendlyByteBuf buffer) {
        Entity e = this.m_9236_().m_6815_(buffer.readInt());
        this.setOwner(e instanceof LivingEntity l ? l : null);
        this.maxLength = Float.intBitsToFloat(buffer.readInt());
        this.speed = Float.intBitsToFloat(buffer.readInt());
        this.size = Float.intBitsToFloat(buffer.readInt());
        this.retracting = buffer.readBoolean();
    }
}
