/*
 * Base for abilities that may only be used while standing on the ground; subclasses call
 * ensureOnGroundOrNotify before acting and stop when it returns false.
 */
package com.garrezo.awakenawakennomi.api.abilities;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public abstract class GroundAbility extends Ability {

    protected GroundAbility(AbilityCore<? extends Ability> abilityCore) {
        super((AbilityCore<Ability>) abilityCore);
    }

    /**
     * Returns true only for a non-null user on the ground; otherwise it returns false, and an
     * airborne player is told why.
     */
    protected boolean ensureOnGroundOrNotify(LivingEntity user) {
        if (user == null)
            return false;

        if (user.m_20096_())
            return true;

        // The message is sent only on the server side, so a player is not notified twice.
        if (!user.m_9236_().f_46443_ && user instanceof Player player)
            player.m_213846_(Component.m_237115_("awakenawakennomi.ability.ground_only"));

        return false;
    }
}
