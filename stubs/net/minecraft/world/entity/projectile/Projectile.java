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

    @Override
    public void m_8119_() {
        if (!hasBeenShot) hasBeenShot = true;
        if (!leftOwner) leftOwner = checkLeftOwner();
        super.m_8119_();
    }

    private boolean checkLeftOwner() {
        Entity owner = m_19749_();
        // Only the owner's own box is tested here; the game scans nearby pickable entities along
        // the path and counts any that share the owner's root vehicle.
        return owner == null || !owner.m_20191_().m_82381_(m_20191_().m_82400_(1.0));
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
        // Only the owner itself is spared here; the game also spares anything riding the owner's
        // vehicle.
        return owner == null || leftOwner || target != owner;
    }

    /** updateRotation(): face along the motion */
    protected void m_37283_() {
        Vec3 v = m_20184_();
        double horizontal = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        m_146926_((float) (Math.atan2(v.f_82480_, horizontal) * 180.0 / Math.PI));
        // The rotation snaps straight to the motion, while the game eases it from the previous
        // rotation.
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
