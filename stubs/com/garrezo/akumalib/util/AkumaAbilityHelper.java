// Stand-in for akumalib's AkumaAbilityHelper: damage scaling, forced ("burst") hits and small ability checks.
package com.garrezo.akumalib.util;

import com.garrezo.akumalib.init.AkumaEffects;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ProjectileComponent;

public class AkumaAbilityHelper {
    public static final String ONLY_ON_GROUND = "ability.akumalib.message.only_on_ground";

    /** Factor from the damage a kit is written with to the damage dealt (1 = as written). */
    public static float damageScale = 1.0F;

    public static float scaledDamage(float realDamage) {
        return realDamage * damageScale;
    }

    /**
     * Hits {@code target} through its hurt-invulnerability frames (hurtTime and invulnerableTime reset first); nothing
     * happens to a target under akumalib's INVULNERABLE effect. True when the hit landed.
     */
    public static boolean hurtBurst(DealDamageComponent dealDamage, LivingEntity attacker, LivingEntity target, float damage, DamageSource source) {
        if (dealDamage == null || target == null || !target.m_6084_())
            return false;
        if (target.m_21023_(AkumaEffects.INVULNERABLE.get()))
            return false;
        target.f_20916_ = 0;
        target.f_19802_ = 0;
        return source == null ? dealDamage.hurtTarget(attacker, target, damage) : dealDamage.hurtTarget(attacker, target, damage, source);
    }

    public static boolean hurtBurst(DealDamageComponent dealDamage, LivingEntity attacker, LivingEntity target, float damage) {
        return hurtBurst(dealDamage, attacker, target, damage, null);
    }

    /** True when the user stands on the ground; otherwise a player is told so. */
    public static boolean ensureOnGroundOrNotify(LivingEntity user) {
        if (user.m_20096_())
            return true;
        if (user instanceof Player player)
            player.m_5661_(Component.m_237115_(ONLY_ON_GROUND), true);
        return false;
    }

    /** One line: the ability shoots projectiles whose damage is scaled by {@link #damageScale}. */
    public static AbilityDescriptionLine.IDescriptionLine[] getProjectileTooltipsScaled() {
        return new AbilityDescriptionLine.IDescriptionLine[]{
                (e, a) -> {
                    if (a instanceof Ability abl) {
                        for (AbilityComponent<?> c : abl.getComponents())
                            if (c instanceof ProjectileComponent)
                                return Component.m_237113_("Projectile (damage x" + damageScale + ")");
                    }
                    return null;
                }
        };
    }
}
