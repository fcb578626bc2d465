// Stand-in for Mine Mine no Mi's PassiveAbility: runs its during-passive callbacks every tick while equipped and active.
package xyz.pixelatedw.mineminenomi.api.abilities;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;

public abstract class PassiveAbility extends Ability {

    @FunctionalInterface
    public interface IDuringPassiveEvent {
        void duringPassive(LivingEntity entity);
    }

    private final List<IDuringPassiveEvent> duringPassiveEvents = new ArrayList<>();
    private boolean paused;

    @SuppressWarnings("rawtypes")
    public PassiveAbility(AbilityCore core) {
        super(core);
    }

    public void addDuringPassiveEvent(IDuringPassiveEvent event) {
        this.duringPassiveEvents.add(event);
    }

    /** Active unless disabled or paused. */
    public boolean isActive(LivingEntity entity) {
        return !this.disableComponent.isDisabled() && !this.paused;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    @Override
    public void tick(LivingEntity entity) {
        super.tick(entity);
        if (this.isActive(entity)) {
            for (IDuringPassiveEvent e : new ArrayList<>(this.duringPassiveEvents))
                e.duringPassive(entity);
        }
    }
}
