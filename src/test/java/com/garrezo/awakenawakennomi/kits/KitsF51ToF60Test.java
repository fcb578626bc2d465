/*
 * Checks kits F51 to F60 (Kage, Nikyu, Yomi, Hie, Magu, Gura, Ope, Mera, Phoenix and Ito) in the
 * shared Harness world. Tests of one kit use offsets of 0, 25 or 50 from the kit's base position
 * so they do not touch each other's ground or mobs. Most tests spawn a 1000-health zombie, so that
 * damage shows as a plain drop in health. They then use abilities or punches, advance ticks past
 * each delay and assert on health, effects, inventory, blocks or flight state. Some tests depend
 * on real time or on ending an ability early. The Nikyu banish polls with real sleeps between
 * ticks. Magu and Ope end their ability with a second use so the ground and later checks are left
 * as the test needs.
 */
package com.garrezo.awakenawakennomi.kits;

import static com.garrezo.awakenawakennomi.Harness.x;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.akumalib.init.AkumaEffects;
import com.garrezo.awakenawakennomi.Harness;
import com.garrezo.awakenawakennomi.abilities.guraguranomi.FunshinAbility;
import com.garrezo.awakenawakennomi.abilities.hiehienomi.HyosaiAbility;
import com.garrezo.awakenawakennomi.abilities.itoitonomi.BreakWhiteAbility;
import com.garrezo.awakenawakennomi.abilities.kagekagenomi.ShadowMarionetteAbility;
import com.garrezo.awakenawakennomi.abilities.magumagunomi.KagutsuchiAbility;
import com.garrezo.awakenawakennomi.abilities.magumagunomi.MeigoNoJidaiAbility;
import com.garrezo.awakenawakennomi.abilities.merameranomi.CrownFlightAbility;
import com.garrezo.awakenawakennomi.abilities.merameranomi.CrownOfFlamesAbility;
import com.garrezo.awakenawakennomi.abilities.nikyunikyunomi.DaiHanpatsuAbility;
import com.garrezo.awakenawakennomi.abilities.nikyunikyunomi.NikyuNoItamiAbility;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.KRoomAbility;
import com.garrezo.awakenawakennomi.abilities.opeopenomi.PunctureWilleAbility;
import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.AwakenPhoenixFlyPointAbility;
import com.garrezo.awakenawakennomi.abilities.toritorinomi.phoenix.RebirthBlazeAbility;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;
import xyz.pixelatedw.mineminenomi.init.ModItems;

/** F51-F60: Kage, Nikyu, Yomi, Hie, Magu, Gura, Ope, Mera, Phoenix, Ito. Kit k plays at x(k). */
class KitsF51ToF60Test
{
	/** A zombie that survives the big hits, so the damage can be read off its health. */
	private static Mob sturdyZombie(ServerPlayer near, double distance)
	{
		// The 1000 health keeps big single hits, such as the 140-scaled shatter, from killing the
		// target, so exact damage can be read.
		Mob zombie = Harness.toughZombie(near, distance, 1000);
		zombie.m_21557_(true);
		return zombie;
	}

	@Test
	@DisplayName("F51 Kage: a shadowless enemy near the user burns")
	void kageShadowlessEnemyBurns()
	{
		ServerPlayer player = Harness.player(ModFruits.KAGE_KAGE_NO_MI, true, x(51), 0);
		Mob zombie = Harness.zombie(player, 4);
		zombie.m_21557_(true);
		// orElseThrow makes the test fail at once if the zombie has no stats capability, and not
		// later with a misleading burn result.
		EntityStatsCapability.get(zombie).orElseThrow().setShadow(false);
		// a roof, so it is the brand and not the sun that burns it
		Harness.level().m_46597_(zombie.m_20183_().m_6630_(3), Blocks.f_50069_.m_49966_());
		Harness.tick(25);
		assertTrue(zombie.m_6060_());
		// Health below maximum shows the burning did damage, not just that the fire flag was set.
		assertTrue(zombie.m_21223_() < zombie.m_21233_());
	}

	@Test
	@DisplayName("F51 Kage: an enemy that still has its shadow does not burn")
	void kageShadowedEnemyIsSpared()
	{
		// The +50 offset keeps this zombie away from the first Kage test's shadowless one. Only
		// the missing shadow differs from that test.
		ServerPlayer player = Harness.player(ModFruits.KAGE_KAGE_NO_MI, true, x(51) + 50, 0);
		Mob zombie = Harness.zombie(player, 4);
		zombie.m_21557_(true);
		Harness.level().m_46597_(zombie.m_20183_().m_6630_(3), Blocks.f_50069_.m_49966_());
		Harness.tick(25);
		assertFalse(zombie.m_6060_());
		assertEquals(zombie.m_21233_(), zombie.m_21223_());
	}

	@Test
	@DisplayName("F51 Kage: Shadow Marionette spends the shadows held in the inventory and seizes a shadowless enemy")
	void kageMarionetteSpendsHeldShadows()
	{
		ServerPlayer player = Harness.player(ModFruits.KAGE_KAGE_NO_MI, true, x(51) + 25, 0);
		Mob zombie = Harness.zombie(player, 4);
		EntityStatsCapability.get(zombie).orElseThrow().setShadow(false);
		// Ten shadows are put in inventory slot 1, and slot 1 being empty afterwards shows that
		// all ten were spent.
		player.m_150109_().m_6836_(1, new ItemStack(ModItems.SHADOW.get(), 10));
		assertTrue(Harness.ability(player, ShadowMarionetteAbility.INSTANCE).use(player).isSuccess());
		assertTrue(zombie.m_21023_(AwakenEffects.MARIONETTE.get()));
		assertTrue(player.m_150109_().m_8020_(1).m_41619_());
	}

	@Test
	@DisplayName("F52 Nikyu: Dai Hanpatsu sends the target 100-2000 blocks away")
	void nikyuDaiHanpatsuBanishesTheTarget() throws InterruptedException
	{
		ServerPlayer player = Harness.player(ModFruits.NIKYU_NIKYU_NO_MI, true, x(52), 0);
		Mob zombie = Harness.zombie(player, 2);
		zombie.m_21557_(true);
		assertTrue(Harness.ability(player, DaiHanpatsuAbility.INSTANCE).use(player).isSuccess());
		// The punch after the ability's use is what applies the banish to the zombie.
		player.m_5706_(zombie);
		assertTrue(zombie.m_21023_(AwakenEffects.BANISHED.get()));
		double distance = 0;
		// Up to 100 rounds of a 50 ms sleep and one tick are run, about five real seconds at most.
		// The loop stops as soon as the zombie is 100 blocks away horizontally from the point
		// (x(52), z 2).
		for (int i = 0; i < 100 && distance < 100; i++)
		{
			Thread.sleep(50); // the search waits a real second before it reads the chunks
			Harness.tick(1);
			distance = Math.hypot(zombie.m_20185_() - x(52), zombie.m_20189_() - 2);
		}
		assertTrue(distance >= 100 && distance <= 2000, "moved " + distance);
	}

	@Test
	@DisplayName("F52 Nikyu: Nikyu no Itami stores 20% of a hit in the pain gauge, and nothing once full")
	void nikyuPainGaugeTakesAFifthUntilFull()
	{
		ServerPlayer player = Harness.player(ModFruits.NIKYU_NIKYU_NO_MI, true, x(52) + 50, 0);
		NikyuNoItamiAbility itami = Harness.ability(player, NikyuNoItamiAbility.INSTANCE);
		// A hit of 10 stores 20%, which is 2, in the gauge, and the remaining 8 lands: 20 - 8 = 12
		// health.
		player.m_6469_(player.m_269291_().m_269264_(), 10);
		assertEquals(2F, itami.getValue(), 0.001F);
		assertEquals(12F, player.m_21223_(), 0.001F);

		itami.setValue(NikyuNoItamiAbility.MAX_PAIN);
		// Eleven ticks pass so that the player can take damage again after the first hit.
		Harness.tick(11);
		player.m_6469_(player.m_269291_().m_269264_(), 5);
		assertEquals(NikyuNoItamiAbility.MAX_PAIN, itami.getValue(), 0.001F);
		// With the gauge full, nothing is stored and the whole 5 lands: 12 - 5 = 7.
		assertEquals(7F, player.m_21223_(), 0.001F);
	}

	private static ServerPlayer yomiPlayer(double x)
	{
		ServerPlayer player = Harness.player(ModFruits.YOMI_YOMI_NO_MI, true, x, 0);
		// Mine Mine no Mi revives the holder as a skeleton at its first death; that Yomi power unlocks the kit.
		player.m_6469_(player.m_269291_().m_269264_(), 1000);
		// The hurt cooldown left by the reviving hit is cleared, so that each test's next lethal
		// hit lands at once.
		player.f_19802_ = 0;
		return player;
	}

	@Test
	@DisplayName("F53 Yomi: the first death revives the holder and unlocks the kit; Undying Soul cancels the next lethal hit")
	void yomiUndyingSoulCancelsDeath()
	{
		ServerPlayer player = yomiPlayer(x(53));
		player.m_6469_(player.m_269291_().m_269264_(), 1000);
		assertTrue(player.m_6084_());
		// The soul leaves the holder at 40% of maximum health, for example 8 out of 20, and makes
		// it invulnerable.
		assertEquals(player.m_21233_() * 0.4F, player.m_21223_(), 0.001F);
		assertTrue(player.m_21023_(AkumaEffects.INVULNERABLE.get()));
	}

	@Test
	@DisplayName("F53 Yomi: the soul holds on only once per cooldown")
	void yomiUndyingSoulOnlyOnce()
	{
		ServerPlayer player = yomiPlayer(x(53) + 50);
		player.m_6469_(player.m_269291_().m_269264_(), 1000);
		Harness.tick(61); // past the invulnerability
		player.m_6469_(player.m_269291_().m_269264_(), 1000);
		// A second lethal hit, once the invulnerability is over, now kills, because the soul is on
		// cooldown.
		assertFalse(player.m_6084_());
	}

	@Test
	@DisplayName("F54 Hie: Hyosai shatters frozen enemies for damage")
	void hieHyosaiShattersFrozen()
	{
		ServerPlayer player = Harness.player(ModFruits.HIE_HIE_NO_MI, true, x(54), 0);
		Mob zombie = sturdyZombie(player, 4);
		// The frozen effect lasts 200 ticks, which is well past the 35 ticks the test waits.
		zombie.m_7292_(new MobEffectInstance(ModEffects.FROZEN.get(), 200, 0));
		assertTrue(Harness.ability(player, HyosaiAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(35);
		assertTrue(zombie.m_21223_() < 1000);
		// The loss must equal exactly the scaled damage of 140, so a smaller hit on a frozen
		// target fails the test.
		assertEquals(1000 - AwakenAbilityHelper.scaledDamage(140), zombie.m_21223_()); // the shatter damage, not the 70 it dealt before
	}

	@Test
	@DisplayName("F54 Hie: Hyosai refuses with no frozen enemy around and spares the unfrozen")
	void hieHyosaiNeedsFrozenTargets()
	{
		ServerPlayer player = Harness.player(ModFruits.HIE_HIE_NO_MI, true, x(54) + 50, 0);
		Mob warm = sturdyZombie(player, 3);
		HyosaiAbility hyosai = Harness.ability(player, HyosaiAbility.INSTANCE);
		// With only an unfrozen zombie nearby, the ability must refuse. The frozen one is then
		// placed on the other side at -3.
		assertTrue(hyosai.use(player).isFail());

		Mob frozen = sturdyZombie(player, -3);
		frozen.m_7292_(new MobEffectInstance(ModEffects.FROZEN.get(), 200, 0));
		assertTrue(hyosai.use(player).isSuccess());
		Harness.tick(35);
		assertTrue(frozen.m_21223_() < 1000);
		assertEquals(1000F, warm.m_21223_());
	}

	@Test
	@DisplayName("F55 Magu: Meigo no Jidai turns the ground to magma and basalt; the Netsuryo heat adds armor")
	void maguGroundMeltsAndHeatGivesArmor()
	{
		// Any of these blocks counts as ground turned hot, since the wave may leave several
		// different ones.
		Set<Block> hot = Set.of(Blocks.f_50450_, Blocks.f_50137_, Blocks.f_152597_, Blocks.f_50730_, Blocks.f_152496_, Blocks.f_49991_);
		ServerPlayer player = Harness.player(ModFruits.MAGU_MAGU_NO_MI, true, x(55), 0);
		BlockPos ground = player.m_20183_().m_7495_();
		// A second spot 8 blocks from the ground under the player checks that the wave spread and
		// did not only melt the centre.
		BlockPos aside = ground.m_7918_(8, 0, 0);
		double armor = player.m_21133_(Attributes.f_22284_);
		MeigoNoJidaiAbility meigo = Harness.ability(player, MeigoNoJidaiAbility.INSTANCE);
		assertTrue(meigo.use(player).isSuccess());
		Harness.tick(10); // the wave has spread about 26 blocks
		meigo.use(player); // a second use stops it here, so the other kits keep their ground
		assertTrue(hot.contains(Harness.level().m_8055_(ground).m_60734_()));
		assertTrue(hot.contains(Harness.level().m_8055_(aside).m_60734_()));
		Harness.tick(20);
		// The armor read before the ability is compared again after 20 more ticks of standing on
		// the heat.
		assertTrue(player.m_21133_(Attributes.f_22284_) > armor);
	}

	@Test
	@DisplayName("F55 Magu: Kagutsuchi has no use limit: punch after punch lands its magma damage")
	void maguKagutsuchiLandsSeveralPunches()
	{
		ServerPlayer player = Harness.player(ModFruits.MAGU_MAGU_NO_MI, true, x(55) + 50, 0);
		Mob zombie = sturdyZombie(player, 2);
		KagutsuchiAbility kagutsuchi = Harness.ability(player, KagutsuchiAbility.INSTANCE);
		assertTrue(kagutsuchi.use(player).isSuccess());
		// Three punches are thrown 11 ticks apart, and each must take more than 20 health, so the
		// ability keeps working after it has been used once.
		for (int punch = 1; punch <= 3; punch++)
		{
			float before = zombie.m_21223_();
			player.m_5706_(zombie);
			assertTrue(before - zombie.m_21223_() > 20, "punch " + punch + " took " + (before - zombie.m_21223_()));
			Harness.tick(11);
		}
		// The ability still reports itself as continuous after three punches.
		assertTrue(kagutsuchi.isContinuous());
	}

	@Test
	@DisplayName("F56 Gura: a Funshin quake queues an aftershock that hurts the target again later")
	void guraAftershockHitsAgain()
	{
		ServerPlayer player = Harness.player(ModFruits.GURA_GURA_NO_MI, true, x(56), 0);
		Mob zombie = sturdyZombie(player, 3);
		assertTrue(Harness.ability(player, FunshinAbility.INSTANCE).use(player).isSuccess());
		// After 22 ticks the quake has hit but the zombie is not dizzy, so the dizziness seen
		// later must come from the aftershock.
		Harness.tick(22);
		float afterQuake = zombie.m_21223_();
		assertTrue(afterQuake < 1000);
		assertFalse(zombie.m_21023_(ModEffects.DIZZY.get()));
		// Another 32 ticks, 54 in all, gives the queued aftershock time to strike again and apply
		// dizziness.
		Harness.tick(32);
		assertTrue(zombie.m_21223_() < afterQuake);
		assertTrue(zombie.m_21023_(ModEffects.DIZZY.get()));
	}

	@Test
	@DisplayName("F56 Gura: a plain punch queues no aftershock")
	void guraPlainPunchHasNoAftershock()
	{
		ServerPlayer player = Harness.player(ModFruits.GURA_GURA_NO_MI, true, x(56) + 50, 0);
		Mob zombie = sturdyZombie(player, 2);
		player.m_5706_(zombie);
		float afterPunch = zombie.m_21223_();
		assertTrue(afterPunch < 1000);
		// Forty ticks with no further loss of health shows that a plain punch queues nothing.
		Harness.tick(40);
		assertEquals(afterPunch, zombie.m_21223_());
		assertFalse(zombie.m_21023_(ModEffects.DIZZY.get()));
	}

	@Test
	@DisplayName("F57 Ope: a hit under K-Room applies Anesthesia; the next hit ignores the i-frames")
	void opeKRoomAnesthesia()
	{
		ServerPlayer player = Harness.player(ModFruits.OPE_OPE_NO_MI, true, x(57), 0);
		Mob zombie = sturdyZombie(player, 2);
		assertTrue(Harness.ability(player, KRoomAbility.INSTANCE).use(player).isSuccess());
		// Twenty-two ticks give the room time to open before the first punch.
		Harness.tick(22);
		player.m_5706_(zombie);
		assertTrue(zombie.m_21023_(AwakenEffects.ANESTHESIA.get()));
		float afterFirst = zombie.m_21223_();
		player.m_5706_(zombie); // same tick: a normal target would still be invulnerable
		assertTrue(zombie.m_21223_() < afterFirst);
	}

	@Test
	@DisplayName("F57 Ope: without K-Room a hit does not anesthetise")
	void opeNoKRoomNoAnesthesia()
	{
		ServerPlayer player = Harness.player(ModFruits.OPE_OPE_NO_MI, true, x(57) + 50, 0);
		Mob zombie = sturdyZombie(player, 2);
		player.m_5706_(zombie);
		assertTrue(zombie.m_21223_() < 1000);
		// A hit that lands without K-Room still does damage, but it does not apply Anesthesia.
		assertFalse(zombie.m_21023_(AwakenEffects.ANESTHESIA.get()));
	}

	@Test
	@DisplayName("F57 Ope: Puncture Wille's charge runs the target through in K-Room, and stops when the room closes")
	void opePunctureWilleStopsWithKRoom()
	{
		ServerPlayer player = Harness.player(ModFruits.OPE_OPE_NO_MI, true, x(57) + 25, 0);
		player.m_146926_(30); // aiming at the ground by the target
		Mob zombie = sturdyZombie(player, 3);
		KRoomAbility room = Harness.ability(player, KRoomAbility.INSTANCE);
		PunctureWilleAbility wille = Harness.ability(player, PunctureWilleAbility.INSTANCE);
		assertTrue(room.use(player).isSuccess());
		Harness.tick(22);
		assertTrue(wille.use(player).isSuccess());
		Harness.tick(42);
		// With the room open, the charge has hurt the zombie after 42 ticks.
		assertTrue(zombie.m_21223_() < 1000);

		Harness.tick(1600); // the room's time, its cooldown and Puncture Wille's have run out
		// Health is stored before the second round, so that any loss from the interrupted charge
		// shows up.
		float health = zombie.m_21223_();
		assertTrue(room.use(player).isSuccess());
		Harness.tick(22);
		assertTrue(wille.use(player).isSuccess());
		Harness.tick(10);
		room.use(player); // closes the room mid-charge
		Harness.tick(40);
		// Unchanged health shows that closing the room 10 ticks into the charge stopped the charge
		// before it struck.
		assertEquals(health, zombie.m_21223_());
	}

	@Test
	@DisplayName("F58 Mera: Crown of Flames gives flight for 1200 ticks; Homura burns enemies nearby")
	void meraCrownFlightAndBurnAura()
	{
		ServerPlayer player = Harness.player(ModFruits.MERA_MERA_NO_MI, true, x(58), 0);
		Mob zombie = sturdyZombie(player, 3);
		CrownFlightAbility flight = Harness.ability(player, CrownFlightAbility.INSTANCE);
		// The user is not flying before the crown, so flight comes from the ability.
		assertFalse(flight.isFlying());
		assertTrue(Harness.ability(player, CrownOfFlamesAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(62); // 60 ticks of charge
		assertTrue(flight.isFlying());
		assertTrue(zombie.m_21223_() < 1000); // Homura's pulses (every 20 ticks) have burnt it
		// Flight starts once the 60-tick charge ends, so 1200 ticks of flight run to about tick
		// 1260. The check at 62 + 1190 = 1252 must still show flight, and the one at 1267 must
		// not.
		Harness.tick(1190);
		assertTrue(flight.isFlying());
		Harness.tick(15);
		assertFalse(flight.isFlying());
	}

	@Test
	@DisplayName("F59 Phoenix: Rebirth Blaze takes no damage for 60 ticks, then heals fully and a nova hurts enemies")
	void phoenixRebirthBlaze()
	{
		ServerPlayer player = Harness.player(ModFruits.TORI_TORI_NO_MI_PHOENIX, true, x(59), 0);
		Mob zombie = sturdyZombie(player, 4);
		// Rebirth Blaze is used only after the phoenix flight point has succeeded and two ticks
		// have passed.
		assertTrue(Harness.ability(player, AwakenPhoenixFlyPointAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(2);
		// Health is set to 6 so that the later full heal and the unchanged 6 after the hit can
		// both be told apart.
		player.m_21153_(6);
		assertTrue(Harness.ability(player, RebirthBlazeAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(20);
		player.m_6469_(player.m_269291_().m_269264_(), 4);
		// The hit of 4 comes 20 ticks into the 60 protected ticks, so health stays at 6.
		assertEquals(6F, player.m_21223_());
		Harness.tick(45);
		// Forty-five more ticks, 65 in all, passes the 60-tick window, after which health is back
		// to the maximum.
		assertEquals(player.m_21233_(), player.m_21223_());
		assertTrue(zombie.m_21223_() < 1000);
		assertTrue(zombie.m_6060_());
	}

	@Test
	@DisplayName("F60 Ito: Break White weaves string_weave into the ground, then puts the ground back")
	void itoBreakWhiteWeavesThenRestores()
	{
		ServerPlayer player = Harness.player(ModFruits.ITO_ITO_NO_MI, true, x(60), 0);
		// The checked block is the ground 5 east of the block under the player, inside the weave.
		BlockPos ground = player.m_20183_().m_7495_().m_7918_(5, 0, 0);
		BlockState original = Harness.level().m_8055_(ground);
		assertTrue(Harness.ability(player, BreakWhiteAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(60);
		assertEquals(AwakenBlocks.STRING_WEAVE.get(), Harness.level().m_8055_(ground).m_60734_());
		Harness.tick(230);
		// After 230 more ticks, the whole block state must match the one read before, not only the
		// block type.
		assertEquals(original, Harness.level().m_8055_(ground));
	}

	@Test
	@DisplayName("F60 Ito: a woven block replaced meanwhile is not overwritten by the restore")
	void itoRestoreSparesReplacedBlocks()
	{
		ServerPlayer player = Harness.player(ModFruits.ITO_ITO_NO_MI, true, x(60) + 50, 0);
		BlockPos ground = player.m_20183_().m_7495_().m_7918_(5, 0, 0);
		assertTrue(Harness.ability(player, BreakWhiteAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(60);
		assertEquals(AwakenBlocks.STRING_WEAVE.get(), Harness.level().m_8055_(ground).m_60734_());
		// The woven block is overwritten by hand so the test can check that the restore leaves
		// changed blocks alone.
		Harness.level().m_46597_(ground, Blocks.f_50058_.m_49966_());
		Harness.tick(230);
		assertEquals(Blocks.f_50058_, Harness.level().m_8055_(ground).m_60734_());
	}
}
