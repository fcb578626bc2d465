package com.garrezo.awakenawakennomi.events.abilities.karu;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.abilities.karukarunomi.KarmicReturnAbility;
import com.garrezo.awakenawakennomi.abilities.karukarunomi.KaruHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.mixins.IMobEffectInstanceMixin;

/**
 * Karmic return : un effet <b>nuisible</b> posé sur Karu est retourné à son
 * auteur à la même amplification/durée, et la durée de Karu est divisée par 2.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class KarmicReturnHandler {

    /** Garde anti-récursion : l'effet reposé sur le source déclenche cet event. */
    private static boolean returning = false;

    private KarmicReturnHandler() {}

    @SubscribeEvent
    public static void onEffectAdded(MobEffectEvent.Added event) {
        // If the source also holds the passive, the copy placed on it would come straight back
        // without this early exit, and the effect would bounce endlessly.
        if (returning) return;

        LivingEntity holder = event.getEntity();
        if (holder.m_9236_().m_5776_()) return;

        MobEffectInstance instance = event.getEffectInstance();
        if (instance == null) return;
        if (instance.m_19544_().m_19483_() != MobEffectCategory.HARMFUL) return;
        if (instance.m_267577_()) return;

        KarmicReturnAbility passive = KaruHelper.getKarmicReturn(holder);
        if (passive == null) return;
        if (passive.canUse(holder).isFail()) return;

        LivingEntity source = findSource(holder, event.getEffectSource());
        if (source == null) return;

        /* Nouvelle copie (même type/amplitude/durée) sur le source : on ne
         * partage pas l'instance, sinon la réduction de durée ci-dessous
         * la modifierait à la fois pour Karu ET pour le source. */
        returning = true;
        try {
            // A fresh instance carries over all six fields, so the source gets the full, unhalved
            // duration because the halving below runs afterwards.
            source.m_147207_(new MobEffectInstance(instance.m_19544_(), instance.m_19557_(),
                    instance.m_19564_(), instance.m_19571_(), instance.m_19572_(), instance.m_19575_()), holder);
        } finally {
            // Reset in finally so that an exception while adding the copy cannot leave the flag
            // set and disable every later return.
            returning = false;
        }

        // Durée de Karu réduite de moitié (au moins 1 tick).
        ((IMobEffectInstanceMixin) instance).setDuration(Math.max(1, (int) (instance.m_19557_() * 0.5F)));

        if (holder.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(ParticleTypes.f_123746_, source.m_20185_(), source.m_20227_(0.6), source.m_20189_(),
                    10, 0.3, 0.4, 0.3, 0.02);
            level.m_5594_(null, source.m_20183_(), AwakenSounds.KARMIC_RETURN.get(), SoundSource.PLAYERS,
                    1.0F, 0.9F + holder.m_217043_().m_188501_() * 0.2F);
        }
    }

    /**
     * @return la source de l'effet si c'est un LivingEntity, sinon le dernier
     * agresseur de Karu s'il l'a touché il y a au plus 100 ticks. Seuls les
     * ennemis vivants du même monde sont retenus ({@link AkumaTargeting#isEnemy}) :
     * on ne repose jamais un effet nuisible sur un allié.
     */
    private static LivingEntity findSource(LivingEntity holder, Entity effectSource) {
        LivingEntity candidate = null;
        if (effectSource instanceof LivingEntity living) {
            candidate = living;
        } else if (holder.m_21188_() != null && holder.f_19797_ - holder.m_21213_() <= 100) {
            candidate = holder.m_21188_();
        }
        // Reject self, candidates failing m_6084_, and, on the next line, candidates in another
        // level.
        if (candidate == null || candidate == holder || !candidate.m_6084_()) return null;
        if (candidate.m_9236_() != holder.m_9236_()) return null;
        return AkumaTargeting.isEnemy(holder, candidate) ? candidate : null;
    }
}
