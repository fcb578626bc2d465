/*
 * Runs each awakened kit's abilities inside a live server world driven by Harness, and asserts on
 * blocks, effects, health and inventory after set numbers of ticks. Every test spawns players and
 * mobs through the helpers below, which record them in a list so the after-each step can remove
 * them. Each kit plays at its own x, with z = 0, so the zones of one test do not reach another
 * test's entities. Damage checks mostly use zombies with 1000 health, so that exact losses can be
 * compared instead of killing the target.
 */
package com.garrezo.awakenawakennomi.kits;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.akumalib.util.Masters;
import com.garrezo.awakenawakennomi.Harness;
import com.garrezo.awakenawakennomi.abilities.gasugasunomi.AsshukuAbility;
import com.garrezo.awakenawakennomi.abilities.gasugasunomi.TaikiAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GearFifthAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoBajrangGunAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoMoguraPistolAbility;
import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuGomuNoSekaiAbility;
import com.garrezo.awakenawakennomi.abilities.gorogoronomi.KamiNoKuniAbility;
import com.garrezo.awakenawakennomi.abilities.jikijikinomi.AssignWorldAbility;
import com.garrezo.awakenawakennomi.abilities.jikijikinomi.ScrapTempestAbility;
import com.garrezo.awakenawakennomi.abilities.mokumokunomi.MokuHelper;
import com.garrezo.awakenawakennomi.abilities.mokumokunomi.WhiteAshAbility;
import com.garrezo.awakenawakennomi.abilities.mokumokunomi.WhiteNightAbility;
import com.garrezo.awakenawakennomi.abilities.pikapikanomi.KousokuAbility;
import com.garrezo.awakenawakennomi.abilities.pikapikanomi.LightfallDomainAbility;
import com.garrezo.awakenawakennomi.abilities.sunasunanomi.SabakuNoOkokuAbility;
import com.garrezo.awakenawakennomi.abilities.sunasunanomi.SabakuNoSousouAbility;
import com.garrezo.awakenawakennomi.abilities.warawaranomi.HarvestOfFateAbility;
import com.garrezo.awakenawakennomi.abilities.warawaranomi.NailOfFateAbility;
import com.garrezo.awakenawakennomi.abilities.warawaranomi.WaraHelper;
import com.garrezo.awakenawakennomi.abilities.yamiyaminomi.KyomuAbility;
import com.garrezo.awakenawakennomi.abilities.yamiyaminomi.SingularityAbility;
import com.garrezo.awakenawakennomi.abilities.yukiyukinomi.GokkanAbility;
import com.garrezo.awakenawakennomi.abilities.yukiyukinomi.YukiroAbility;
import com.garrezo.awakenawakennomi.abilities.zushizushinomi.UkiyoAbility;
import com.garrezo.awakenawakennomi.entities.abilities.jiki.ScrapMassEntity;
import com.garrezo.awakenawakennomi.events.blocks.DeferredBlockRestoreHandler;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.abilities.yami.AbsorbedBlocksAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModItems;

/** F61-F71: the Jiki, Wara, Gomu, Goro, Gasu, Moku, Yuki, Pika, Suna, Zushi and Yami kits. Kit k plays at x(k), z = 0. */
class KitsF61ToF71Test
{
	/**
	 * JUnit 5 makes a new test instance for each test method by default, so this list only holds
	 * what the current test spawned.
	 */
	private final List<Entity> spawned = new ArrayList<>();

	/**
	 * Spawns the player at the kit's x and world z 0, records it for removal, and advances one
	 * tick before returning it to the test.
	 */
	private ServerPlayer player(java.util.function.Supplier<? extends xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem> fruit, int kit)
	{
		ServerPlayer player = Harness.player(fruit, true, Harness.x(kit), 0);
		this.spawned.add(player);
		Harness.tick(1);
		return player;
	}

	private Mob zombie(Entity near, double distance)
	{
		// Uses Harness's ordinary zombie, so it starts at 20 health; several tests assert that
		// this value either drops below 20 or stays at exactly 20.
		Mob zombie = Harness.zombie(near, distance);
		this.spawned.add(zombie);
		return zombie;
	}

	/** A zombie with a big health pool (max health is capped at 1024), so that damage can be compared instead of killing it. */
	private Mob sturdyZombie(Entity near, double distance)
	{
		Mob zombie = Harness.toughZombie(near, distance, 1000);
		this.spawned.add(zombie);
		return zombie;
	}

	@AfterEach
	void leave()
	{
		// Players and mobs are taken out through different calls, and one tick then lets the world
		// apply the removals before the next test runs.
		for (Entity entity : this.spawned)
			if (entity instanceof ServerPlayer player)
				Harness.server().m_6846_().m_11286_(player);
			else
				entity.m_146870_();
		Harness.tick(1);
	}

	/**
	 * Scans a square of side 2 * radius + 1, from down below the center to up above it; radius 30,
	 * down 4 and up 2 give 61 * 61 * 7 = 26047 positions.
	 */
	private static int count(Block block, BlockPos center, int radius, int down, int up)
	{
		ServerLevel level = Harness.level();
		int n = 0;
		for (int dx = -radius; dx <= radius; dx++)
			for (int dz = -radius; dz <= radius; dz++)
				for (int dy = -down; dy <= up; dy++)
					if (level.m_8055_(center.m_7918_(dx, dy, dz)).m_60734_() == block)
						n++;
		return n;
	}

	/**
	 * Uses the ability at once and fails the test if it is refused; the assertion message is the
	 * registry key, so a failure names the ability.
	 */
	private static <A extends Ability> A use(ServerPlayer player, java.util.function.Supplier<? extends xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore<A>> core)
	{
		A ability = Harness.ability(player, core);
		assertTrue(ability.use(player).isSuccess(), core.get().getRegistryKey().toString());
		return ability;
	}

	@Test
	@DisplayName("F61 Jiki: Assign World lays scrap_field; Scrap Tempest's scrap mass implodes and damages")
	void jiki()
	{
		ServerPlayer player = this.player(ModFruits.JIKI_JIKI_NO_MI, 61);
		use(player, AssignWorldAbility.INSTANCE);
		// Gives the field 125 ticks to spread before counting more than 500 scrap_field blocks
		// within 30 blocks.
		Harness.tick(125);
		assertTrue(count(AwakenBlocks.SCRAP_FIELD.get(), player.m_20183_(), 30, 4, 2) > 500);

		Mob zombie = this.zombie(player, 24);
		use(player, ScrapTempestAbility.INSTANCE);
		// After 41 ticks a scrap mass must already sit by the zombie while its health is still a
		// full 20; the damage only lands during the next 20 ticks.
		Harness.tick(41);
		assertTrue(Harness.level().addedEntities.stream().anyMatch(e -> e instanceof ScrapMassEntity && e.m_20280_(zombie) < 9));
		assertEquals(20, zombie.m_21223_());
		Harness.tick(20);
		assertTrue(zombie.m_21223_() < 20);
	}

	@Test
	@DisplayName("F61 Jiki rule: with no Assign World field and no iron, Scrap Tempest is refused; 64 iron ingots in the inventory are enough, and are spent")
	void jikiNeedsMetal()
	{
		ServerPlayer player = this.player(ModFruits.JIKI_JIKI_NO_MI, 61);
		// A fresh player has no field and no metal, so the first use must fail.
		assertTrue(Harness.ability(player, ScrapTempestAbility.INSTANCE).use(player).isFail());
		// The whole stack goes into slot 1, so after the 41 ticks that slot being empty shows that
		// all 64 were spent.
		player.m_150109_().m_6836_(1, new ItemStack(Items.f_42416_, 64));
		assertTrue(Harness.ability(player, ScrapTempestAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(41);
		assertTrue(player.m_150109_().m_8020_(1).m_41619_());
	}

	@Test
	@DisplayName("F62 Wara: a harvested doll's owner is hit by Shared Fate and by the Nail from afar")
	void wara()
	{
		ServerPlayer player = this.player(ModFruits.WARA_WARA_NO_MI, 62);
		Mob zombie = this.sturdyZombie(player, 5);
		use(player, HarvestOfFateAbility.INSTANCE);
		Harness.tick(61);
		assertEquals(1, WaraHelper.countDolls(player));

		// Moves the zombie out to z = 80 so both hits have to travel far from the user.
		zombie.m_6034_(zombie.m_20185_(), zombie.m_20186_(), 80);
		player.m_6469_(Harness.level().m_269111_().m_269425_(), 10);
		float afterEcho = zombie.m_21223_();
		// The user takes 10 damage and the doll's owner takes 3.5 of it, so the zombie drops from
		// 1000 to 996.5.
		assertEquals(1000 - 3.5F, afterEcho, 0.01F);

		use(player, NailOfFateAbility.INSTANCE);
		// The Nail takes a further 60 and uses up the doll, leaving a count of 0.
		assertEquals(afterEcho - 60, zombie.m_21223_(), 0.01F);
		assertEquals(0, WaraHelper.countDolls(player));
	}

	@Test
	@DisplayName("F62 Wara rule: a user already carrying ten dolls can't harvest more")
	void waraDollCap()
	{
		ServerPlayer player = this.player(ModFruits.WARA_WARA_NO_MI, 62);
		// Ten dolls already in the inventory is enough for Harvest of Fate to refuse.
		player.m_150109_().m_36054_(new ItemStack(ModItems.STRAW_DOLL.get(), 10));
		assertTrue(Harness.ability(player, HarvestOfFateAbility.INSTANCE).use(player).isFail());
	}

	@Test
	@DisplayName("F63 Gomu: Gear Fifth halves damage; Sekai bounces a fall with no damage; Mogura Pistol hits")
	void gomu()
	{
		ServerPlayer player = this.player(ModFruits.GOMU_GOMU_NO_MI, 63);
		use(player, GearFifthAbility.INSTANCE);
		Harness.tick(1);
		assertTrue(AwakenMorphs.GEAR_FIFTH.get().isActive(player));
		player.m_6469_(Harness.level().m_269111_().m_269425_(), 10);
		// 10 damage on a 20 health player leaving 15 means only 5 was taken: half, under Gear
		// Fifth.
		assertEquals(15, player.m_21223_(), 0.01F);

		use(player, GomuGomuNoSekaiAbility.INSTANCE);
		Harness.tick(41);
		double ground = player.m_20186_();
		// Drops the player from 12 blocks above the ground; being more than 2 blocks up 25 ticks
		// later shows the bounce.
		player.m_6034_(player.m_20185_(), ground + 12, player.m_20189_());
		Harness.tick(25);
		assertTrue(player.m_20186_() > ground + 2, "bounced back up after landing");
		Harness.tick(40);
		// Health is still the 15 left after the earlier hit, so the landing added no fall damage.
		assertEquals(15, player.m_21223_(), 0.01F);

		Mob zombie = this.zombie(player, 8);
		use(player, GomuGomuNoMoguraPistolAbility.INSTANCE);
		Harness.tick(20);
		assertTrue(zombie.m_21223_() < 20);

		Mob target = this.sturdyZombie(player, 3);
		use(player, GomuGomuNoBajrangGunAbility.INSTANCE);
		Harness.tick(80);
		// The target starts at 1000, so it must be at 775 or lower.
		assertTrue(target.m_21223_() <= 1000 - 225, "Bajrang Gun deals its damage");
	}

	@Test
	@DisplayName("F63 Gomu rule: Sekai and Mogura Pistol are refused without Gear Fifth")
	void gomuNeedsGearFifth()
	{
		ServerPlayer player = this.player(ModFruits.GOMU_GOMU_NO_MI, 63);
		// Both are refused on a fresh player because Gear Fifth has not been used.
		assertTrue(Harness.ability(player, GomuGomuNoSekaiAbility.INSTANCE).use(player).isFail());
		assertTrue(Harness.ability(player, GomuGomuNoMoguraPistolAbility.INSTANCE).use(player).isFail());
	}

	@Test
	@DisplayName("F64 Goro: Kami no Kuni thunders, strikes and paralyses the iron-armoured mob, under it Storm Sovereign takes 30% off"
			+ " an iron sword's hit; the weather is restored after")
	void goro()
	{
		ServerLevel level = Harness.level(); // clear weather to start from
		// Sets the weather to a known starting state before the player spawns, so the later
		// weather checks only pass if the ability changes it and then restores it.
		level.m_8606_(0, 0, false, false);
		level.m_46734_(0);
		level.m_46707_(0);
		ServerPlayer player = this.player(ModFruits.GORO_GORO_NO_MI, 64);
		Mob plain = this.sturdyZombie(player, 6);
		// The armoured zombie stands on the other side of the player from the plain one; the plain
		// one keeping 1000 health shows the strikes pick the armoured mob.
		Mob armoured = this.sturdyZombie(player, -6);
		armoured.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42468_));
		armoured.m_8061_(EquipmentSlot.CHEST, new ItemStack(Items.f_42469_));
		armoured.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42383_));
		KamiNoKuniAbility zone = use(player, KamiNoKuniAbility.INSTANCE);
		Harness.tick(241 + 120);
		assertTrue(level.m_46470_());
		assertTrue(armoured.m_21023_(ModEffects.PARALYSIS.get()));
		assertTrue(armoured.m_21223_() < 1000);
		assertEquals(1000, plain.m_21223_());

		float before = player.m_21223_();
		player.f_19802_ = 0;
		player.m_6469_(player.m_269291_().m_269333_(armoured), 10);
		// A 10 point hit from the armoured mob costs only 7, which is 30% off.
		assertEquals(before - 7, player.m_21223_(), 1e-3);
		// A second use ends the zone; 200 ticks later both weather checks must be back to false.
		zone.use(player);
		Harness.tick(200);
		assertFalse(level.m_46470_());
		assertFalse(level.m_46471_());
	}

	@Test
	@DisplayName("F65 Gasu: in Taiki enemies get weakness and choke damage, allies get the zone's buffs")
	void gasu()
	{
		ServerPlayer player = this.player(ModFruits.GASU_GASU_NO_MI, 65);
		Mob enemy = this.zombie(player, 6);
		Mob ally = this.zombie(player, -6);
		// Masters.take puts this zombie on the player's side, so Taiki treats it as an ally and
		// not an enemy.
		Masters.take(ally, player);
		use(player, TaikiAbility.INSTANCE);
		Harness.tick(181);
		assertTrue(enemy.m_21023_(MobEffects.f_19613_));
		assertTrue(enemy.m_21223_() < 20);
		// the code gives allies regeneration and resistance (its Javadoc says speed and haste)
		assertTrue(ally.m_21023_(MobEffects.f_19605_) && ally.m_21023_(MobEffects.f_19606_));
		assertFalse(ally.m_21023_(MobEffects.f_19613_));
		// The ally keeps its full 20 health and no weakness, so the zone's harm reaches only the
		// enemy.
		assertEquals(20, ally.m_21223_());
	}

	@Test
	@DisplayName("F65 Gasu rule: Asshuku is refused without a running Taiki")
	void gasuAsshukuNeedsTaiki()
	{
		ServerPlayer player = this.player(ModFruits.GASU_GASU_NO_MI, 65);
		assertTrue(Harness.ability(player, AsshukuAbility.INSTANCE).use(player).isFail());
	}

	@Test
	@DisplayName("F66 Moku: White Ash hurts marked targets in proportion to their mark and spares the unmarked")
	void moku()
	{
		ServerPlayer player = this.player(ModFruits.MOKU_MOKU_NO_MI, 66);
		Mob thick = this.sturdyZombie(player, 5);
		Mob thin = this.sturdyZombie(player, -12);
		Mob clean = this.sturdyZombie(player, 30);
		// The thick mark is five times the thin one; the check below only asks for more than twice
		// the thin loss.
		MokuHelper.mark(thick, 500);
		MokuHelper.mark(thin, 100);
		use(player, WhiteAshAbility.INSTANCE);
		Harness.tick(61);
		float thickLoss = 1000 - thick.m_21223_(), thinLoss = 1000 - thin.m_21223_();
		assertTrue(thinLoss > 0 && thickLoss > 2 * thinLoss, thickLoss + " vs " + thinLoss);
		// The unmarked zombie 30 blocks away keeps 1000, and the used mark is cleared from the
		// thick target.
		assertEquals(1000, clean.m_21223_());
		assertFalse(MokuHelper.isMarked(thick));
	}

	@Test
	@DisplayName("F66 Moku rule: White Night chokes an enemy in the smoke and spares a teammate")
	void mokuWhiteNightSparesTeammate()
	{
		ServerPlayer player = this.player(ModFruits.MOKU_MOKU_NO_MI, 66);
		Mob enemy = this.zombie(player, 6), mate = this.zombie(player, -6);
		Scoreboard board = Harness.level().m_6188_();
		// Puts the player and the mate on one scoreboard team; that shared team is the only thing
		// that separates the mate from the enemy.
		PlayerTeam team = board.m_83492_("moku");
		board.m_6546_(player.m_6302_(), team);
		board.m_6546_(mate.m_6302_(), team);
		WhiteNightAbility whiteNight = use(player, WhiteNightAbility.INSTANCE);
		Harness.tick(221);
		// The second use ends White Night after 221 ticks of smoke.
		whiteNight.use(player);
		assertTrue(enemy.m_21223_() < 20);
		assertEquals(20, mate.m_21223_());
	}

	@Test
	@DisplayName("F67 Yuki: Yukiro lays a snow ring and a wall that are restored later; Gokkan freezes")
	void yuki()
	{
		ServerPlayer player = this.player(ModFruits.YUKI_YUKI_NO_MI, 67);
		BlockPos center = player.m_20183_();
		YukiroAbility yukiro = use(player, YukiroAbility.INSTANCE);
		Harness.tick(141);
		// The snow scan reaches 36 blocks and 4 below; the hardened snow wall scan reaches 37
		// blocks and up to 10 above.
		assertTrue(count(Blocks.f_50127_, center, 36, 4, 1) > 500);
		assertTrue(count(ModBlocks.HARDENED_SNOW.get(), center, 37, 0, 10) > 500);
		yukiro.use(player);
		Harness.tick(80);
		// After the second use and 80 ticks both counts must be zero; the checks here use radius
		// 37 for both block types.
		assertEquals(0, count(Blocks.f_50127_, center, 37, 4, 1));
		assertEquals(0, count(ModBlocks.HARDENED_SNOW.get(), center, 37, 0, 10));

		Mob zombie = this.zombie(player, 6);
		use(player, GokkanAbility.INSTANCE);
		Harness.tick(51);
		assertTrue(zombie.m_21023_(ModEffects.FROZEN.get()));
	}

	@Test
	@DisplayName("F67 Yuki rule: blocks due back in one tick return supports first, so a plant keeps its ground")
	void yukiRestoresSupportsFirst()
	{
		ServerLevel level = Harness.level();
		// Placed 50 blocks off the kit spot at height 120, away from the other tests' blocks.
		BlockPos ground = new BlockPos((int) Harness.x(67) + 50, 120, 50);
		// The plant above is registered before its ground and both are due on the current tick, so
		// the order the handler uses, not the order of registration, decides whether the plant
		// survives.
		DeferredBlockRestoreHandler.restoreLater(level, ground.m_7494_(), Blocks.f_50111_.m_49966_(), level.m_46467_());
		DeferredBlockRestoreHandler.restoreLater(level, ground, Blocks.f_50493_.m_49966_(), level.m_46467_());
		Harness.tick(1);
		assertTrue(level.m_8055_(ground).m_60713_(Blocks.f_50493_));
		assertTrue(level.m_8055_(ground.m_7494_()).m_60713_(Blocks.f_50111_));
	}

	@Test
	@DisplayName("F67 Yuki rule: Kanpa freezes an enemy at frostbite 5 and only holds lower frostbite")
	void yukiKanpa()
	{
		ServerPlayer player = this.player(ModFruits.YUKI_YUKI_NO_MI, 67); // Kanpa is a passive: it scans every 20 ticks
		Mob deep = this.zombie(player, 5);
		Mob light = this.zombie(player, -5);
		// Amplifier 5 reaches the freezing threshold; amplifier 2 stays below it.
		deep.m_7292_(new MobEffectInstance(ModEffects.FROSTBITE.get(), 40, 5));
		light.m_7292_(new MobEffectInstance(ModEffects.FROSTBITE.get(), 40, 2));
		Harness.tick(20);
		assertTrue(deep.m_21023_(ModEffects.FROZEN.get()));
		assertFalse(light.m_21023_(ModEffects.FROZEN.get()));
		// The lower frostbite began with 40 ticks and 20 of them have passed, so a remaining
		// duration above 100 shows Kanpa renewed it rather than letting it run out.
		assertTrue(light.m_21124_(ModEffects.FROSTBITE.get()).m_19557_() > 100);
	}

	@Test
	@DisplayName("F68 Pika: enemies in Lightfall Domain glow; Kousoku damages every target along the beam")
	void pika()
	{
		ServerPlayer player = this.player(ModFruits.PIKA_PIKA_NO_MI, 68);
		Mob near = this.zombie(player, 8);
		// Near at 8 and far at 20 lie along the beam, and aside at -8 does not, so aside has to
		// keep its full 20.
		Mob far = this.zombie(player, 20);
		Mob aside = this.zombie(player, -8);
		use(player, LightfallDomainAbility.INSTANCE);
		Harness.tick(181);
		assertTrue(near.m_21023_(MobEffects.f_19619_) && aside.m_21023_(MobEffects.f_19619_));

		use(player, KousokuAbility.INSTANCE);
		Harness.tick(31);
		assertTrue(near.m_21223_() < 20 && far.m_21223_() < 20);
		assertEquals(20, aside.m_21223_());
	}

	@Test
	@DisplayName("F68 Pika rule: Kousoku deals 40% in the dark and full damage inside the user's own Lightfall dome")
	void pikaLightScaling()
	{
		ServerPlayer dark = this.player(ModFruits.PIKA_PIKA_NO_MI, 68);
		Mob zombie = this.sturdyZombie(dark, 12);
		// A block 6 above the zombie shades it, giving the dark case.
		BlockPos roof = zombie.m_20183_().m_6630_(6);
		Harness.level().m_46597_(roof, Blocks.f_50069_.m_49966_());
		use(dark, KousokuAbility.INSTANCE);
		Harness.tick(31);
		// 40% of 110 is 44, leaving 956.
		assertEquals(1000 - 110 * 0.4F, zombie.m_21223_(), 0.01F);

		// Moves the first player 20 blocks along x before the second player spawns at the same kit
		// spot.
		dark.m_6034_(dark.m_20185_() + 20, dark.m_20186_(), 0);
		ServerPlayer lit = this.player(ModFruits.PIKA_PIKA_NO_MI, 68);
		use(lit, LightfallDomainAbility.INSTANCE);
		Harness.tick(181);
		use(lit, KousokuAbility.INSTANCE);
		Harness.tick(31);
		// Inside the dome the full 110 lands on top of the earlier 44, leaving 846.
		assertEquals(1000 - 110 * 0.4F - 110, zombie.m_21223_(), 0.01F);
		// The roof block is not in the spawned list, so it is removed here by hand.
		Harness.level().m_46597_(roof, Blocks.f_50016_.m_49966_());
	}

	@Test
	@DisplayName("F69 Suna: Sabaku no Okoku lays quicksand; Sabaku no Sousou roots the swept targets")
	void suna()
	{
		ServerPlayer player = this.player(ModFruits.SUNA_SUNA_NO_MI, 69);
		SabakuNoOkokuAbility okoku = use(player, SabakuNoOkokuAbility.INSTANCE);
		Harness.tick(40);
		// The second use comes after 40 ticks; the sand is counted 170 ticks after it.
		okoku.use(player);
		Harness.tick(170);
		assertTrue(count(ModBlocks.SUNA_SAND.get(), player.m_20183_(), 30, 6, 1) > 500);

		Mob zombie = this.sturdyZombie(player, 10);
		use(player, SabakuNoSousouAbility.INSTANCE);
		Harness.tick(41);
		assertTrue(zombie.m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
		// From 1000, a loss of at least 25 leaves 975 or less.
		assertTrue(zombie.m_21223_() <= 1000 - 25);
	}

	@Test
	@DisplayName("F70 Zushi: Ukiyo suspends zone targets who are slammed down when it ends; Zenith spares its user")
	void zushi()
	{
		ServerPlayer player = this.player(ModFruits.ZUSHI_ZUSHI_NO_MI, 70);
		Mob zombie = this.sturdyZombie(player, 6);
		UkiyoAbility ukiyo = use(player, UkiyoAbility.INSTANCE);
		Harness.tick(261);
		assertTrue(zombie.m_21023_(AwakenEffects.SUSPENDED.get()));
		// After 261 ticks the zombie must be held more than 10 blocks above the player.
		assertTrue(zombie.m_20186_() > player.m_20186_() + 10);
		ukiyo.use(player);
		Harness.tick(80);
		assertTrue(zombie.m_20096_());
		// A second use ends Ukiyo; after 80 ticks the zombie is back on the ground and has lost at
		// least 30.
		assertTrue(zombie.m_21223_() <= 1000 - 30, "slammed down at the end, harder than the fall alone");

		// The user is dropped from 20 blocks and must land with its full 20 health.
		player.m_6034_(player.m_20185_(), player.m_20186_() + 20, player.m_20189_());
		Harness.tick(60);
		assertTrue(player.m_20096_());
		assertEquals(20, player.m_21223_());
	}

	@Test
	@DisplayName("F71 Yami: Kyomu disables devil-fruit abilities inside; absorbed blocks raise Gluttony's tier and make Singularity hit harder")
	void yami()
	{
		ServerPlayer player = this.player(ModFruits.YAMI_YAMI_NO_MI, 71);
		// A Moku user at the same kit spot is inside the Kyomu zone; its White Ash can be used
		// before Kyomu and is refused 201 ticks after.
		ServerPlayer other = this.player(ModFruits.MOKU_MOKU_NO_MI, 71);
		WhiteAshAbility othersAbility = Harness.ability(other, WhiteAshAbility.INSTANCE);
		assertTrue(othersAbility.canUse(other).isSuccess());
		KyomuAbility kyomu = use(player, KyomuAbility.INSTANCE);
		Harness.tick(201);
		assertTrue(othersAbility.canUse(other).isFail());
		// A second use ends Kyomu so that it does not block the Singularity casts that follow.
		kyomu.use(player);

		Mob plain = this.sturdyZombie(player, 40);
		use(player, SingularityAbility.INSTANCE);
		Harness.tick(61);
		float plainLoss = 1000 - plain.m_21223_();

		ServerPlayer hoarder = this.player(ModFruits.YAMI_YAMI_NO_MI, 71);
		// Moves the hoarder 50 blocks along x so that its zombie and its blast stay apart from the
		// first pair.
		hoarder.m_6034_(hoarder.m_20185_() + 50, hoarder.m_20186_(), 0);
		Mob fed = this.sturdyZombie(hoarder, 40);
		AbsorbedBlocksAbility absorbed = AbilityCapability.get(hoarder).orElseThrow().getPassiveAbility(AbsorbedBlocksAbility.INSTANCE.get());
		double attack = hoarder.m_21133_(Attributes.f_22281_);
		// Adds 22000 blocks straight into the passive's list; one tick later the attack attribute
		// has to be above the value read before.
		for (int i = 0; i < 22000; i++)
			absorbed.getAbsorbedBlocks().add(Blocks.f_50069_.m_49966_());
		Harness.tick(1);
		assertTrue(hoarder.m_21133_(Attributes.f_22281_) > attack);
		use(hoarder, SingularityAbility.INSTANCE);
		Harness.tick(61);
		// The fed Singularity has to deal three times the plain loss, within 1 point, and it uses
		// up the absorbed blocks.
		assertEquals(3 * plainLoss, 1000 - fed.m_21223_(), 1.0F);
		assertTrue(absorbed.getAbsorbedBlocks().isEmpty());
	}
}
