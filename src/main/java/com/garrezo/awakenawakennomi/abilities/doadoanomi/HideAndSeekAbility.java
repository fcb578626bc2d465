package com.garrezo.awakenawakennomi.abilities.doadoanomi;

import com.garrezo.akumalib.api.abilities.ZoneAbility;
import com.garrezo.akumalib.api.abilities.ZoneSoundSet;
import com.garrezo.akumalib.api.worlds.PocketGuests;
import com.garrezo.awakenawakennomi.util.tooltip.AwakenTooltipHelper;
import com.garrezo.akumalib.worldgen.AkumaDimensionTravel;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.TargetPredicate;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

public class HideAndSeekAbility extends ZoneAbility {

	// --- Pocket Arena Dimension ---
	public static final ResourceKey<Level> DIMENSION_KEY = ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation("awakenawakennomi", "hide_and_seek_realm"));
	
	// Centro del arena; el suelo queda en center.y - 1
	public static final BlockPos ARENA_CENTER = new BlockPos(0, 65, 0);
	public static final int ARENA_HALF_SIZE = 24;
	public static final int ARENA_HEIGHT = 27;

	// --- Ability Configuration ---
	private static final float ABILITY_TIME = 4800f; // 4 minutes
	private static final float COOLDOWN_TIME = 4800f; // 4 minutes
	private static final float CHARGE_TIME = 40f;
	private static final int ZONE_SIZE = 20;

	private static final String GUESTS = "awakenawakennomi_hide_and_seek";
	public static PocketGuests guests(net.minecraft.server.MinecraftServer server) { return PocketGuests.of(server, GUESTS); }

	// Solo una persona a la vez puede usar el arena; se guarda el UUID del holder
	private static volatile java.util.UUID arenaHolder = null;
	// Clave de traducción del mensaje de arena ocupada
	private static final String ARENA_BUSY = "awakenawakennomi.ability.hide_and_seek_arena_busy";

	// Arena: busy para todos los demás
	private static boolean arenaTakenByOther(LivingEntity user) {
		java.util.UUID holder = arenaHolder;
		return holder != null && !holder.equals(user.m_20148_());
	}

	/** Libera el lock del arena. Solo lo hace si el holder dado es el holder actual. */
	public static void releaseArena(java.util.UUID holder) {
		if (holder != null && holder.equals(arenaHolder)) {
			arenaHolder = null;
		}
	}

	/** Borra el lock del arena sin importar quién lo tenga. */
	public static void resetArena() {
		// This clears the lock whatever its owner, unlike releaseArena, which needs the current
		// holder.
		arenaHolder = null;
	}

	private static Result checkArenaFree(LivingEntity entity, IAbility ability) {
		// Chequeo pasivo, sin side effects: falla si otro tiene el arena
		return arenaTakenByOther(entity)
				? Result.fail(Component.m_237115_(ARENA_BUSY)) : Result.success();
	}

	// --- State ---
	private boolean inHideAndSeek = false;
	private int containmentTick = 0;

	public boolean isInHideAndSeek() { return inHideAndSeek; }

	// --- Ability Core Registration ---
	public static final RegistryObject<AbilityCore<HideAndSeekAbility>> INSTANCE = AwakenRegistry.registerAbility(
			"hide_and_seek",
			"Hide and Seek",
			(id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HideAndSeekAbility::new)
					.setUnlockCheck(DoaAwakenHelper::canUnlock)
					.addDescriptionLine(AbilityHelper.registerDescriptionText("awakenawakennomi", id, ImmutablePair.of("Drags everyone in the zone into a sealed pocket dimension until the user lets them out or time runs out.", null), ImmutablePair.of("When it ends everyone goes back to where they were.", null)))
					.addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
							CooldownComponent.getTooltip(COOLDOWN_TIME),
							ChargeComponent.getTooltip(CHARGE_TIME),
							AwakenTooltipHelper.getZoneRadiusTooltip(ZONE_SIZE))
					.setIcon(new ResourceLocation("awakenawakennomi", "textures/abilities/doa/hide_and_seek.png"))
					.build("awakenawakennomi"));

	// --- NBT Keys for origin position ---
	public static final String NBT_WORLD = "hide_and_seek_origin_world";
	public static final String NBT_X = "hide_and_seek_origin_x";
	public static final String NBT_Y = "hide_and_seek_origin_y";
	public static final String NBT_Z = "hide_and_seek_origin_z";

	public HideAndSeekAbility(AbilityCore<HideAndSeekAbility> core) {
		super(core);
		this.setZoneSounds(ZoneSoundSet.of(
				AwakenSounds.HIDE_AND_SEEK_CREATE,
				AwakenSounds.HIDE_AND_SEEK_CHARGE,
				AwakenSounds.HIDE_AND_SEEK_EXPAND,
				AwakenSounds.HIDE_AND_SEEK_END
		).intervalClip(3.0F));

		this.minChargeTime = CHARGE_TIME;
		this.chargeTime = (int) CHARGE_TIME;
		this.zoneColor = DoaAwakenHelper.COLOR;
		this.zoneTime = ABILITY_TIME;
		this.applyEffectOnUser = false;
		this.onGroundOnly = false;
		this.minCooldown = COOLDOWN_TIME;
		this.maxCooldown = COOLDOWN_TIME;
		this.maxZoneSize = ZONE_SIZE;
		this.targetsCheck = new TargetPredicate();

		// Sólo uno a la vez puede tener el arena (pasivo, sin side effects)
		this.addCanUseCheck(HideAndSeekAbility::checkArenaFree);
	}

	@Override
	protected void onChargeEnd(LivingEntity user, IAbility ability) {
		// Read before super.onChargeEnd runs, so only the state at the moment the charge ended
		// decides whether anyone is moved.
		boolean wasFullCharge = !isShrinking;
		super.onChargeEnd(user, ability);

		if (wasFullCharge && !user.m_9236_().f_46443_) {
			if (!(user.m_9236_() instanceof ServerLevel originLevel)) return;

			MinecraftServer server = originLevel.m_7654_();
			ServerLevel destLevel = server.m_129880_(DIMENSION_KEY);
			if (destLevel == null) return;

			// Revisar de nuevo el arena tras la carga y tomar el lock
			if (arenaTakenByOther(user)) {
				if (user instanceof ServerPlayer sp)
					sp.m_5661_(Component.m_237115_(ARENA_BUSY), true);
				this.continuousComponent.stopContinuity(user);
				return;
			}
			arenaHolder = user.m_20148_();
			ensureArenaGenerated(destLevel);

			// Recolectar las entidades vivas dentro del radio de la zona
			double radius = Math.max(this.getZoneSize(), this.maxZoneSize * 0.5);
			AABB collectBox = user.m_20191_().m_82400_(radius);
			List<LivingEntity> targets = originLevel.m_6443_(LivingEntity.class, collectBox,
					e -> e != user && e.m_6084_());

			PocketGuests guests = guests(server);
			for (int i = 0; i < targets.size(); i++) {
				LivingEntity target = targets.get(i);
				// Only targets that PocketGuests accepts are moved. The rest stay where they are.
				if (guests.take(target, user.m_20148_(), DIMENSION_KEY, false) != null) {
					AkumaDimensionTravel.place(target, destLevel,
							circleSpawnPos(i, targets.size()), target.m_146908_());
				}
			}

			// El user también entra a la arena; su origen queda en PocketGuests
			guests.take(user, user.m_20148_(), DIMENSION_KEY, false);
			inHideAndSeek = true;
			AkumaDimensionTravel.place(user, destLevel, Vec3.m_82539_(ARENA_CENTER), user.m_146908_());

			continuityEndSphere(user);
		}
	}

	@Override
	protected void onContinuityTick(LivingEntity user, IAbility ability) {
		// Si ya estamos en la arena, solo containment logic
		if (inHideAndSeek || user.m_9236_().m_46472_().equals(DIMENSION_KEY)) {
			if (user.m_9236_().f_46443_) return;
			if (!(user.m_9236_() instanceof ServerLevel currentLevel)) return;

			// The user left the arena while continuity still runs. Its guests are sent back, and
			// the user's own entry is dropped instead of being returned.
			if (!currentLevel.m_46472_().equals(DIMENSION_KEY)) {
				// El user salió de la arena — liberar todos los guests
				forceRelease(currentLevel.m_7654_(), user.m_20148_());
				guests(currentLevel.m_7654_()).forget(user.m_20148_());
				return;
			}

			containmentTick++;
			// Containment runs once every 20 ticks, not on every tick.
			if (containmentTick >= 20) {
				containmentTick = 0;
				enforceArenaContainment(currentLevel, user);
			}
			return;
		}

		// Aún no en la arena: comportamiento normal de la zona
		super.onContinuityTick(user, ability);
	}

	@Override
	protected boolean continuityTickSphere(LivingEntity user) {
		// Una vez en la arena, se omite la lógica de la esfera
		if (inHideAndSeek || user.m_9236_().m_46472_().equals(DIMENSION_KEY)) {
			// Inside the arena the zone sphere logic is skipped.
			return true;
		}
		return super.continuityTickSphere(user);
	}

	@Override
	protected void onContinuityEnd(LivingEntity user, IAbility ability) {
		if (inHideAndSeek && !user.m_9236_().f_46443_ && user.m_9236_() instanceof ServerLevel currentLevel) {
			MinecraftServer server = currentLevel.m_7654_();
			// bringBackAll also covers the user's own entry, unlike forceRelease.
			guests(server).bringBackAll(server, user.m_20148_());
			inHideAndSeek = false;
		}
		// Liberar el arena solo si somos el holder
		releaseArena(user.m_20148_());
		super.onContinuityEnd(user, ability);
	}

	// --- Position helpers ---

	private Vec3 circleSpawnPos(int index, int total) {
		// Posiciones en círculo alrededor del centro
		double angle = (2 * Math.PI / Math.max(total, 1)) * index;
		// The ring radius is 14.4. With 4 targets, index 1 gives angle π/2 and spawns at (0, 66,
		// 14.4), one block above the center.
		double radius = 24 * 0.6; // 60% del tamaño del arena
		return new Vec3(
				ARENA_CENTER.m_123341_() + radius * Math.cos(angle),
				ARENA_CENTER.m_123342_() + 1,
				ARENA_CENTER.m_123343_() + radius * Math.sin(angle)
		);
	}

	private void enforceArenaContainment(ServerLevel destLevel, LivingEntity user) {
		Vec3 safePos = Vec3.m_82539_(ARENA_CENTER);

		// Devuelve al centro a los guests que salieron del arena
		List<PocketGuests.Guest> list = guests(destLevel.m_7654_()).of(user.m_20148_());
		for (PocketGuests.Guest g : list) {
			Entity ent = destLevel.m_8791_(g.who);
			if (ent == null || !ent.m_6084_()) continue;
			if (isInsideArena(ent.m_20182_())) continue;
			// Only guests in the arena level that are alive and outside the box are moved back to
			// the center.
			ent.m_6021_(safePos.f_82479_, safePos.f_82480_, safePos.f_82481_);
		}
	}

	private boolean isInsideArena(Vec3 pos) {
		// X and Z must be strictly less than 24 from the center, so standing in the wall plane
		// counts as outside. Y runs from 64 (floor) to 91 (ceiling), inclusive.
		double inner = 24;
		double baseY = ARENA_CENTER.m_123342_() - 1;
		double maxY = baseY + 3 * 9;
		return Math.abs(pos.f_82479_ - ARENA_CENTER.m_123341_()) < inner
				&& Math.abs(pos.f_82481_ - ARENA_CENTER.m_123343_()) < inner
				&& pos.f_82480_ >= baseY && pos.f_82480_ <= maxY;
	}

	// --- Arena generation (pure code, no .nbt needed) ---

	public static void ensureArenaGenerated(ServerLevel level) {
		if (isArenaFullyGenerated(level)) return;
		generateArena(level);
	}

	private static boolean isArenaFullyGenerated(ServerLevel level) {
		// This samples only the four floor corners and the floor center. If any of them is air,
		// the whole arena is rebuilt.
		int r = 24;
		int baseY = ARENA_CENTER.m_123342_() - 1; // suelo en center.y - 1
		int cx = ARENA_CENTER.m_123341_(), cz = ARENA_CENTER.m_123343_();
		return !level.m_8055_(new BlockPos(cx + r, baseY, cz + r)).m_60795_()
				&& !level.m_8055_(new BlockPos(cx - r, baseY, cz - r)).m_60795_()
				&& !level.m_8055_(new BlockPos(cx + r, baseY, cz - r)).m_60795_()
				&& !level.m_8055_(new BlockPos(cx - r, baseY, cz + r)).m_60795_()
				&& !level.m_8055_(new BlockPos(cx, baseY, cz)).m_60795_();
	}

	private static void generateArena(ServerLevel level) {
		int cx = ARENA_CENTER.m_123341_();
		int baseY = ARENA_CENTER.m_123342_() - 1; // suelo en center.y - 1
		int cz = ARENA_CENTER.m_123343_();
		// The footprint is 49×49, from -24 to 24 on each axis. It spans y 64 to 91, with floors at
		// dy 0, 9, 18 and 27.
		int r = 24, floorPer = 9, totalDy = 3 * floorPer;
		int openingR1 = 9, openingR2 = 7; // aberturas más chicas
		// Pillars replace wall blocks where both |dx| and |dz| are 22 or more. That gives the 3
		// wall blocks nearest each corner on each side.
		int pillarEdge = r - 2; // últimos 3 bloques del borde

		net.minecraft.world.level.block.state.BlockState wallState =
				AwakenBlocks.INDESTRUCTIBLE_DOA.get().m_49966_();
		net.minecraft.world.level.block.state.BlockState pillarState =
				AwakenBlocks.INDESTRUCTIBLE_DOA_PILLAR.get().m_49966_();
		net.minecraft.world.level.block.state.BlockState floorState =
				AwakenBlocks.INDESTRUCTIBLE_DOA_FLOOR.get().m_49966_();

		for (int dx = -r; dx <= r; dx++) {
			for (int dz = -r; dz <= r; dz++) {
				boolean isOuterWall = Math.abs(dx) == r || Math.abs(dz) == r;
				boolean isCornerZone = Math.abs(dx) >= pillarEdge && Math.abs(dz) >= pillarEdge;

				for (int dy = 0; dy <= totalDy; dy++) {
					BlockPos p = new BlockPos(cx + dx, baseY + dy, cz + dz);

					// Suelo y techo (dy=0 y dy=27) completos; pisos intermedios
					// (dy=9 y dy=18) con abertura circular en el centro
					if (dy == 0 || dy == totalDy) {
						// Flag 3 updates neighbours and sends the change to clients.
						level.m_7731_(p, floorState, 3);
					} else if (dy == floorPer) {
						// The middle floors leave a round hole where dx²+dz² is below the radius
						// squared. That is 81 at dy 9 and 49 at dy 18, so the upper hole is
						// smaller.
						if (dx * dx + dz * dz >= openingR1 * openingR1)
							level.m_7731_(p, floorState, 3);
					} else if (dy == 2 * floorPer) {
						if (dx * dx + dz * dz >= openingR2 * openingR2)
							level.m_7731_(p, floorState, 3);
					} else if (isOuterWall) {
						level.m_7731_(p, isCornerZone ? pillarState : wallState, 3);
					}
				}
			}
		}
	}

	// --- Force release ---

	/** Devuelve a su origen a todos los guests del holder, salvo al holder mismo. */
	public void forceRelease(net.minecraft.server.MinecraftServer server, UUID holder) {
		// This does nothing unless the transfer into the arena happened. It clears inHideAndSeek,
		// so onContinuityEnd then skips bringBackAll.
		if (!inHideAndSeek) return;

		PocketGuests guests = guests(server);
		for (PocketGuests.Guest g : guests.of(holder)) {
			// The holder is skipped here. The caller drops the holder's entry with forget.
			if (!g.who.equals(holder)) guests.bringBack(server, g);
		}
		inHideAndSeek = false;
	}

	// --- Utility: clear persisted origin NBT only ---

	/** Borra las claves de origen guardadas en el NBT persistente del jugador. */
	public static void clearOriginNBT(ServerPlayer player) {
		// This removes only these four keys. Other persistent data is left alone.
		CompoundTag nbt = player.getPersistentData();
		nbt.m_128473_(NBT_WORLD);
		nbt.m_128473_(NBT_X);
		nbt.m_128473_(NBT_Y);
		nbt.m_128473_(NBT_Z);
	}
}
