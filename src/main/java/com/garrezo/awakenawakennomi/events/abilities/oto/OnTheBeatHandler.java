package com.garrezo.awakenawakennomi.events.abilities.oto;

import com.garrezo.awakenawakennomi.abilities.otootonomi.GrandFinaleAbility;
import com.garrezo.awakenawakennomi.abilities.otootonomi.OnTheBeatAbility;
import com.garrezo.awakenawakennomi.abilities.otootonomi.OtoHelper;
import com.garrezo.awakenawakennomi.abilities.otootonomi.RhythmicPurgatoryAbility;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;

/**
 * Applies On The Beat: each hit dealt by a holder with the passive active is passed to the
 * passive's judge; when it accepts the hit, the target takes an extra hit of
 * {@link OnTheBeatAbility#getBonus()} damage. Runs at {@link EventPriority#LOWEST LOWEST}
 * priority, after the other hurt handlers.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class OnTheBeatHandler {

    /**
     * Re-entry guard for the bonus hit. The hit runs inside this handler, and any hurt event it
     * raises returns at once instead of being judged again. It is shared by all entities.
     */
    private static boolean applying = false;

    private OnTheBeatHandler() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingHurt(LivingHurtEvent event) {
        // A hit another handler has already cancelled earns no bonus.
        if (applying || event.isCanceled()) {
            return;
        }

        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) {
            return;
        }

        DamageSource source = event.getSource();
        // Only a living causing entity can hold the passive. Hits a holder deals to itself are
        // skipped.
        if (!(source.m_7639_() instanceof LivingEntity holder) || holder == target) {
            return;
        }

        OnTheBeatAbility passive = OtoHelper.getActiveOnTheBeat(holder);
        if (passive == null) {
            return;
        }

        // Damage from the Oto's own rhythm abilities doesn't trigger On The Beat.
        if (isOwnRhythm(source)) {
            return;
        }

        // The callback only runs when the judge accepts the hit. The guard covers only the time
        // the callback is running.
        passive.judge(holder, target, () -> {
            applying = true;
            try {
                // Re-hit ignores the invulnerability grace from the blow that just landed, so the
                // extra damage reliably registers as its own attack.
                target.f_19802_ = 0;
                target.f_20916_ = 0;
                target.m_6469_(target.m_269291_().m_269425_(), passive.getBonus());
            } finally {
                applying = false;
            }
        });
    }

    /** Whether {@code source} comes from Rhythmic Purgatory or Grand Finale. */
    private static boolean isOwnRhythm(DamageSource source) {
        // A source with no handler never counts as the Oto's own rhythm.
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        return handler != null
                && (handler.hasAbility(RhythmicPurgatoryAbility.INSTANCE.get())
                        || handler.hasAbility(GrandFinaleAbility.INSTANCE.get()));
    }
}
