/*
 * Runs cross-cutting checks against the shared server from Harness. They cover config defaults and
 * a live config change read by Dai Hanpatsu, and the zone overlay packet with the client zone
 * list. They also cover login removal of the base Gear Fifth, ability counts with and without an
 * optional add-on, shared effect rules, burning beta mucus, the creative tab and the Bakumetal
 * Genesis recipe. Each job uses its own x spot, 100 blocks from the next, and changed config or
 * client state is put back in finally blocks.
 */
package com.garrezo.awakenawakennomi.jobs;

import static com.garrezo.awakenawakennomi.Harness.x;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.awakenawakennomi.AwakenAwakenNoMiMod;
import com.garrezo.awakenawakennomi.Harness;
import com.garrezo.awakenawakennomi.abilities.bakubakunomi.BakumetalGenesisAbility;
import com.garrezo.awakenawakennomi.abilities.nikyunikyunomi.DaiHanpatsuAbility;
import com.garrezo.awakenawakennomi.abilities.supasupanomi.KenzanWorldAbility;
import com.garrezo.awakenawakennomi.api.common.BlockOverlayManager;
import com.garrezo.awakenawakennomi.blocks.BetaMucusBlock;
import com.garrezo.awakenawakennomi.config.AwakenCommonConfig;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenCreativeTabs;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenItems;
import com.garrezo.awakenawakennomi.network.SyncZoneOverlayPacket;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.mojang.authlib.GameProfile;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.ModMain;
import xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SSyncAbilityDataPacket;

/** Cross-cutting jobs J2, J3, J6, J10, J11, J12. Job k plays at x(100 + k), past the kits. */
class CrossCuttingJobsTest
{
	/**
	 * Finds this mod's registered config of the given type and returns its spec; orElseThrow fails
	 * the test if none is registered.
	 */
	private static ForgeConfigSpec spec(ModConfig.Type type)
	{
		return (ForgeConfigSpec) ModLoadingContext.getRegisteredConfigs().stream()
				.filter(c -> c.getModId().equals(AwakenAwakenNoMiMod.MODID) && c.getType() == type).findFirst().orElseThrow().getSpec();
	}

	@Test
	@DisplayName("J2 Config: COMMON/CLIENT specs hold the config keys and defaults; Dai Hanpatsu reads the changed distance")
	void config() throws InterruptedException
	{
		Harness.server();
		// Expected defaults are keyed by their section.key path. Each is compared with the spec's
		// default, with the key as the failure message.
		Map<String, Object> common = Map.of("titan_trample.titanTrampleMaxBreakCount", 256, "yomi_yomi_no_mi.yomiMaxResurrections", -1,
				"dai_hanpatsu.minDistance", 100, "dai_hanpatsu.maxDistance", 2000, "dai_hanpatsu.maxCandidates", 100,
				"godland.godlandForceWeather", true, "godland.godlandRestoreWeather", true);
		common.forEach((key, value) -> assertEquals(value, spec(ModConfig.Type.COMMON).getSpecValues().get(key).getDefault(), key));
		assertEquals(true, spec(ModConfig.Type.CLIENT).getSpecValues().get("overlay.overlayEnabled").getDefault());

		ServerPlayer player = Harness.player(ModFruits.NIKYU_NIKYU_NO_MI, true, x(102), 0);
		// With min and max both at 300, the teleport distance is exactly 300, so the final check
		// can use a tight tolerance.
		AwakenCommonConfig.DAI_HANPATSU_MIN_DISTANCE.set(300);
		AwakenCommonConfig.DAI_HANPATSU_MAX_DISTANCE.set(300);
		try
		{
			player.m_20260_(true); // crouching: Dai Hanpatsu sends the user away
			Harness.ability(player, DaiHanpatsuAbility.INSTANCE).use(player);
			// Polls at most 50 times, sleeping 100 ms and ticking once each time, until the player
			// is a block or more from the start in x or z. That bounds the wait at about five
			// seconds.
			for (int i = 0; i < 50 && Math.abs(player.m_20185_() - x(102)) < 1 && Math.abs(player.m_20189_()) < 1; i++)
			{
				Thread.sleep(100); // the destination search starts after one second, off the server thread
				Harness.tick(1);
			}
			// The horizontal distance from the start (x(102), 0) must be 300, allowing 1.5 blocks
			// of slack.
			assertEquals(300, Math.hypot(player.m_20185_() - x(102), player.m_20189_()), 1.5);
		}
		finally
		{
			// Restores the defaults asserted above (100 and 2000), so later tests see the usual
			// range.
			AwakenCommonConfig.DAI_HANPATSU_MIN_DISTANCE.set(100);
			AwakenCommonConfig.DAI_HANPATSU_MAX_DISTANCE.set(2000);
		}
	}

	@Test
	@DisplayName("J3 Network: Kenzan World's zone sends SyncZoneOverlayPacket on the mod channel; the client overlay adds then removes it")
	void zoneOverlaySync()
	{
		ServerPlayer player = Harness.player(ModFruits.SUPA_SUPA_NO_MI, true, x(103), 0);
		Harness.tick(1);
		Minecraft mc = Minecraft.m_91087_();
		// Saves the current client level before installing a fresh one; the finally block puts the
		// saved level back.
		ClientLevel previous = mc.f_91073_;
		mc.f_91073_ = new ClientLevel(); // the receiving client is in a world
		try
		{
			// Only packets sent after this index are searched, so packets from earlier tests
			// cannot satisfy the check.
			int sentBefore = SimpleChannel.sentPackets().size();
			KenzanWorldAbility ability = Harness.ability(player, KenzanWorldAbility.INSTANCE);
			ability.use(player);
			Harness.tick(70);
			ability.use(player); // released after the minimum charge: the zone opens
			// A matching packet must be on channel awakenawakennomi:main, decode as
			// SyncZoneOverlayPacket and have been handled.
			assertTrue(SimpleChannel.sentPackets().subList(sentBefore, SimpleChannel.sentPackets().size()).stream()
					.anyMatch(p -> p.channel().toString().equals("awakenawakennomi:main") && p.decoded() instanceof SyncZoneOverlayPacket && p.handled()));
			// The client zone list must then hold a zone with the ability's id and center and a
			// positive radius.
			assertTrue(BlockOverlayManager.getAllZones().stream()
					.anyMatch(z -> z.zoneId.equals(ability.getZoneId()) && z.center.equals(ability.getCenterBlock()) && z.radius > 0));

			ability.use(player); // closes the zone
			assertTrue(BlockOverlayManager.getAllZones().stream().noneMatch(z -> z.zoneId.equals(ability.getZoneId())));
		}
		finally
		{
			mc.f_91073_ = previous;
		}
	}

	@Test
	@DisplayName("J6 Optional addons: without Nika, login removes the base Gear Fifth from a Gomu player and syncs")
	void baseGearFifthRemovedOnLogin()
	{
		ServerLevel level = Harness.level();
		ServerPlayer player = new ServerPlayer(Harness.server(), level, new GameProfile(UUID.randomUUID(), "gomu"));
		// The fruit and the unlocked, equipped base ability are set before join, so the login
		// handling sees them.
		player.m_6034_(x(106), 64, 0);
		DevilFruitCapability.get(player).ifPresent(data -> data.setDevilFruitItem(ModFruits.GOMU_GOMU_NO_MI.get()));
		IAbilityData abilities = AbilityCapability.get(player).orElseThrow();
		abilities.addUnlockedAbility(GearFifthAbility.INSTANCE.get());
		abilities.equipAbility(GearFifthAbility.INSTANCE.get());

		Harness.server().m_6846_().join(player);

		assertFalse(abilities.hasUnlockedAbility(GearFifthAbility.INSTANCE.get()));
		assertNull(abilities.getEquippedAbility(GearFifthAbility.INSTANCE.get()));
		// Login must also send an ability sync packet addressed to this player, not only change
		// the server-side data.
		assertTrue(ModNetwork.SENT.stream().anyMatch(s -> s.packet() instanceof SSyncAbilityDataPacket && s.target() == player));
	}

	/** Stand-in for the Leopard Reworked add-on: a mod with its id and nothing else. */
	@Mod(AwakenAwakenNoMiMod.LEOPARD_REWORKED_MODID)
	static class LeopardReworked
	{
	}

	@Test
	@DisplayName("J6 Optional addons: with Leopard Reworked (pom.xml runs this in its own JVM) the server starts without the leopard kit; without it the kit stays")
	void leopardKitOnlyWithoutLeopardReworked()
	{
		// The add-on counts as loaded only when the JVM system property named after its mod id is
		// true.
		boolean loaded = Boolean.getBoolean(AwakenAwakenNoMiMod.LEOPARD_REWORKED_MODID);
		if (loaded)
			ModLoader.load(Dist.DEDICATED_SERVER, ModMain.class, LeopardReworked.class);
		Harness.server();
		assertEquals(loaded, AwakenAwakenNoMiMod.hasLeopardReworkedInstalled());
		// The two runs differ by 11 in total abilities (239 against 228), matching the 11 of this
		// mod's abilities left on the leopard fruit when the add-on is absent.
		assertEquals(loaded ? 228 : 239, AwakenRegistry.ABILITIES.getEntries().size());
		// Counts only the cores whose id namespace is this mod's id.
		assertEquals(loaded ? 0 : 11, ModFruits.NEKO_NEKO_NO_MI_LEOPARD.get().getAbilities().stream()
				.filter(core -> core.getId().m_135827_().equals(AwakenAwakenNoMiMod.MODID)).count());
	}

	@Test
	@DisplayName("J10 Shared effect rules: invulnerable takes no damage, fall immunity, isolated chat cancelled, candy drop")
	void sharedEffectRules()
	{
		ServerPlayer player = Harness.player(ModFruits.NAGI_NAGI_NO_MI, false, x(110), 0);
		Mob invulnerable = Harness.zombie(player, 4);
		invulnerable.m_7292_(new MobEffectInstance(AwakenEffects.INVULNERABLE.get(), 100));
		// An 8-point hit on a zombie with the effect must leave its health at maximum.
		invulnerable.m_6469_(Harness.level().m_269111_().m_269264_(), 8);
		assertEquals(invulnerable.m_21233_(), invulnerable.m_21223_());

		Mob faller = Harness.zombie(player, 8);
		// Raised 20 blocks with 200 ticks of immunity; after 60 ticks it must be on the ground and
		// still at full health.
		faller.m_6034_(faller.m_20185_(), faller.m_20186_() + 20, faller.m_20189_());
		faller.m_7292_(new MobEffectInstance(AwakenEffects.FALL_DAMAGE_IMMUNITY.get(), 200));
		Harness.tick(60);
		assertTrue(faller.m_20096_());
		assertEquals(faller.m_21233_(), faller.m_21223_());

		player.m_7292_(new MobEffectInstance(AwakenEffects.TOTAL_ISOLATION.get(), 100));
		// post returns true when the event was cancelled, which the isolation effect must do to
		// the player's chat.
		assertTrue(MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, "hello", Component.m_237113_("hello"))));

		Mob candy = Harness.zombie(player, 12);
		candy.m_7292_(new MobEffectInstance(AwakenEffects.CANDY_TRANSMUTATION.get(), 200));
		// A 1000-point hit kills the zombie. A candy item entity must then be added within 1 block
		// of its position, since the squared distance is under 1.
		candy.m_6469_(Harness.level().m_269111_().m_269264_(), 1000);
		assertTrue(Harness.level().addedEntities.stream().anyMatch(e -> e instanceof ItemEntity item
				&& item.m_32055_().m_41720_() == AwakenItems.CANDY.get() && item.m_20238_(candy.m_20182_()) < 1));
	}

	@Test
	@DisplayName("J11 Ability blocks: beta mucus next to fire burns out and ignites its neighbour")
	void mucusBurns()
	{
		ServerLevel level = Harness.level();
		BlockPos pos = BlockPos.m_274561_(x(111), 64, 0);
		BlockPos next = pos.m_121945_(Direction.EAST);
		level.m_46597_(pos, AwakenBlocks.BETA_MUCUS.get().m_49966_());
		level.m_46597_(next, AwakenBlocks.BETA_MUCUS.get().m_49966_());

		// Placing the west neighbour must set BURNING on the first block right away, before any
		// tick.
		level.m_46597_(pos.m_121945_(Direction.WEST), Blocks.f_50083_.m_49966_());
		assertTrue(level.m_8055_(pos).m_61143_(BetaMucusBlock.BURNING));
		Harness.tick(10);

		// After 10 ticks the burning block and its east neighbour must both be air, which shows
		// the burn spread.
		assertTrue(level.m_8055_(pos).m_60795_());
		assertTrue(level.m_8055_(next).m_60795_());
	}

	@Test
	@DisplayName("J12 Items: the creative tab lists every mod item; Bakumetal Genesis turns the four materials into an ingot")
	void itemsAndGenesis()
	{
		Harness.server();
		// Block items are left out. The remaining 11 items must be exactly the set of items in the
		// tab's display list.
		Set<Item> items = AwakenRegistry.ITEMS.getEntries().stream().map(RegistryObject::get)
				.filter(item -> !(item instanceof BlockItem)).collect(Collectors.toSet());
		assertEquals(11, items.size());
		assertEquals(items, AwakenCreativeTabs.MAIN_TAB.get().m_260957_().stream().map(ItemStack::m_41720_).collect(Collectors.toSet()));

		ServerPlayer player = Harness.player(ModFruits.BAKU_BAKU_NO_MI, true, x(112), 0);
		// Puts one of each of the four materials in the inventory. After use and 45 ticks none may
		// remain and exactly one ingot must be present.
		for (Item material : new Item[] {Items.f_41999_, Items.f_42415_, Items.f_42417_, Items.f_42416_})
			player.m_150109_().m_36054_(new ItemStack(material));
		Harness.ability(player, BakumetalGenesisAbility.INSTANCE).use(player);
		Harness.tick(45);
		assertEquals(0, count(player, Items.f_41999_) + count(player, Items.f_42415_) + count(player, Items.f_42417_) + count(player, Items.f_42416_));
		assertEquals(1, count(player, AwakenItems.BAKU_METAL_INGOT.get()));
	}

	/**
	 * Sums stack counts of the item over every inventory slot, so split stacks are counted in
	 * full.
	 */
	private static int count(ServerPlayer player, Item item)
	{
		int n = 0;
		for (int i = 0; i < player.m_150109_().m_6643_(); i++)
			if (player.m_150109_().m_8020_(i).m_41720_() == item)
				n += player.m_150109_().m_8020_(i).m_41613_();
		return n;
	}
}
