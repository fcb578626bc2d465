// Stand-in for akumalib's Animation: MMnM's animation base plus a completion share (client-side pose code lives in subclasses).
package com.garrezo.akumalib.api.animations;

import net.minecraft.client.model.EntityModel;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class Animation<E extends LivingEntity, M extends EntityModel<E>> extends xyz.pixelatedw.mineminenomi.api.animations.Animation<E, M> {
    /** Length used by getAnimationCompletion (ticks); 20 until set. */
    private int duration = 20;

    public Animation(AnimationId<?> id) {
        super(id);
    }

    /** Share of the animation played so far, 0..1 (time / duration). */
    public float getAnimationCompletion() {
        return this.duration <= 0 ? 1.0F : Math.min(1.0F, Math.max(0.0F, this.getTime() / (float) this.duration));
    }
}
