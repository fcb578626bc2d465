/*
 * Controls what happens in the hide-and-seek dimension. Once the server starts, the arena is
 * generated if its level exists. A player who dies there while in a hide-and-seek session has it
 * force-released and the arena freed. Mob spawns and entity block placements in that dimension are
 * refused.
 */
package com.garrezo.awakenawakennomi.events.abilities.doa;

import com.garrezo.awakenawakennomi.abilities.doadoanomi.HideAndSeekAbility;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HideAndSeekSpawnHandler {

	private HideAndSeekSpawnHandler() {
	}

	@SubscribeEvent
	public static void onServerStarted(ServerStartedEvent event) {
		ServerLevel arenaLevel = event.getServer().m_129880_(HideAndSeekAbility.DIMENSION_KEY);
		if (arenaLevel != null) {
			HideAndSeekAbility.ensureArenaGenerated(arenaLevel);
		}
	}

	@SubscribeEvent
	public static void onLivingDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (!player.m_9236_().m_46472_().equals(HideAndSeekAbility.DIMENSION_KEY)) {
			return;
		}

		AbilityCapability.get(player).ifPresent(data -> {
			HideAndSeekAbility ability = (HideAndSeekAbility)
					data.getEquippedAbility(HideAndSeekAbility.INSTANCE.get());
			// Being in the dimension is not enough: the equipped ability must also report
			// isInHideAndSeek.
			if (ability == null || !ability.isInHideAndSeek()) {
				return;
			}

			MinecraftServer server = player.m_20194_();
			if (server == null) {
				return;
			}

			// Unlike the logout path, the player is not moved here; the session is released, the
			// saved origin is dropped, and the arena is freed.
			ability.forceRelease(server, player.m_20148_());
			HideAndSeekAbility.clearOriginNBT(player);
			HideAndSeekAbility.releaseArena(player.m_20148_());
		});
	}

	@SubscribeEvent
	public static void onCheckSpawn(MobSpawnEvent.FinalizeSpawn event) {
		// Non-Mob entities pass through; every Mob finalizing a spawn in the arena dimension is
		// cancelled, whatever the reason for the spawn.
		if (!(event.getEntity() instanceof Mob)) {
			return;
		}
		Level level = event.getEntity().m_9236_();
		if (level.m_46472_().equals(HideAndSeekAbility.DIMENSION_KEY)) {
			event.setSpawnCancelled(true);
		}
	}

	@SubscribeEvent
	public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
		// A placement with no entity has no level to check here, so it is allowed.
		if (event.getEntity() == null) {
			return;
		}
		Level level = event.getEntity().m_9236_();
		if (level.m_46472_().equals(HideAndSeekAbility.DIMENSION_KEY)) {
			// Both DENY and cancel are set, so the placement is refused whichever of the two a
			// later reader checks.
			event.setResult(Event.Result.DENY);
			event.setCanceled(true);
		}
	}
}
