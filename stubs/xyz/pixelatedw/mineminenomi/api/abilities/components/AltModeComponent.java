// Stand-in for Mine Mine no Mi's AltModeComponent: an ability's current mode (an enum value), with change callbacks.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AltModeComponent<M extends Enum<M>> extends AbilityComponent<IAbility> {

    @FunctionalInterface
    public interface IChangeModeEvent<M extends Enum<M>> {
        /** False refuses the change (the previous mode is kept). */
        boolean onChange(LivingEntity entity, IAbility ability, M mode);
    }

    private final Class<M> modeClass;
    private final M defaultMode;
    private final boolean noCycle;
    private final List<IChangeModeEvent<M>> changeEvents = new ArrayList<>();
    private M currentMode;

    public AltModeComponent(IAbility ability, Class<M> modeClass, M defaultMode) {
        this(ability, modeClass, defaultMode, false);
    }

    public AltModeComponent(IAbility ability, Class<M> modeClass, M defaultMode, boolean noCycle) {
        super(ability);
        this.modeClass = modeClass;
        this.defaultMode = defaultMode;
        this.currentMode = defaultMode;
        this.noCycle = noCycle;
    }

    public AltModeComponent<M> addChangeModeEvent(IChangeModeEvent<M> event) {
        this.changeEvents.add(event);
        return this;
    }

    public M getCurrentMode() {
        return this.currentMode;
    }

    public void setMode(LivingEntity entity, M mode) {
        M previous = this.currentMode;
        this.currentMode = mode;
        for (IChangeModeEvent<M> e : new ArrayList<>(this.changeEvents)) {
            if (!e.onChange(entity, this.getAbility(), mode)) {
                this.currentMode = previous;
                return;
            }
        }
    }
}
