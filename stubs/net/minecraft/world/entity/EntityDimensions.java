// Stand-in for Minecraft 1.20.1's EntityDimensions: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {
    /** width */
    public final float f_20377_;
    /** height */
    public final float f_20378_;
    /** fixed */
    public final boolean f_20379_;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.f_20379_ = fixed;
    }

    /** scalable(width, height) */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    /** scale(factor) */
    public EntityDimensions m_20388_(float factor) {
        return m_20390_(factor, factor);
    }

    /** scale(widthFactor, heightFactor); fixed dimensions do not scale */
    public EntityDimensions m_20390_(float widthFactor, float heightFactor) {
        if (f_20379_ || (widthFactor == 1.0F && heightFactor == 1.0F)) return this;
        return m_20395_(f_20377_ * widthFactor, f_20378_ * heightFactor);
    }

    /** makeBoundingBox(x, y, z): feet-centred box */
    public AABB m_20393_(double x, double y, double z) {
        double hw = f_20377_ / 2.0;
        return new AABB(x - hw, y, z - hw, x + hw, y + f_20378_, z + hw);
    }

    @Override
    public String toString() {
        return "EntityDimensions w=" + f_20377_ + ", h=" + f_20378_ + ", fixed=" + f_20379_;
    }
}
