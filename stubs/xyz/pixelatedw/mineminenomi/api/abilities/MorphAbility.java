// Stand-in for Mine Mine no Mi's MorphAbility: a transformation (MorphInfo) with stat changes, active while continuous.
package xyz.pixelatedw.mineminenomi.api.abilities;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;

/**
 * Use toggles the form: on start the stats are applied, other continuous abilities sharing a pool are
 * stopped and getTransformation() becomes the entity's active morph (devil fruit data); on end all of it
 * is undone and the cooldown getCooldownTicks() starts.
 */
public abstract class MorphAbility extends Ability {
    protected ContinuousComponent continuousComponent;
    protected ChangeStatsComponent statsComponent;
    protected PoolComponent poolComponent;

    @SuppressWarnings("rawtypes")
    public MorphAbility(AbilityCore core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this);
        this.statsComponent = new ChangeStatsComponent(this);
        this.poolComponent = new PoolComponent(this, ModAbilityPools.MORPHS);
        this.addComponents(this.continuousComponent, this.statsComponent, this.poolComponent);
        this.continuousComponent.addStartEvent(50, this::startMorph);
        this.continuousComponent.addEndEvent(50, this::endMorph);
        this.addUseEvent(this::useMorph);
    }

    private void useMorph(LivingEntity entity, IAbility ability) {
        this.continuousComponent.triggerContinuity(entity, this.getContinuityHoldTime());
    }

    private void startMorph(LivingEntity entity, IAbility ability) {
        AbilityCapability.get(entity).ifPresent(data -> {
            for (Ability other : data.getAllActiveAbilities()) {
                if (other == this || !other.isContinuous())
                    continue;
                for (AbilityComponent<?> c : other.getComponents()) {
                    if (c instanceof PoolComponent pool && pool.sharesPoolWith(this.poolComponent)) {
                        for (AbilityComponent<?> oc : other.getComponents())
                            if (oc instanceof ContinuousComponent cc)
                                cc.stopContinuity(entity);
                        break;
                    }
                }
            }
        });
        this.statsComponent.applyModifiers(entity);
        MorphInfo morph = this.getTransformation();
        if (morph != null)
            DevilFruitCapability.get(entity).ifPresent(df -> df.addMorph(morph));
    }

    private void endMorph(LivingEntity entity, IAbility ability) {
        this.statsComponent.removeModifiers(entity);
        MorphInfo morph = this.getTransformation();
        if (morph != null)
            DevilFruitCapability.get(entity).ifPresent(df -> df.removeMorph(morph));
        this.cooldownComponent.startCooldown(entity, this.getCooldownTicks());
    }

    @Nullable
    public abstract MorphInfo getTransformation();

    /** Ticks the form lasts (< 0: until stopped). */
    public float getContinuityHoldTime() {
        return -1;
    }

    public float getCooldownTicks() {
        return 100;
    }
}
