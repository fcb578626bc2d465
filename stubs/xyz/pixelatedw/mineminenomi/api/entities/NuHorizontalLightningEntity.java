// Stand-in for Mine Mine no Mi's NuHorizontalLightningEntity: a beam shot from the user's eyes (or hand) along their look.
package xyz.pixelatedw.mineminenomi.api.entities;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class NuHorizontalLightningEntity extends NuLightningEntity {
    private boolean followOwner;
    private boolean handOffset;
    private int branches;
    private int segments;
    private int fadeTime;

    public NuHorizontalLightningEntity(EntityType type, Level level) {
        super(type, level);
    }

    public NuHorizontalLightningEntity(EntityType type, LivingEntity owner, float reach, float speed, @Nullable IAbility ability) {
        super(type, owner, owner.m_20185_(), owner.m_20188_() - 0.2, owner.m_20189_(), owner.m_146908_(), owner.m_146909_(), reach, speed, ability);
        this.setBeamLookVector(owner.m_20154_());
    }

    /** Moves the beam's origin to the owner's right hand. */
    public void offsetToHand(LivingEntity owner) {
        this.handOffset = true;
        Vec3 hand = handPosition(owner);
        this.m_6034_(hand.f_82479_, hand.f_82480_, hand.f_82481_);
    }

    private static Vec3 handPosition(LivingEntity owner) {
        Vec3 look = owner.m_20154_();
        Vec3 flat = new Vec3(look.f_82479_, 0, look.f_82481_);
        flat = flat.m_82556_() < 1.0E-4 ? new Vec3(0, 0, 1) : flat.m_82541_();
        Vec3 right = new Vec3(-flat.f_82481_, 0, flat.f_82479_);
        return new Vec3(owner.m_20185_(), owner.m_20188_() - 0.4, owner.m_20189_()).m_82549_(right.m_82490_(0.35));
    }

    /** The beam stays anchored on the owner and turns with their look. */
    public void setFollowOwner() {
        this.followOwner = true;
    }

    public void setBranches(int branches) {
        this.branches = branches;
    }

    public void setSegments(int segments) {
        this.segments = segments;
    }

    public void setFadeTime(int fadeTime) {
        this.fadeTime = fadeTime;
    }

    public void m_8119_() {
        LivingEntity owner = this.getOwner();
        if (this.followOwner && owner != null && owner.m_6084_()) {
            Vec3 at = this.handOffset ? handPosition(owner) : new Vec3(owner.m_20185_(), owner.m_20188_() - 0.2, owner.m_20189_());
            this.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
            this.setBeamLookVector(owner.m_20154_());
        }
        super.m_8119_();
    }
}
