package com.garrezo.awakenawakennomi.events.abilities.supa;

import com.garrezo.awakenawakennomi.abilities.supasupanomi.SteelRiposteAbility;
import com.garrezo.awakenawakennomi.abilities.supasupanomi.SupaHelper;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Parry intercept for {@link SteelRiposteAbility}.
 *
 * <p>Runs at {@link EventPriority#HIGHEST}. If the holder is guarding, a hit caused by another
 * entity is cancelled and the ability parries it against the attacker. Damage carrying the
 * excluded damage type tag is never parried.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class SteelRiposteHandler {

    private SteelRiposteHandler() {
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent evt) {
        LivingEntity holder = evt.getEntity();
        // Skipping events that are already cancelled means a hit another listener has already
        // stopped never triggers a parry.
        if (holder.m_9236_().m_5776_() || evt.isCanceled()) {
            return;
        }

        DamageSource source = evt.getSource();
        if (source.m_7639_() == null || source.m_7639_() == holder) {
            return; // not a hit caused by another entity
        }
        if (source.m_269533_(DamageTypeTags.f_268738_)) {
            return;
        }

        SteelRiposteAbility riposte = SupaHelper.getGuardingRiposte(holder);
        if (riposte == null) {
            return;
        }

        // The hit is cancelled before the parry, so the holder takes no damage from it. Parry must
        // accept a null attacker, because a causing entity that is not a LivingEntity is passed as
        // null.
        evt.setCanceled(true);
        riposte.parry(holder, source.m_7639_() instanceof LivingEntity attacker ? attacker : null);
    }
}
