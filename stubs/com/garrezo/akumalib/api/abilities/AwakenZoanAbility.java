// Stand-in for akumalib's AwakenZoanAbility: an awakened zoan form (MMnM MorphAbility: continuous, stats, morph) whose
// MorphStats bundle is applied while the form is active (and, with onlyWhile, only while its condition holds).
package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.MorphStats;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;

public abstract class AwakenZoanAbility extends MorphAbility {

    /** Whether the form is on (the ability is running with a transformation). */
    public static class MorphComponent {
        private final AwakenZoanAbility ability;

        MorphComponent(AwakenZoanAbility ability) {
            this.ability = ability;
        }

        public boolean isMorphed() {
            return this.ability.continuousComponent.isContinuous() && this.ability.getTransformation() != null;
        }
    }

    protected final MorphComponent morphComponent;
    /** Whether the MorphStats modifiers are on the entity right now. */
    private boolean statsApplied;

    @SuppressWarnings("rawtypes")
    public AwakenZoanAbility(AbilityCore core) {
        super(core);
        this.morphComponent = new MorphComponent(this);
        // MorphAbility applies the stats at priority 50 and removes them at its end (50).
        this.continuousComponent.addStartEvent(60, (e, a) -> {
            this.statsApplied = true;
            this.checkStatsCondition(e, a);
        });
        this.continuousComponent.addTickEvent(60, this::checkStatsCondition);
        this.continuousComponent.addEndEvent(60, (e, a) -> this.statsApplied = false);
    }

    /** Keeps the MorphStats modifiers on only while its onlyWhile condition holds. */
    private void checkStatsCondition(LivingEntity entity, IAbility ability) {
        MorphStats stats = MorphStats.of(this.statsComponent);
        if (stats == null || stats.getCondition() == null)
            return;
        boolean want = stats.conditionHolds(entity);
        if (want && !this.statsApplied) {
            this.statsComponent.applyModifiers(entity);
            this.statsApplied = true;
        } else if (!want && this.statsApplied) {
            this.statsComponent.removeModifiers(entity);
            this.statsApplied = false;
        }
    }

    public boolean isMorphed() {
        return this.morphComponent.isMorphed();
    }
}
