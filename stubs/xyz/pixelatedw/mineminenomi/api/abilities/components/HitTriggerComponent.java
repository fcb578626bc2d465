// Stand-in for Mine Mine no Mi's HitTriggerComponent: callbacks consulted when the user's melee hit lands.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class HitTriggerComponent extends AbilityComponent<IAbility> {

    public enum HitResult {
        /** The hit goes through and triggers the ability. */
        HIT,
        /** The hit is cancelled. */
        FAIL,
        /** No decision; the next callback (or the default) decides. */
        PASS
    }

    @FunctionalInterface
    public interface ITryHitEvent {
        HitResult tryHit(LivingEntity entity, LivingEntity target, DamageSource source, IAbility ability);
    }

    private final EventList<ITryHitEvent> tryHitEvents = new EventList<>();

    public HitTriggerComponent(IAbility ability) {
        super(ability);
    }

    public HitTriggerComponent addTryHitEvent(int priority, ITryHitEvent e) {
        this.tryHitEvents.add(priority, e);
        return this;
    }

    /** The first non-PASS answer of the callbacks (lowest priority first); HIT when all pass. */
    public HitResult tryHit(LivingEntity entity, LivingEntity target, DamageSource source) {
        for (ITryHitEvent e : this.tryHitEvents.snapshot()) {
            HitResult r = e.tryHit(entity, target, source, this.getAbility());
            if (r != null && r != HitResult.PASS)
                return r;
        }
        return HitResult.HIT;
    }
}
