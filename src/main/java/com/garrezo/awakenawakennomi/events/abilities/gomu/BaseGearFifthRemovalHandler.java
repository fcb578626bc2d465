package com.garrezo.awakenawakennomi.events.abilities.gomu;

import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoBajrangGunAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoKaminariAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoMoguraPistolAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoSekaiAbility;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoDawnWhipAbility;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GomuGomuNoGigantAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;

/**
 * Gear Fifth ability removal on login.
 *
 * <p>Without Nika installed, the base mod's Gear Fifth, Dawn Whip and Gigant are removed.
 * With Nika installed, this mod's own Gear Fifth kit is removed instead.</p>
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public final class BaseGearFifthRemovalHandler {

    /** The base mod's abilities that this mod's kit replaces. */
    public static final List<RegistryObject<? extends AbilityCore<?>>> REPLACED = List.of(
            GearFifthAbility.INSTANCE,
            GomuGomuNoDawnWhipAbility.INSTANCE,
            GomuGomuNoGigantAbility.INSTANCE);

    /** This mod's own Gear Fifth kit. */
    public static final List<RegistryObject<? extends AbilityCore<?>>> OWN_KIT = List.of(
            com.garrezo.awakenawakennomi.abilities.gomugomunomi.GearFifthAbility.INSTANCE,
            GomuGomuNoSekaiAbility.INSTANCE,
            GomuGomuNoMoguraPistolAbility.INSTANCE,
            com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoGigantAbility.INSTANCE,
            GomuGomuNoKaminariAbility.INSTANCE,
            GomuGomuNoBajrangGunAbility.INSTANCE,
            com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoDawnWhipAbility.INSTANCE);

    private BaseGearFifthRemovalHandler() {}

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            // Each login removes exactly one of the two lists, chosen by whether Nika is
            // installed. It runs on every login, so the listed abilities are taken again if they
            // reappear.
            removeAll(player, AwakenAwakenNoMiMod.hasNikaInstalled() ? OWN_KIT : REPLACED);
        }
    }

    /** Removes only the replaced base abilities. */
    public static boolean removeReplaced(ServerPlayer player) {
        // This touches only the base abilities and leaves this mod's own kit alone, whether or not
        // Nika is installed.
        return removeAll(player, REPLACED);
    }

    /**
     * Removes each listed ability from the player — equipped slot, unlocked record, any
     * running continuity. Entries the player does not have are skipped, and a call that
     * removes nothing sends no packet.
     */
    public static boolean removeAll(ServerPlayer player, List<RegistryObject<? extends AbilityCore<?>>> cores) {
        // Without the ability capability nothing can be removed, and the call reports no change.
        IAbilityData props = AbilityCapability.get(player).orElse(null);
        if (props == null) { return false; }

        boolean changed = false;
        for (RegistryObject<? extends AbilityCore<?>> core : cores) {
            // Equipped and unlocked are checked separately, so each is removed even when the other
            // is absent.
            IAbility equipped = props.getEquippedAbility((AbilityCore<?>) core.get());
            if (equipped != null) {
                // Any running continuity is stopped while the ability is still equipped, before
                // its slot is removed.
                equipped.getComponent(ModAbilityComponents.CONTINUOUS.get()).ifPresent(continuous -> {
                    if (continuous.isContinuous()) { continuous.stopContinuity(player); }
                });
                // The |= means one successful removal anywhere in the list causes a sync, even if
                // later removals return false.
                changed |= props.removeEquippedAbility((AbilityCore<?>) core.get());
            }
            if (props.hasUnlockedAbility((AbilityCore<?>) core.get())) {
                changed |= props.removeUnlockedAbility((AbilityCore<?>) core.get());
            }
        }
        // One sync is sent after the whole loop rather than one per entry.
        if (changed) {
            ModNetwork.sendTo(new SSyncAbilityDataPacket(player), player);
        }
        return changed;
    }
}
