package com.garrezo.awakenawakennomi.events.abilities.awa;

import com.garrezo.awakenawakennomi.abilities.awaawanomi.AwaHelper;
import com.garrezo.awakenawakennomi.abilities.awaawanomi.SqueakyCleanAbility;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Runs Squeaky Clean's passive effect on every incoming hit. When the attacker
 * can use the passive and the target is Washed, bumps the damage by 60% and
 * refreshes Washed's duration back up to 3 seconds if it's currently lower.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class SqueakyCleanHandler {

    private SqueakyCleanHandler() {}

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;

        // Hits with no living source are skipped, and so are self-hits.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) return;
        if (attacker == target) return;

        // Washed is checked before the passive is looked up, so unwashed targets cost only one
        // lookup.
        MobEffectInstance washed = target.m_21124_((MobEffect) ModEffects.WASHED.get());
        if (washed == null) return;

        SqueakyCleanAbility passive = AwaHelper.getSqueakyClean(attacker);
        if (passive == null) return;
        if (passive.canUse(attacker).isFail()) return;

        // For example, 10 damage becomes 16.
        event.setAmount(event.getAmount() * 1.6f);

        // 60 ticks is 3 seconds. The effect is re-applied only when less than this remains, so a
        // longer duration is never cut short. The amplifier and the other settings are copied from
        // the current instance.
        int minDuration = 60;
        if (washed.m_19557_() < minDuration) {
            target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.WASHED.get(),
                    minDuration,
                    washed.m_19564_(),
                    washed.m_19571_(),
                    washed.m_19572_(),
                    washed.m_19575_()));
        }
    }
}
