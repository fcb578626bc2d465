package com.garrezo.awakenawakennomi.events.abilities.kachi;

import com.garrezo.awakenawakennomi.abilities.kachikachinomi.FrictionBurnAbility;
import com.garrezo.awakenawakennomi.abilities.kachikachinomi.KachiHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Passif de Kachi : ajoute de la Friction à la cible à chaque coup porté au
 * corps à corps, via KachiHelper.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class FrictionBurnHandler {

    private FrictionBurnHandler() {}

    /* Une pression faible par coup porté, appliquée à la cible via
     * KachiHelper.addFriction. */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;
        // Only a living attacker other than the target counts, so self-inflicted damage and
        // sources with no living cause add nothing.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == target) return;
        // Coup au corps à corps uniquement (l'entité directe doit être l'attaquant).
        if (event.getSource().m_7640_() != attacker) return;

        FrictionBurnAbility passive = KachiHelper.getFrictionBurn(attacker);
        if (passive == null) return;
        // A failing canUse ends the handler quietly, and the target gets no Friction.
        if (passive.canUse(attacker).isFail()) return;

        // Each qualifying hurt event adds exactly one application with arguments 1 and 5, so fast
        // multi-hit attacks stack quickly.
        KachiHelper.addFriction(target, 1, 5);
    }
}
