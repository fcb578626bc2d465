// Stand-in for Minecraft 1.20.1's Projectile: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.projectile;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Owner, shooting and the hit hooks. Like MC, the base tick does not move it (AbstractArrow / AbstractHurtingProjectile do). */
public class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;
    private boolean leftOwner;
    private boolean hasBeenShot;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner(Entity) */
    public void m_5602_(@Nullable Entity owner) {
        if (owner != null) {
            ownerUUID = owner.m_20148_();
            cachedOwner = owner;
        } else {
            ownerUUID = null;
            cachedOwner = null;
        }
    }

    /** getOwner(): the cached owner, or the entity with the owner's UUID on a server level */
    @Nullable
    public Entity m_19749_() {
        if (cachedOwner != null && !cachedOwner.m_213877_()) return cachedOwner;
        if (ownerUUID != null && m_9236_() instanceof ServerLevel level) {
            cachedOwner = level.m_8791_(ownerUUID);
            return cachedOwner;
        }
        return null;
    }

    /** ownedBy(Entity) */
    public boolean m_150171_(Entity entity) {
        return entity.m_20148_().equals(ownerUUID);
    }

    @Override
    public void m_8119_() {
        if (!hasBeenShot) hasBeenShot = true;
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        return owner == null || !owner.m_20191_().m_82381_(m_20191_().m_82400_(1.0));
    }

    /** shoot(x, y, z, velocity, inaccuracy): motion along (x, y, z) with some spread; rotation follows */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 dir = new Vec3(x, y, z).m_82541_();
        double spread = 0.0075 * inaccuracy;
        Vec3 v = new Vec3(dir.f_82479_ + f_19796_.m_188583_() * spread, dir.f_82480_ + f_19796_.m_188583_() * spread,
                dir.f_82481_ + f_19796_.m_188583_() * spread).m_82490_(velocity);
        m_20256_(v);
        double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180.0 / Math.PI));
        m_146926_((float) (Math.atan2(v.f_82480_, horizontal) * 180.0 / Math.PI));
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
    }

    /** shootFromRotation(shooter, xRot, yRot, zOffset, velocity, inaccuracy): adds the shooter's motion */
    public void m_37251_(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        float rad = (float) Math.PI / 180F;
        float fx = -(float) Math.sin(yRot * rad) * (float) Math.cos(xRot * rad);
        float fy = -(float) Math.sin((xRot + zOffset) * rad);
        float fz = (float) Math.cos(yRot * rad) * (float) Math.cos(xRot * rad);
        m_6686_(fx, fy, fz, velocity, inaccuracy);
        Vec3 sv = shooter.m_20184_();
        m_20256_(m_20184_().m_82520_(sv.f_82479_, shooter.m_20096_() ? 0.0 : sv.f_82480_, sv.f_82481_));
    }

    /** onHit(HitResult): dispatches to onHitEntity / onHitBlock */
    protected void m_6532_(HitResult result) {
        if (result instanceof EntityHitResult entityHit) m_5790_(entityHit);
        else if (result instanceof BlockHitResult blockHit && result.m_6662_() != HitResult.Type.MISS) m_8060_(blockHit);
    }

    /** onHitEntity(EntityHitResult) */
    protected void m_5790_(EntityHitResult result) {
    }

    /** onHitBlock(BlockHitResult) */
    protected void m_8060_(BlockHitResult result) {
    }

    /** canHitEntity(Entity) */
    protected boolean m_5603_(Entity target) {
        if (target.m_5833_() || !target.m_6084_() || !target.m_6087_()) return false;
        Entity owner = m_19749_();
        return owner == null || leftOwner || target != owner;
    }

    /** updateRotation(): face along the motion */
    protected void m_37283_() {
        Vec3 v = m_20184_();
        double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146926_((float) (Math.atan2(v.f_82480_, horizontal) * 180.0 / Math.PI));
        m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180.0 / Math.PI));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        if (leftOwner) tag.m_128379_("LeftOwner", true);
        tag.m_128379_("HasBeenShot", hasBeenShot);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) {
            ownerUUID = tag.m_128342_("Owner");
            cachedOwner = null;
        }
        leftOwner = tag.m_128471_("LeftOwner");
        hasBeenShot = tag.m_128471_("HasBeenShot");
    }
}
