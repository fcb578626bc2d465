package com.garrezo.awakenawakennomi.events.abilities.mini;

import com.garrezo.awakenawakennomi.abilities.minimininomi.MiniHelper;
import com.garrezo.awakenawakennomi.abilities.minimininomi.TinyTitanAbility;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Tiny Titan: while in Mini form, direct blows against a taller target deal 150% damage.
 * <p>
 * Implemented passively, no input: only the holder's own direct blows get the bonus.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class TinyTitanHandler {

    private TinyTitanHandler() {
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_())
            return;
        // Damage without a living causer, or self-inflicted damage, gets no bonus.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == target)
            return;
        // Direct blows only (a projectile, for instance, does not count).
        if (event.getSource().m_7640_() != attacker)
            return;
        // The target must be strictly taller; equal heights give no bonus. An attacker of 0.5
        // against a target of 1.8 qualifies.
        if (target.m_20206_() <= attacker.m_20206_())
            return;
        if (!MiniHelper.isMiniForm(attacker)) // only the shrunken Mini form qualifies
            return;

        TinyTitanAbility passive = MiniHelper.getTinyTitan(attacker);
        // A missing ability or a failed canUse check means no bonus.
        if (passive == null || passive.canUse(attacker).isFail())
            return;

        // A 4.0 hit becomes 6.0.
        event.setAmount(event.getAmount() * 1.5f); // 150% damage
    }
}
