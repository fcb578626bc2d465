// Stand-in for Mine Mine no Mi's CombatHelper: blocking checks.
package xyz.pixelatedw.mineminenomi.api.helpers;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;

public class CombatHelper {

    /** The target holds up a shield (Player.isBlocking). */
    public static boolean isTargetBlocking(LivingEntity attacker, LivingEntity target) {
        return target instanceof Player p && p.m_21254_();
    }

    /** The target blocks with Busoshoku Haki: it is blocking and has hardening experience. */
    public static boolean isHakiBlocking(LivingEntity attacker, LivingEntity target) {
        return isTargetBlocking(attacker, target)
                && HakiCapability.get(target).map(h -> h.getBusoshokuHakiExp() > 0).orElse(false);
    }
}
