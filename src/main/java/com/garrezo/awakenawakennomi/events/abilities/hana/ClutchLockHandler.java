/*
 * Reacts to Hana hands that are newly spawned with a target. If the owner's Clutch Lock passive
 * passes canUse, the target gets a 60-tick movement block at amplifier 1 right away. landBonus is
 * then scheduled through AkumaTickQueue after 8 ticks for slaps or 13 for any other hand kind. The
 * owner, target and passive are captured at spawn time, so the delayed call checks again that both
 * entities still exist together.
 */
package com.garrezo.awakenawakennomi.events.abilities.hana;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.awakenawakennomi.abilities.hanahananomi.ClutchLockAbility;
import com.garrezo.awakenawakennomi.abilities.hanahananomi.HanaAwakenHelper;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.entities.projectiles.abilities.hana.HanaHandsEntity;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Clutch Lock: when Hana hands with a target are spawned by an owner whose
 * Clutch Lock passive is usable, the target is movement-blocked and, after a
 * short delay (shorter for slaps), takes a burst of bonus damage.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class ClutchLockHandler {
    /**
     * These delays go to AkumaTickQueue.runIn. Both are shorter than the 60-tick block, so the
     * burst should land while the target is still held.
     */
    private static final int SLAP_DELAY = 8;
    private static final int CLUTCH_DELAY = 13;

    private ClutchLockHandler() {
    }

    @SubscribeEvent
    public static void onHandsJoin(EntityJoinLevelEvent event) {
        // Hands reloaded from disk are skipped, so a chunk reload does not lock the target and
        // deal the bonus a second time.
        if (event.getLevel().m_5776_() || event.loadedFromDisk()) {
            return;
        }

        if (!(event.getEntity() instanceof HanaHandsEntity hands)) {
            return;
        }

        // Hands with no living owner or no target are skipped.
        if (!(hands.m_19749_() instanceof LivingEntity owner) || !(hands.getTarget() != null)) {
            return;
        }

        // The result is null when the owner has no Clutch Lock.
        var passive = HanaAwakenHelper.getClutchLock(owner);
        if (passive == null || passive.canUse(owner).isFail()) {
            return;
        }

        LivingEntity target = hands.getTarget();

        target.m_7292_(new MobEffectInstance((MobEffect) ModEffects.MOVEMENT_BLOCKED.get(), 60, 1, false, false));

        // Only SLAP gets the shorter delay; every other kind falls back to CLUTCH_DELAY.
        int delay = hands.getHandsType() == HanaHandsEntity.HandsKind.SLAP ? SLAP_DELAY : CLUTCH_DELAY;
        AkumaTickQueue.runIn(delay, () -> landBonus(owner, target, passive));
    }

    private static void landBonus(LivingEntity owner, LivingEntity target, ClutchLockAbility passive) {
        // Time passes before this runs, so it stops if either entity is gone or the two are now in
        // different levels.
        if (!owner.m_6084_() || !target.m_6084_() || owner.m_9236_() != target.m_9236_()) {
            return;
        }

        // The base value of 25 goes through scaledDamage, and the hit uses the passive's damage
        // component.
        AwakenAbilityHelper.hurtBurst(passive.getDealDamageComponent(), owner, target, AwakenAbilityHelper.scaledDamage(25.0F));
    }
}
