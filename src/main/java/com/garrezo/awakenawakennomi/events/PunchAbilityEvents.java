/*
 * Hooks two hit-trigger events from the ability API to handle punch damage and use counting.
 * Before a hit resolves, a confirmed HIT from a PunchAbility adds that ability's punch damage to
 * the bonus damage. When a hit is blocked, the punch ability's use count is increased instead.
 */
package com.garrezo.awakenawakennomi.events;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.PunchAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.HitTriggerComponent;
import xyz.pixelatedw.mineminenomi.api.events.HitTriggerBlockedEvent;
import xyz.pixelatedw.mineminenomi.api.events.HitTriggerEvent;

@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class PunchAbilityEvents {
    @SubscribeEvent
    public static void onPreHitTrigger(HitTriggerEvent.Pre event) {
        IAbility ability = event.getAbility();
        if (ability instanceof PunchAbility && event.getHitResult() == HitTriggerComponent.HitResult.HIT) {
            // The punch damage is added to the existing bonus rather than replacing it, so bonuses
            // set by other listeners are kept; for example, a bonus of 2 plus punch damage 5 gives
            // 7.
            event.setBonusDamage(event.getBonusDamage() + ((PunchAbility) ability).getPunchDamage());
        }
    }

    @SubscribeEvent
    public static void onHitTriggerBlocked(HitTriggerBlockedEvent event) {
        IAbility abl = event.getAbility();
        if (abl instanceof PunchAbility)
            ((PunchAbility) abl).increaseUses();
    }
}
