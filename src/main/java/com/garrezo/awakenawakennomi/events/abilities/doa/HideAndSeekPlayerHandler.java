/*
 * Keeps players from staying in the hide-and-seek dimension between sessions. A player who logs in
 * there is sent back through returnPlayerToOrigin. When an active user logs out, their ability is
 * force-released and the arena released. Every other player in that level is returned, and live
 * non-player entities in a box around ARENA_CENTER are moved to the overworld spawn. Arena state
 * is reset when the server stops.
 */
package com.garrezo.awakenawakennomi.events.abilities.doa;

import com.garrezo.akumalib.api.worlds.PocketGuests;
import com.garrezo.awakenawakennomi.abilities.doadoanomi.HideAndSeekAbility;

import java.util.ArrayList;
import java.util.Set;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.util.ITeleporter;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class HideAndSeekPlayerHandler {

	private HideAndSeekPlayerHandler() {
	}

	@SubscribeEvent
	public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		// Only logins that land in the arena dimension are moved; all others are left alone.
		if (!player.m_9236_().m_46472_().equals(HideAndSeekAbility.DIMENSION_KEY)) {
			return;
		}
		returnPlayerToOrigin(player);
	}

	@SubscribeEvent
	public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		// Cleanup is triggered only by a player whose equipped HideAndSeekAbility is continuous.
		if (!isActiveHideAndSeekUser(player)) {
			return;
		}

		MinecraftServer server = player.m_20194_();
		if (server == null) {
			return;
		}

		ServerLevel arenaLevel = server.m_129880_(HideAndSeekAbility.DIMENSION_KEY);
		if (arenaLevel == null) {
			// With no arena level there is nobody to move, so only releaseArena is called.
			HideAndSeekAbility.releaseArena(player.m_20148_());
			return;
		}

		AbilityCapability.get(player).ifPresent(data -> {
			HideAndSeekAbility ability = (HideAndSeekAbility)
					data.getEquippedAbility(HideAndSeekAbility.INSTANCE.get());
			if (ability != null) {
				ability.forceRelease(server, player.m_20148_());
			}
		});

		// releaseArena runs whether or not the ability was found equipped.
		HideAndSeekAbility.releaseArena(player.m_20148_());

		// Send everyone else still in the arena back where they came from
		for (ServerPlayer p : new ArrayList<>(arenaLevel.m_6907_())) {
			if (p.m_20148_().equals(player.m_20148_())) {
				continue;
			}
			returnPlayerToOrigin(p);
		}

		// Move remaining non-player mobs in the arena to the overworld spawn
		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		if (overworld != null) {
			// The box reaches 24 plus a margin of 2 on each horizontal side of ARENA_CENTER, and
			// from 2 below it to 29 above it; with the centre at x 0 it covers x -26 to 26.
			AABB scanBox = new AABB(
					HideAndSeekAbility.ARENA_CENTER.m_123341_() - 24 - 2,
					HideAndSeekAbility.ARENA_CENTER.m_123342_() - 2,
					HideAndSeekAbility.ARENA_CENTER.m_123343_() - 24 - 2,
					HideAndSeekAbility.ARENA_CENTER.m_123341_() + 24 + 2,
					HideAndSeekAbility.ARENA_CENTER.m_123342_() + 27 + 2,
					HideAndSeekAbility.ARENA_CENTER.m_123343_() + 24 + 2
			);
			BlockPos spawnPos = overworld.m_220360_();
			arenaLevel.m_6443_(LivingEntity.class, scanBox, e -> !(e instanceof ServerPlayer) && e.m_6084_())
					.forEach(mob -> mob.changeDimension(overworld, new ITeleporter() {
						@Override
						public Entity placeEntity(Entity ent, ServerLevel currentWorld, ServerLevel destWorld, float yaw, Function<Boolean, Entity> repositionEntity) {
							// If repositionEntity yields null, no position is set and null is
							// returned.
							Entity placed = repositionEntity.apply(false);
							if (placed != null) {
								// Adding 0.5 on x and z puts each entity at the middle of the
								// spawn block.
								placed.m_6021_(spawnPos.m_123341_() + 0.5, spawnPos.m_123342_(), spawnPos.m_123343_() + 0.5);
							}
							return placed;
						}
					}));
		}
	}

	@SubscribeEvent
	public static void onServerStopped(ServerStoppedEvent event) {
		HideAndSeekAbility.resetArena();
	}

	/**
	 * Tries three destinations in order and stops at the first that works: the PocketGuests
	 * record, then the origin saved in persistent data, then the overworld spawn. Each path that
	 * moves the player also clears the saved origin, so a later call cannot reuse it. It does
	 * nothing when the player has no server.
	 */
	static void returnPlayerToOrigin(ServerPlayer player) {
		MinecraftServer server = player.m_20194_();
		if (server == null) {
			return;
		}

		PocketGuests guests = HideAndSeekAbility.guests(server);
		PocketGuests.Guest guest = guests.get(player.m_20148_());
		if (guest != null) {
			guests.bringBack(server, guest);
			HideAndSeekAbility.clearOriginNBT(player);
			return;
		}

		// Fall back to the origin stored in the player's persistent data
		CompoundTag nbt = player.getPersistentData();
		if (nbt.m_128441_("hide_and_seek_origin_world")) {
			ResourceLocation rl = ResourceLocation.m_135820_(nbt.m_128461_("hide_and_seek_origin_world"));
			// If the stored name yields no ResourceLocation, or no loaded level matches it, the
			// overworld spawn below is used.
			if (rl != null) {
				ServerLevel returnLevel = server.m_129880_(ResourceKey.m_135785_(
						Registries.f_256858_, rl));
				if (returnLevel != null) {
					// Keeps the player's current rotation, whereas the spawn fallback resets both
					// angles to 0.
					player.m_264318_(returnLevel,
							nbt.m_128459_("hide_and_seek_origin_x"),
							nbt.m_128459_("hide_and_seek_origin_y"),
							nbt.m_128459_("hide_and_seek_origin_z"),
							Set.of(),
							player.m_146908_(), player.m_146909_());
					HideAndSeekAbility.clearOriginNBT(player);
					return;
				}
			}
		}

		ServerLevel overworld = server.m_129880_(Level.f_46428_);
		if (overworld == null) {
			return;
		}
		BlockPos spawn = overworld.m_220360_();
		player.m_264318_(overworld, spawn.m_123341_() + 0.5, spawn.m_123342_(), spawn.m_123343_() + 0.5, Set.of(), 0.0f, 0.0f);
		HideAndSeekAbility.clearOriginNBT(player);
	}

	private static boolean isActiveHideAndSeekUser(ServerPlayer player) {
		return AbilityCapability.get(player)
				.map(data -> {
					HideAndSeekAbility ab = (HideAndSeekAbility)
							data.getEquippedAbility(HideAndSeekAbility.INSTANCE.get());
					// Counts as active only when the ability is equipped and continuous; a missing
					// capability gives false.
					return ab != null && ab.isContinuous();
				})
				.orElse(false);
	}
}
