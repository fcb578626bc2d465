package com.garrezo.awakenawakennomi.events.abilities.goe;

import com.garrezo.awakenawakennomi.abilities.goegoenomi.GoeHelper;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.goe.DragonsRoarAbility;
import xyz.pixelatedw.mineminenomi.abilities.goe.TodorokiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;

/**
 * Breaks the target's focus (Broken Focus) whenever a living attacker hits it with
 * Todoroki or Dragon's Roar.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class BrokenFocusHandler {

    private BrokenFocusHandler() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        if (event.isCanceled() || event.getEntity().m_9236_().m_5776_()) {
            return;
        }
        // Only a source whose m_7639_ entity is living continues; no entity, or a non-living one,
        // ends the check here.
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker)) {
            return;
        }

        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(event.getSource());
        // A source without a handler carries no ability record to match, so it is skipped.
        if (handler == null) {
            return;
        }

        if (handler.hasAbility((AbilityCore) TodorokiAbility.INSTANCE.get())
                || handler.hasAbility((AbilityCore) DragonsRoarAbility.INSTANCE.get())) {
            GoeHelper.breakFocus(attacker, event.getEntity());
        }
    }
}
