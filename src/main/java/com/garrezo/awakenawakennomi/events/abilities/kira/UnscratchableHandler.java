package com.garrezo.awakenawakennomi.events.abilities.kira;

import com.garrezo.awakenawakennomi.abilities.kirakiranomi.KiraHelper;
import com.garrezo.awakenawakennomi.abilities.kirakiranomi.UnscratchableAbility;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;

/**
 * Unscratchable : tant que le corps de diamant de Kira est actif, aucun coup
 * sans Busoshoku et sous un palier de dégâts ne l'entame. On annule
 * l'attackEvent en amont : setCanceled retire tous les dégâts d'un coup.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class UnscratchableHandler {

    /** Poids de la part capacité des dégâts ; la part de base compte en
     * entier. */
    private static final float ABILITY_FACTOR = 0.4f;

    private UnscratchableHandler() {}

    /**
     * HIGHEST priority lets the cancellation happen before lower-priority listeners. A hit some
     * other listener has already cancelled is skipped on the next check.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity holder = event.getEntity();
        if (holder.m_9236_().m_5776_()) return;
        if (event.isCanceled()) return;

        DamageSource source = event.getSource();
        // Damage with no causing entity, or caused by Kira itself, is never blocked.
        if (source.m_7639_() == null || source.m_7639_() == holder) return;

        // D'abord la garde, puis le canUse.
        if (!KiraHelper.isDiamondBodyActive(holder)) return;
        UnscratchableAbility passive = KiraHelper.getUnscratchable(holder);
        if (passive == null) return;
        if (passive.canUse(holder).isFail()) return;

        // Ce qui casse le diamant traverse : busoshoku durci/imprégné…
        if (breaksDiamond(source)) return;

        // …et les dégâts réels au-delà du seuil.
        if (realDamage(source, event.getAmount()) >= 15f) return;

        event.setCanceled(true); // annule TOUS les dégâts
        holder.m_9236_().m_5594_(null, holder.m_20183_(), AwakenSounds.UNSCRATCHABLE_CLINK.get(),
                SoundSource.PLAYERS, 0.8F, 0.9F + holder.m_217043_().m_188501_() * 0.3F);
    }

    /** Projectile imprégné de Busoshoku, ou attaquant avec durcissement ou
     * imprégnation actifs. */
    private static boolean breaksDiamond(DamageSource source) {
        Entity direct = source.m_7640_();
        // Projectile imbuing is checked on the direct entity; hardening and imbuing are checked on
        // the causing entity, so a plain arrow from a hardened attacker also breaks through.
        if (direct instanceof Projectile proj
                && HakiHelper.isProjectileBusoshokuImbued(proj)) return true;
        return source.m_7639_() instanceof LivingEntity attacker
                && (HakiHelper.hasHardeningActive(attacker) || HakiHelper.hasImbuingActive(attacker));
    }

    /** Dégâts effectivement infligés : base + part pondérée de capacité. */
    private static float realDamage(DamageSource source, float amount) {
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        // Without a handler, or when its total is not positive, the raw event amount is used
        // unchanged.
        if (handler == null || handler.getTotalDamage() <= 0f) return amount;
        // For example, base 10 and ability 10 give 10 + 4 = 14, which is still blocked.
        return handler.getTotalBaseDamage() + handler.getTotalAbilityDamage() * ABILITY_FACTOR;
    }
}
