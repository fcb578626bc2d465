/*
 * Checks kits F41 to F50 for fruit holders, mostly awakened ones, in the shared Harness world.
 * Each test builds a player with a fruit and an awakened flag, spawns zombies near it and then
 * uses an ability or lands a blow. It then advances the server a set number of ticks and asserts
 * on health, effects, placed blocks or movement speed. The tick counts are chosen to pass each
 * ability's delay before checking, so the order of use, tick and assert inside a test matters.
 * Tests share no state, and countBlocks is the only helper.
 */
package com.garrezo.awakenawakennomi.kits;

import static com.garrezo.awakenawakennomi.Harness.toughZombie;
import static com.garrezo.awakenawakennomi.Harness.x;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.awakenawakennomi.Harness;
import com.garrezo.awakenawakennomi.abilities.betabetanomi.BetaBetaOceanAbility;
import com.garrezo.awakenawakennomi.abilities.doadoanomi.HideAndSeekAbility;
import com.garrezo.awakenawakennomi.abilities.doadoanomi.LivingGateAbility;
import com.garrezo.awakenawakennomi.abilities.dokudokunomi.CompoundHydraAbility;
import com.garrezo.awakenawakennomi.abilities.dorudorunomi.CandleWorldAbility;
import com.garrezo.awakenawakennomi.abilities.dorudorunomi.WickAbility;
import com.garrezo.awakenawakennomi.abilities.hanahananomi.BloomCrusherAbility;
import com.garrezo.awakenawakennomi.abilities.hanahananomi.DiosaFleurAbility;
import com.garrezo.awakenawakennomi.abilities.horohoronomi.GhostLegionAbility;
import com.garrezo.awakenawakennomi.abilities.meromeronomi.EnthrallingGazeAbility;
import com.garrezo.awakenawakennomi.abilities.meromeronomi.HeartReboundAbility;
import com.garrezo.awakenawakennomi.abilities.peroperonomi.SugarCoffinAbility;
import com.garrezo.awakenawakennomi.abilities.peroperonomi.SugarShellAbility;
import com.garrezo.awakenawakennomi.abilities.supasupanomi.KenzanWorldAbility;
import com.garrezo.awakenawakennomi.abilities.supasupanomi.SteelRiposteAbility;
import com.garrezo.awakenawakennomi.entities.abilities.hana.GiantHandEntity;
import com.garrezo.awakenawakennomi.entities.mobs.ability.hana.DiosaFleurCloneEntity;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenItems;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.init.ModBlocks;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** F41-F50: the kits from Bara to Horo, each used by an awakened holder. */
class KitsF41ToF50Test
{
	@Test
	@DisplayName("F41 Bara: a blade hit on the slash-immune holder gives the attacker DISMEMBER_ARM for 100 ticks, which stops its blows")
	void bara()
	{
		ServerPlayer player = Harness.player(ModFruits.BARA_BARA_NO_MI, true, x(41), 0);
		Mob swordsman = Harness.zombie(player, 1);
		// Arming the zombie with a sword makes its attack a blade hit, which is what the Bara
		// counter reacts to.
		swordsman.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(AwakenItems.BAKU_METAL_SWORD.get()));
		swordsman.m_7327_(player);
		MobEffectInstance arm = swordsman.m_21124_(AwakenEffects.DISMEMBER_ARM.get());
		assertNotNull(arm);
		// The duration is read in the same tick as the hit, so no tick has yet been taken off the
		// full 100.
		assertEquals(100, arm.m_19557_());

		// With the hand emptied, the second blow cannot trigger the blade counter, so only the arm
		// effect can explain why no damage lands.
		swordsman.m_8061_(EquipmentSlot.MAINHAND, ItemStack.f_41583_);
		float before = player.m_21223_();
		// The counter is cleared so that the second blow is not absorbed by the invulnerability
		// left from the first one.
		player.f_19802_ = 0;
		swordsman.m_7327_(player);
		assertEquals(before, player.m_21223_());
	}

	@Test
	@DisplayName("F41 Bara rule: a bare-handed blow is not a blade and is not countered")
	void baraBareHands()
	{
		ServerPlayer player = Harness.player(ModFruits.BARA_BARA_NO_MI, true, x(41), 200);
		Mob brawler = Harness.zombie(player, 1);
		brawler.m_7327_(player);
		// 20 is the player's full health here, so any drop shows that the bare-handed blow landed.
		assertTrue(player.m_21223_() < 20);
		assertFalse(brawler.m_21023_(AwakenEffects.DISMEMBER_ARM.get()));
	}

	@Test
	@DisplayName("F42 Pero: Sugar Shell gives absorption and takes back only its own; a coffined target can't move")
	void pero()
	{
		ServerPlayer player = Harness.player(ModFruits.PERO_PERO_NO_MI, true, x(42), 0);
		Mob zombie = toughZombie(player, 4, 1000);
		// Ten points are seeded before the shell so the test can tell the shell's share apart from
		// what the player already had.
		player.m_7911_(10); // absorption the player already had
		Harness.ability(player, SugarShellAbility.INSTANCE).use(player);
		assertTrue(player.m_21023_(AwakenEffects.SUGAR_SHELL.get()));
		assertTrue(player.m_6103_() > 10);
		player.m_21195_(AwakenEffects.SUGAR_SHELL.get()); // the shell ends unbroken
		// After the shell ends, exactly the seeded 10 must remain, which shows the shell removed
		// its own absorption and nothing more.
		assertEquals(10, player.m_6103_());
		Harness.ability(player, SugarCoffinAbility.INSTANCE).use(player);
		assertTrue(zombie.m_21023_(AwakenEffects.SUGAR_COFFIN.get()));
		double zx = zombie.m_20185_(), zz = zombie.m_20189_();
		// The zombie is given a push of 1 on both x and z, so a coffined target that stays within
		// 1e-6 of its start after 5 ticks has not moved.
		zombie.m_20334_(1, 0, 1);
		Harness.tick(5);
		assertEquals(zx, zombie.m_20185_(), 1e-6);
		assertEquals(zz, zombie.m_20189_(), 1e-6);
	}

	@Test
	@DisplayName("F43 Beta: beta_mucus placed around the user; the speed modifier applies on mucus")
	void beta()
	{
		ServerPlayer player = Harness.player(ModFruits.BETA_BETA_NO_MI, true, x(43), 0);
		// The base speed is read before the ability, so the later check compares against the
		// unmodified value.
		double speed = player.m_21133_(Attributes.f_22279_);
		Harness.ability(player, BetaBetaOceanAbility.INSTANCE).use(player);
		Harness.tick(25);
		assertTrue(player.m_9236_().m_8055_(player.m_20183_()).m_60713_(AwakenBlocks.BETA_MUCUS.get()));
		// A block 3 east of the player is also mucus, which shows the ocean spread around the user
		// and did not stop under its feet.
		assertTrue(player.m_9236_().m_8055_(player.m_20183_().m_7918_(3, 0, 0)).m_60713_(AwakenBlocks.BETA_MUCUS.get()));
		Harness.tick(2);
		// For example, a base of 0.1 must read 0.15 after two ticks standing on mucus.
		assertEquals(speed * 1.5, player.m_21133_(Attributes.f_22279_), 1e-6);
	}

	@Test
	@DisplayName("F44 Doku: each further poison dose raises the amplifier by 1 up to 4, only from a Virulence holder")
	void doku()
	{
		ServerPlayer player = Harness.player(ModFruits.DOKU_DOKU_NO_MI, true, x(44), 20);
		Mob zombie = toughZombie(player, 3, 1000);
		// Eight doses are given, and dose i expects amplifier min(i, 4): 0, 1, 2, 3, 4, then 4
		// three more times, so the cap is checked after it is reached.
		for (int i = 0; i < 8; i++)
		{
			zombie.m_147207_(new MobEffectInstance(ModEffects.DOKU_POISON.get(), 100, 0), player);
			assertEquals(Math.min(i, 4), zombie.m_21124_(ModEffects.DOKU_POISON.get()).m_19564_());
		}

		// This holder is built with the awakened flag off, so its repeated doses must leave the
		// amplifier at 0.
		ServerPlayer plain = Harness.player(ModFruits.DOKU_DOKU_NO_MI, false, x(44), 40);
		Mob other = toughZombie(plain, 3, 1000);
		other.m_147207_(new MobEffectInstance(ModEffects.DOKU_POISON.get(), 100, 0), plain);
		other.m_147207_(new MobEffectInstance(ModEffects.DOKU_POISON.get(), 100, 0), plain);
		assertEquals(0, other.m_21124_(ModEffects.DOKU_POISON.get()).m_19564_());
	}

	@Test
	@DisplayName("F44 Doku: each hydra of a Compound Hydra volley lands its damage, so the volley takes far more than one hydra")
	void dokuCompoundHydra()
	{
		ServerPlayer player = Harness.player(ModFruits.DOKU_DOKU_NO_MI, true, x(44), 60);
		Mob zombie = toughZombie(player, 3, 1000);
		assertTrue(Harness.ability(player, CompoundHydraAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(40);
		float lost = 1000 - zombie.m_21223_();
		// The bound is three times the damage of a single hydra, so the volley passes only if
		// several of its hydras hit.
		assertTrue(lost > 3 * AwakenAbilityHelper.scaledDamage(40), "lost " + lost);
	}

	@Test
	@DisplayName("F45 Hana: a clone entity spawns; the giant hand pins and then damages")
	void hana()
	{
		ServerPlayer player = Harness.player(ModFruits.HANA_HANA_NO_MI, true, x(45), 0);
		Mob zombie = toughZombie(player, 4, 1000);
		Harness.ability(player, BloomCrusherAbility.INSTANCE).use(player);
		// After 21 ticks the hand has pinned the zombie and stands within 2 blocks of it, but
		// health is still exactly 1000, so the pin comes before the damage.
		Harness.tick(21);
		assertTrue(zombie.m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
		assertFalse(player.m_9236_().m_6443_(GiantHandEntity.class, zombie.m_20191_().m_82400_(2), e -> true).isEmpty());
		assertEquals(1000, zombie.m_21223_());
		// A further 21 ticks gives the hand's damage time to land.
		Harness.tick(21);
		assertTrue(zombie.m_21223_() < 1000);

		Harness.ability(player, DiosaFleurAbility.INSTANCE).use(player);
		Harness.tick(22);
		// The clone is searched for within 4 blocks of the user's box after 22 ticks.
		assertFalse(player.m_9236_().m_6443_(DiosaFleurCloneEntity.class, player.m_20191_().m_82400_(4), e -> true).isEmpty());
	}

	@Test
	@DisplayName("F46 Supa: walking enemies in Kenzan World are hurt and bleed")
	void supa()
	{
		ServerPlayer player = Harness.player(ModFruits.SUPA_SUPA_NO_MI, true, x(46), 0);
		Mob zombie = toughZombie(player, 5, 1000);
		KenzanWorldAbility kenzan = Harness.ability(player, KenzanWorldAbility.INSTANCE);
		// The first use starts Kenzan World, and the second use 61 ticks later ends it, so the
		// spikes act when it is released.
		kenzan.use(player);
		Harness.tick(61);
		kenzan.use(player);
		Harness.tick(1);
		assertTrue(zombie.m_21223_() < 1000);
		assertTrue(zombie.m_21023_(ModEffects.BLEEDING.get()));
	}

	@Test
	@DisplayName("F46 Supa rule: while Steel Riposte guards, a hit is cancelled and countered")
	void supaRiposte()
	{
		ServerPlayer player = Harness.player(ModFruits.SUPA_SUPA_NO_MI, true, x(46), 200);
		Mob zombie = toughZombie(player, 2, 1000);
		Harness.ability(player, SteelRiposteAbility.INSTANCE).use(player);
		// One tick lets the guard become active before the zombie swings.
		Harness.tick(1);
		float health = player.m_21223_();
		zombie.m_7327_(player);
		// The player's health is unchanged while the zombie lost health and bleeds, so the hit was
		// cancelled and turned back.
		assertEquals(health, player.m_21223_());
		assertTrue(zombie.m_21223_() < 1000);
		assertTrue(zombie.m_21023_(ModEffects.BLEEDING.get()));
	}

	@Test
	@DisplayName("F47 Doru: Candle World places soft_wax, then hard_wax when the charge ends")
	void doru()
	{
		ServerPlayer player = Harness.player(ModFruits.DORU_DORU_NO_MI, true, x(47), 0);
		CandleWorldAbility candle = Harness.ability(player, CandleWorldAbility.INSTANCE);
		candle.use(player);
		Harness.tick(61);
		assertTrue(countBlocks(player, AwakenBlocks.SOFT_WAX.get()) > 0);
		// As with Kenzan World, a second use 61 ticks after the first ends Candle World, which
		// hardens the wax.
		candle.use(player);
		Harness.tick(1);
		assertTrue(countBlocks(player, AwakenBlocks.HARD_WAX.get()) > 0);
		// No soft wax may remain in the scanned box, so every soft block was turned to hard wax
		// and not merely joined by it.
		assertEquals(0, countBlocks(player, AwakenBlocks.SOFT_WAX.get()));
	}

	@Test
	@DisplayName("F47 Doru rule: Wick burns targets by the wax around them, and spares those with none")
	void doruWick()
	{
		ServerPlayer player = Harness.player(ModFruits.DORU_DORU_NO_MI, true, x(47), 200);
		// Zombies stand at 6, -6 and 0, and the third is then moved 8 blocks along x so that no
		// wax lies under it.
		Mob little = toughZombie(player, 6, 1000), lots = toughZombie(player, -6, 1000), none = toughZombie(player, 0, 1000);
		none.m_6034_(player.m_20185_() + 8, player.m_20186_(), player.m_20189_());
		BlockPos under = little.m_20183_().m_7495_();
		// The little zombie gets one hard wax block under it, while the lots zombie gets a 3×3
		// patch of nine, so damage can be compared by the amount of wax.
		player.m_9236_().m_46597_(under, AwakenBlocks.HARD_WAX.get().m_49966_());
		for (int dx = -1; dx <= 1; dx++)
			for (int dz = -1; dz <= 1; dz++)
				player.m_9236_().m_46597_(lots.m_20183_().m_7918_(dx, -1, dz), AwakenBlocks.HARD_WAX.get().m_49966_());
		Harness.ability(player, WickAbility.INSTANCE).use(player);
		Harness.tick(21);
		float lostLittle = 1000 - little.m_21223_(), lostLots = 1000 - lots.m_21223_();
		assertTrue(lostLittle > 0);
		assertTrue(lostLots > lostLittle);
		// Only the zombie on the large patch is also checked for burning.
		assertTrue(lots.m_6060_());
		assertEquals(1000, none.m_21223_());
	}

	@Test
	@DisplayName("F47 Doru: Wax Master makes the user faster on the base mod's wax block")
	void doruWaxMaster()
	{
		ServerPlayer player = Harness.player(ModFruits.DORU_DORU_NO_MI, true, x(47), 400);
		double speed = player.m_21133_(Attributes.f_22279_);
		player.m_9236_().m_46597_(player.m_20183_().m_7495_(), ModBlocks.WAX.get().m_49966_());
		Harness.tick(2);
		// For example, a base of 0.1 must read 0.14 two ticks after the base mod's wax block is
		// placed underfoot.
		assertEquals(speed * 1.4, player.m_21133_(Attributes.f_22279_), 1e-6);
	}

	/**
	 * Counts blocks of one type in a box around the entity's block position, from -6 to 6 on x and
	 * z and from -3 to 1 on y, which makes 13×5×13 = 845 positions. The box reaches further below
	 * than above, so it covers ground that the wax abilities change.
	 */
	private static int countBlocks(LivingEntity around, net.minecraft.world.level.block.Block block)
	{
		int n = 0;
		BlockPos c = around.m_20183_();
		for (int dx = -6; dx <= 6; dx++)
			for (int dy = -3; dy <= 1; dy++)
				for (int dz = -6; dz <= 6; dz++)
					if (around.m_9236_().m_8055_(c.m_7918_(dx, dy, dz)).m_60713_(block))
						n++;
		return n;
	}

	@Test
	@DisplayName("F48 Mero: a charmed enemy can't damage the user")
	void mero()
	{
		ServerPlayer player = Harness.player(ModFruits.MERO_MERO_NO_MI, true, x(48), 0);
		Mob zombie = Harness.zombie(player, 3);
		// The zombie's body and head are both turned by 180, which makes it face the user, as
		// opposed to the gaze-cone test where it keeps looking away.
		zombie.m_146922_(180);
		zombie.m_5616_(180);
		Harness.ability(player, EnthrallingGazeAbility.INSTANCE).use(player);
		zombie.m_7327_(player);
		// Full health of 20 shows that the charmed zombie's attack did nothing.
		assertEquals(20, player.m_21223_());
	}

	@Test
	@DisplayName("F48 Mero: Heart Rebound strikes an enemy on the way out and again on the way back, pulling it toward the user")
	void meroHeartRebound()
	{
		ServerPlayer player = Harness.player(ModFruits.MERO_MERO_NO_MI, true, x(48), 100);
		Mob zombie = toughZombie(player, 6, 1000);
		assertTrue(Harness.ability(player, HeartReboundAbility.INSTANCE).use(player).isSuccess());
		// Health and z are read after 10 ticks, once the heart has gone out, so the later values
		// show the return strike and the pull.
		Harness.tick(10);
		float afterOut = zombie.m_21223_();
		double outZ = zombie.m_20189_();
		Harness.tick(40);
		assertTrue(afterOut < 1000, "struck on the way out");
		assertTrue(zombie.m_21223_() < afterOut, "struck again on the way back");
		assertTrue(zombie.m_20189_() < outZ, "pulled toward the user");
	}

	@Test
	@DisplayName("F48 Mero rule: only an enemy looking at the user is charmed; one looking away still hits")
	void meroGazeCone()
	{
		ServerPlayer player = Harness.player(ModFruits.MERO_MERO_NO_MI, true, x(48), 200);
		// This zombie is not turned, so it keeps looking away and falls outside the gaze cone.
		Mob away = Harness.zombie(player, 3);
		Harness.ability(player, EnthrallingGazeAbility.INSTANCE).use(player);
		away.m_7327_(player);
		assertTrue(player.m_21223_() < 20);
	}

	@Test
	@DisplayName("F49 Doa: a zone target is moved to hide_and_seek_realm and returned at the end")
	void doa()
	{
		ServerPlayer player = Harness.player(ModFruits.DOA_DOA_NO_MI, true, x(49), 0);
		Mob zombie = Harness.zombie(player, 4);
		// The zombie's block position is stored so that its return can be checked against where it
		// stood.
		BlockPos home = zombie.m_20183_();
		HideAndSeekAbility hide = Harness.ability(player, HideAndSeekAbility.INSTANCE);
		hide.use(player);
		Harness.tick(41);
		// The zombie is looked up by UUID in the realm dimension, so a non-null result shows the
		// same entity was moved there.
		Mob inRealm = (Mob) Harness.server().m_129880_(HideAndSeekAbility.DIMENSION_KEY).m_8791_(zombie.m_20148_());
		assertNotNull(inRealm);
		hide.use(player);
		Harness.tick(1);
		LivingEntity back = (LivingEntity) Harness.level().m_8791_(zombie.m_20148_());
		assertNotNull(back);
		// The returned zombie must be found in the main level again, close to its stored home.
		assertTrue(back.m_20183_().m_123331_(home) < 4);
	}

	@Test
	@DisplayName("F49 Doa rule: the realm holds one user's game at a time")
	void doaArenaBusy()
	{
		ServerPlayer first = Harness.player(ModFruits.DOA_DOA_NO_MI, true, x(49), 200);
		ServerPlayer second = Harness.player(ModFruits.DOA_DOA_NO_MI, true, x(49), 400);
		HideAndSeekAbility hide = Harness.ability(first, HideAndSeekAbility.INSTANCE);
		HideAndSeekAbility other = Harness.ability(second, HideAndSeekAbility.INSTANCE);
		hide.use(first);
		Harness.tick(41);
		// While the first user's game runs, the second user's attempt must fail.
		assertTrue(other.use(second).isFail());
		hide.use(first);
		Harness.tick(1);
		// canUse is checked here and not use, so no second game starts after the first one has
		// been ended.
		assertTrue(other.canUse(second).isSuccess());
	}

	@Test
	@DisplayName("F49 Doa: through Living Gate a thrown hit passes harmlessly, fire does not")
	void doaLivingGate()
	{
		ServerPlayer player = Harness.player(ModFruits.DOA_DOA_NO_MI, true, x(49), 600);
		Mob thrower = Harness.zombie(player, 3);
		assertTrue(Harness.ability(player, LivingGateAbility.INSTANCE).use(player).isSuccess());
		// The first damage source is a thrown hit from the zombie, and the gate must leave health
		// at 20.
		player.m_6469_(player.m_269291_().m_269390_(thrower, thrower), 4);
		assertEquals(20, player.m_21223_());
		// The second source is the one the display name calls fire, and it must still get through.
		player.m_6469_(player.m_269291_().m_269549_(), 4);
		assertTrue(player.m_21223_() < 20);
	}

	@Test
	@DisplayName("F50 Horo: hollow hits deal damage, apply Negative (doubled by the shroud) and the shroud applies Despair")
	void horo()
	{
		ServerPlayer player = Harness.player(ModFruits.HORO_HORO_NO_MI, true, x(50), 0);
		Mob zombie = toughZombie(player, 5, 1000);
		Harness.ability(player, GhostLegionAbility.INSTANCE).use(player);
		// Forty ticks give the legion's hollows time to hit and the shroud time to act.
		Harness.tick(40);
		MobEffectInstance negative = zombie.m_21124_(ModEffects.NEGATIVE.get());
		assertNotNull(negative);
		// The hollow's own dose is 100 ticks; Ghost Legion's 60 doubled by the shroud is 120.
		assertTrue(negative.m_19557_() > 100, "duration " + negative.m_19557_());
		assertTrue(zombie.m_21023_(AwakenEffects.HOLLOW_DESPAIR.get()));
		assertTrue(zombie.m_21223_() < 1000);
	}
}
