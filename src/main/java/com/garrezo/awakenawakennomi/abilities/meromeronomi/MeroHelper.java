package com.garrezo.awakenawakennomi.abilities.meromeronomi;

import com.garrezo.akumalib.util.EffectOwners;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.awt.Color;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Fruit gate and charm helpers shared by the Mero Mero no Mi awakening abilities. */
public class MeroHelper {

    /** Tint used for enthralled entities. */
    public static final Color ENTHRALLED_COLOR = new Color(0.9F, 0.64F, 0.92F, 0.55F);

    public static boolean canUnlock(LivingEntity user) {
        return AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.MERO_MERO_NO_MI);
    }

    /** Charms {@code target} for {@code ticks}, recording {@code charmer} as the effect's owner. */
    public static void enthrall(LivingEntity charmer, LivingEntity target, int ticks) {
        // Amplifier 0, not ambient, with particles and the icon shown.
        target.m_7292_(new MobEffectInstance(AwakenEffects.ENTHRALLED.get(), ticks, 0, false, true, true));
        // Records the charmer as owner so that isEnthralledBy can match this exact charmer later.
        EffectOwners.set(target, AwakenEffects.ENTHRALLED.get(), charmer);
        // A charmed mob stops targeting its charmer.
        if (target instanceof Mob mob && mob.m_5448_() == charmer)
            mob.m_6710_(null);
    }

    /** True if {@code attacker} is currently charmed by {@code charmer}. */
    public static boolean isEnthralledBy(LivingEntity attacker, LivingEntity charmer) {
        // Matches only the charmer recorded by enthrall, so a target charmed by someone else
        // returns false.
        return EffectOwners.isAppliedBy(attacker, AwakenEffects.ENTHRALLED.get(), charmer);
    }
}
