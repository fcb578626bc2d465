package com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** Shared pieces of the Neko Neko no Mi, Model: Leopard awakening: unlock check, form gates and targeting. */
public class AwakenLeopardHelper {

    /** The kit stays with Leopard Reworked when that add-on is installed. */
    public static boolean canUnlock(LivingEntity user) {
        return !AwakenAwakenNoMiMod.hasLeopardReworkedInstalled()
                && AwakenAbilityHelper.canUnlockAwakening(user, ModFruits.NEKO_NEKO_NO_MI_LEOPARD);
    }

    /** Blocks use unless the user is in the awakened leopard Heavy Point. */
    public static final Ability.ICanUseEvent AWAKEN_HEAVY = MorphGates.requiring(AwakenMorphs.AWAKEN_LEOPARD);

    /** Blocks use unless the user is in the awakened leopard Walk Point. */
    public static final Ability.ICanUseEvent AWAKEN_WALK = MorphGates.requiring(AwakenMorphs.AWAKEN_LEOPARD_WALK);

    /**
     * Enemies within {@code range} blocks whose centre lies inside the cone of {@code halfAngle} degrees around the
     * user's look, and that the user can see; closest first.
     */
    public static List<LivingEntity> inFront(LivingEntity user, float range, float halfAngle) {
        Vec3 eye = user.m_146892_();
        Vec3 look = user.m_20154_().m_82541_();
        double minDot = Math.cos(Math.toRadians(halfAngle));
        List<LivingEntity> found = new ArrayList<>();
        for (LivingEntity target : user.m_9236_().m_6443_(LivingEntity.class, user.m_20191_().m_82400_(range),
                e -> e != user && e.m_6084_() && AkumaTargeting.isEnemy(user, e))) {
            Vec3 centre = new Vec3(target.m_20185_(), target.m_20227_(0.5D), target.m_20189_());
            Vec3 to = centre.m_82546_(eye);
            double reach = range + target.m_20205_() / 2.0D;
            if (to.m_82556_() > reach * reach)
                continue;
            // Something touching the user always counts as in front of it.
            boolean touching = user.m_20191_().m_82400_(0.3D).m_82381_(target.m_20191_());
            if (!touching && to.m_82541_().m_82526_(look) < minDot)
                continue;
            if (!user.m_142582_(target))
                continue;
            found.add(target);
        }
        found.sort(Comparator.comparingDouble(target -> target.m_20280_(user)));
        return found;
    }

    /** The prey to pounce on: the enemy the user looks at, else the closest enemy in a narrow cone in front. */
    @Nullable
    public static LivingEntity prey(LivingEntity user, float range) {
        LivingEntity sighted = AkumaTargeting.firstInSight(user, range, e -> AkumaTargeting.isEnemy(user, e));
        if (sighted != null)
            return sighted;
        List<LivingEntity> front = inFront(user, range, 30.0F);
        return front.isEmpty() ? null : front.get(0);
    }
}
