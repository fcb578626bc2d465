// Stand-in for Mine Mine no Mi's EffectsHelper: effect utilities.
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public class EffectsHelper {

    /** Re-applies the effect with the same amplifier/flags and the new duration. */
    public static void updateEffectDuration(LivingEntity entity, MobEffectInstance instance, int duration) {
        MobEffectInstance updated = new MobEffectInstance(instance.m_19544_(), duration, instance.m_19564_(), instance.m_19571_(), instance.m_19572_(), instance.m_19575_());
        entity.m_21195_(instance.m_19544_());
        entity.m_7292_(updated);
    }
}
