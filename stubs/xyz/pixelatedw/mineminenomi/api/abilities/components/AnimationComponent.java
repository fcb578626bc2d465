// Stand-in for Mine Mine no Mi's AnimationComponent: which animation the ability is playing and for how long (no rendering).
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class AnimationComponent extends AbilityComponent<IAbility> {
    @Nullable
    private AnimationId<?> animation;
    private int timeLeft;
    private int time;

    public AnimationComponent(IAbility ability) {
        super(ability);
    }

    /** Plays until stopped. */
    public void start(LivingEntity entity, AnimationId<?> id) {
        this.start(entity, id, -1);
    }

    /** Plays for ticks (ticks < 0: until stopped). */
    public void start(LivingEntity entity, AnimationId<?> id, int ticks) {
        this.animation = id;
        this.timeLeft = ticks;
        this.time = 0;
    }

    public void stop(LivingEntity entity) {
        this.animation = null;
        this.timeLeft = 0;
    }

    @Override
    public void tick(LivingEntity entity) {
        if (this.animation == null)
            return;
        this.time++;
        if (this.timeLeft > 0 && --this.timeLeft == 0)
            this.stop(entity);
    }

    @Override
    public void onRemove(LivingEntity entity) {
        this.stop(entity);
    }

    public boolean isPlaying() {
        return this.animation != null;
    }

    public boolean isStopped() {
        return this.animation == null;
    }
}
