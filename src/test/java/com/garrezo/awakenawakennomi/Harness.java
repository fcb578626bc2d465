package com.garrezo.awakenawakennomi;

import com.mojang.authlib.GameProfile;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** Boots the mod once per test run through the stand-in loader and server, the way the example does. */
public final class Harness
{
	/**
	 * Shared by every test in the JVM and created at most once.
	 */
	private static MinecraftServer server;

	private Harness()
	{
	}

	/**
	 * Synchronized so two tests can't boot the mod twice. Loading comes before start so the
	 * registries are filled when the server starts.
	 */
	public static synchronized MinecraftServer server()
	{
		if (server == null)
		{
			ModLoader.load(Dist.DEDICATED_SERVER, ModMain.class, AwakenAwakenNoMiMod.class);
			server = MinecraftServer.start();
		}
		return server;
	}

	public static ServerLevel level()
	{
		return server().m_129783_();
	}

	/** A player standing on the ground at (x, z), holding {@code fruit}, awakened or not, with the kit unlocked as Mine Mine no Mi would. */
	public static ServerPlayer player(Supplier<? extends AkumaNoMiItem> fruit, boolean awakened, double x, double z)
	{
		ServerLevel level = level();
		ServerPlayer player = new ServerPlayer(server(), level, new GameProfile(UUID.randomUUID(), "player"));
		// y comes from the MOTION_BLOCKING heightmap of the floored block column, so the player
		// stands on top of the ground, not inside it.
		player.m_6034_(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, (int) Math.floor(x), (int) Math.floor(z)), z);
		server().m_6846_().join(player);
		DevilFruitCapability.get(player).ifPresent(data -> {
			data.setDevilFruitItem(fruit.get());
			data.setAwakenedFruit(awakened);
		});
		// Runs after the fruit and the awakened flag are set, because unlocking depends on both.
		AbilityHelper.checkAndUnlockAbilities(player);
		server().tick();
		return player;
	}

	/** A zombie standing {@code distance} blocks in front of (south of) the entity. */
	public static Mob zombie(net.minecraft.world.entity.Entity near, double distance)
	{
		ServerLevel level = level();
		Mob zombie = (Mob) EntityType.f_20501_.m_20615_(level);
		zombie.m_6034_(near.m_20185_(), near.m_20186_(), near.m_20189_() + distance);
		level.m_7967_(zombie);
		return zombie;
	}

	/** A zombie like {@link #zombie} with {@code health} max health, so a big hit leaves it alive to look at. */
	public static Mob toughZombie(net.minecraft.world.entity.Entity near, double distance, float health)
	{
		Mob zombie = zombie(near, distance);
		// Max health is set before current health, since health is capped at the maximum; in the
		// other order it would stop at the zombie's old maximum.
		zombie.m_21051_(Attributes.f_22276_).m_22100_(health);
		zombie.m_21153_(health);
		return zombie;
	}

	/** The x of spot k, 100 blocks apart: kit Fk plays at x(k). */
	public static double x(int k)
	{
		// Spots start far out at 100000, 100 blocks apart so one kit's effects don't reach the
		// next: x(3) = 100300, x(102) = 110200.
		return 100000 + 100 * k;
	}

	/**
	 * The casts are unchecked: a core that doesn't match A only fails with a ClassCastException at
	 * the caller.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static <A extends IAbility> A ability(ServerPlayer player, Supplier<? extends AbilityCore<A>> core)
	{
		// Equipped abilities are checked before passive ones. Returns null when the player has no
		// ability capability.
		return AbilityCapability.get(player).map(data -> {
			IAbility equipped = data.getEquippedAbility((AbilityCore) core.get());
			return (A) (equipped != null ? equipped : data.getPassiveAbility((AbilityCore) core.get()));
		}).orElse(null);
	}

	public static void tick(int ticks)
	{
		server().tick(ticks);
	}
}
