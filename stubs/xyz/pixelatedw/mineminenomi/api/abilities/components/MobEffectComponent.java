// Stand-in for Mine Mine no Mi's MobEffectComponent: decides which effects may be applied to the ability's user.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import javax.annotation.Nullable;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class MobEffectComponent extends AbilityComponent<IAbility> {

    @FunctionalInterface
    public interface IEffectCheck {
        /** False blocks the effect. */
        boolean canApply(LivingEntity entity, MobEffectInstance instance);
    }

    @Nullable
    private IEffectCheck effectCheck;

    public MobEffectComponent(IAbility ability) {
        super(ability);
    }

    public MobEffectComponent setEffectCheck(IEffectCheck check) {
        this.effectCheck = check;
        return this;
    }

    /** Consulted by MobEffectEvent.Applicable on the user (see AbilityEventHandler). */
    public boolean canApply(LivingEntity entity, MobEffectInstance instance) {
        return this.effectCheck == null || this.effectCheck.canApply(entity, instance);
    }
}
