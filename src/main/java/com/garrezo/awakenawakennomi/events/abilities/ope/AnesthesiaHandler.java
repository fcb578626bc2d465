package com.garrezo.awakenawakennomi.events.abilities.ope;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.KRoomAbility;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.OpeHelper;
import com.garrezo.awakenawakennomi.init.AwakenSounds;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * <b>Anesthesia.</b> While a K-Room is active, the holder's direct blows on enemies anesthetise the
 * target, and charged blows also queue a coated-blade strike.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public class AnesthesiaHandler {

    private AnesthesiaHandler() {
    }

    /**
     * Attack strength at or above which a swing counts as charged.
     */
    public static final float CHARGED_SWING = 0.9f;

    /**
     * Game time of each player's last uncharged swing, keyed by player uuid. A blow landing in that
     * same game tick is not a charged blow. Server-only; cleared when the server stops.
     */
    private static final Map<UUID, Long> WEAK_SWING_TICK = new HashMap<>();

    /**
     * Records whether the player's swing was charged, so the hurt handler can tell the two apart.
     */
    @SubscribeEvent
    public static void onPlayerAttack(AttackEntityEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;

        // Strength below 0.9 marks the swing as weak. One at 0.9 or above is charged and clears
        // the record.
        if (player.m_36403_(0.5f) < CHARGED_SWING) {
            // Entries are only removed by a charged swing or by onServerStopped.
            WEAK_SWING_TICK.put(player.m_20148_(), player.m_9236_().m_46467_());
        } else {
            // A charged swing clears any earlier weak swing.
            WEAK_SWING_TICK.remove(player.m_20148_());
        }
    }

    /**
     * A blow is charged unless the holder made an uncharged swing in this same game tick.
     */
    private static boolean isChargedBlow(LivingEntity holder) {
        Long weak = WEAK_SWING_TICK.get(holder.m_20148_());
        // A weak swing recorded at tick 100 makes a blow at tick 100 uncharged; a blow at tick 101
        // counts as charged. Entities with no entry, including non-players, always count as
        // charged.
        return weak == null || weak != holder.m_9236_().m_46467_();
    }

    /**
     * Attacks by the anesthetist on an anesthetised target clear its hurt and invulnerability
     * timers, so those hits are never swallowed by invulnerability frames.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingAttack(LivingAttackEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_() || event.isCanceled()) {
            return;
        }
        if (!(event.getSource().m_7639_() instanceof LivingEntity attacker) || attacker == target) {
            return;
        }
        // Only the anesthetist who applied it gets its hits through; other attackers are
        // unaffected.
        if (!OpeHelper.isAnesthetisedBy(target, attacker)) {
            return;
        }
        // The target is changed before the damage is handled, so this hit itself is not absorbed.
        target.f_20916_ = 0;
        target.f_19802_ = 0;
    }

    /**
     * {@link LivingHurtEvent} rather than the attack event: only blows that actually land coat the
     * target.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity target = event.getEntity();
        if (target.m_9236_().m_5776_()) return;

        // The queued strike's own damage must not coat the target again.
        if (OpeHelper.isApplyingStrike()) {
            return;
        }

        if (!(event.getSource().m_7639_() instanceof LivingEntity holder)) return;

        // Only direct blows count; a thrown item or projectile has another direct entity.
        if (event.getSource().m_7640_() != holder) return;

        // Both conditions must hold: the target is an enemy and the holder has Anesthesia.
        if (!AkumaTargeting.isEnemy(holder, target) || !OpeHelper.hasAnesthesia(holder))
            return;

        KRoomAbility kRoom = OpeHelper.getActiveKRoom(holder);
        if (kRoom == null)
            return; // the anesthetic only works under the K-Room

        float payload = OpeHelper.getCoatedBlowDamage(holder, kRoom);
        // A zero or negative payload queues nothing, but the blow still anesthetises below.
        if (payload > 0 && isChargedBlow(holder)) {
            // Queued, not applied here (see OpeHelper.queueStrike).
            OpeHelper.queueStrike(holder, target, payload, AwakenSounds.K_ROOM_STRIKE.get(), CHARGED_SWING, kRoom.isArmMode() ? 0.85f : 0.95f);
        }

        // Every qualifying blow anesthetises, charged or not, and this happens after any strike is
        // queued.
        OpeHelper.anesthetise(holder, target);
    }

    /**
     * Server-only state is cleared when the server stops (singleplayer returns to the menu in the
     * same JVM).
     */
    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        // Both stores live in static fields and would carry over into the next world in the same
        // JVM.
        OpeHelper.clear();
        WEAK_SWING_TICK.clear();
    }

    /**
     * A tossed weapon loses its K-Room marker.
     */
    @SubscribeEvent
    public static void onItemToss(ItemTossEvent event) {
        ItemEntity thrown = event.getEntity();
        ItemStack stack = thrown.m_32055_();
        // Stacks without a tag, or without the marker, are left as they are.
        if (!stack.m_41782_() || !stack.m_41783_().m_128441_("kRoomWeaponActive")) {
            return;
        }

        stack.m_41783_().m_128473_("kRoomWeaponActive");
        // If the marker was the only entry, the tag is dropped so no empty tag is left behind.
        if (stack.m_41783_().m_128456_()) {
            stack.m_41751_(null);
        }
    }

    /**
     * On login, leftover K-Room weapon tags are stripped unless a K-Room is running outside of arm
     * mode.
     */
    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        Player player = event.getEntity();
        if (player.m_9236_().m_5776_()) return;
        KRoomAbility running = OpeHelper.getActiveKRoom(player);
        // Tags stay only while a K-Room runs outside arm mode; with none running, or in arm mode,
        // they are stripped.
        if (running != null && !running.isArmMode()) {
            return;
        }
        KRoomAbility.stripWeaponTags(player);
    }


}
