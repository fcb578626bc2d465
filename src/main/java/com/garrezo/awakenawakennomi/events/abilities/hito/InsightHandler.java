package com.garrezo.awakenawakennomi.events.abilities.hito;

import com.garrezo.awakenawakennomi.abilities.hitohitonomi.HitoHelper;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.InsightAbility;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.CombatRules;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Enforces the Insight amplification: while the attacker's Insight is
 * studying the target, the blow deals 1.5x damage and, for sources outside
 * the checked damage type tag, is rescaled as if the target's armor and
 * toughness were halved. The amplified blow leaves a particle tell.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class InsightHandler {

    private InsightHandler() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }

        // Self-inflicted damage is never amplified.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == target) {
            return;
        }

        InsightAbility insight = HitoHelper.getInsight(attacker);
        if (insight == null || !insight.isStudying(target)) {
            return;
        }

        // The 1.5x is applied before the armor rescale, so both reductions are computed for the
        // amplified amount. For example, 10 becomes 15; if full armor lets 6 through and halved
        // armor 9, the amount becomes 15 * 9 / 6 = 22.5.
        float amount = event.getAmount() * 1.5f;

        // scale by the ratio of damage through halved armor to damage through full armor
        if (!event.getSource().m_269533_(DamageTypeTags.f_268490_)) {
            float armor = target.m_21230_();
            float toughness = (float) target.m_21133_(Attributes.f_22285_);
            float realReduction = CombatRules.m_19272_(amount, armor, toughness);
            float strippedReduction = CombatRules.m_19272_(amount, armor * 0.5f, toughness * 0.5f);
            // A zero full-armor result would divide by zero. In that case only the 1.5x is kept.
            if (realReduction > 0) {
                amount *= strippedReduction / realReduction;
            }
        }

        event.setAmount(amount);

        // Eight particles at 60% of the target's height, spread in proportion to its size.
        if (target.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123797_,
                    target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(),
                    8, target.m_20205_() * 0.4, target.m_20206_() * 0.3, target.m_20205_() * 0.4, 0.2);
        }
    }
}
