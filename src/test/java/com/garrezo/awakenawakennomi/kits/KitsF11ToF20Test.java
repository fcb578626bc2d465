/*
 * Checks kits F11 to F20: a test of each kit's main abilities at x(k) with second coordinate 0,
 * then rule tests in the same column shifted to 40, 60 or 80 so they don't meet. Zone abilities go
 * through openZone, which charges and releases them. Food goes through eat, which posts a finish
 * event straight to the Forge bus. Each test reads a baseline, uses an ability, advances
 * Harness.tick and asserts on effects, their m_19564_ values, attributes, equipment, sounds or
 * drops.
 */
package com.garrezo.awakenawakennomi.kits;

import static com.garrezo.awakenawakennomi.Harness.toughZombie;
import static com.garrezo.awakenawakennomi.Harness.x;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.awakenawakennomi.Harness;
import com.garrezo.awakenawakennomi.abilities.bakubakunomi.ArmorMunchAbility;
import com.garrezo.awakenawakennomi.abilities.chiyuchiyunomi.CellularOvergrowthAbility;
import com.garrezo.awakenawakennomi.abilities.hisohisonomi.EavesdropAbility;
import com.garrezo.awakenawakennomi.abilities.horuhorunomi.HormonalFogAbility;
import com.garrezo.awakenawakennomi.abilities.kachikachinomi.ScaldingSteamAbility;
import com.garrezo.awakenawakennomi.abilities.kobukobunomi.BattlefieldResonanceAbility;
import com.garrezo.awakenawakennomi.abilities.kobukobunomi.OneManArmyAbility;
import com.garrezo.awakenawakennomi.abilities.kukukukunomi.CakeTransmutationAbility;
import com.garrezo.awakenawakennomi.abilities.minimininomi.GulliversNightmareAbility;
import com.garrezo.awakenawakennomi.abilities.minimininomi.LilliputCrushAbility;
import com.garrezo.awakenawakennomi.abilities.sabisabinomi.CollapseAbility;
import com.garrezo.awakenawakennomi.abilities.sabisabinomi.EmpireOfDecayAbility;
import com.garrezo.awakenawakennomi.abilities.suisuinomi.UndertowAbility;
import com.garrezo.awakenawakennomi.abilities.suisuinomi.WaterpoolDomainAbility;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenItems;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.abilities.kuku.GourmetamorphosisAbility;
import xyz.pixelatedw.mineminenomi.abilities.mini.MiniMiniAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** F11-F20: each kit's abilities, used by an awakened holder, give the result the job promises. Kit k plays at x(k). */
class KitsF11ToF20Test
{
	/** Charges a zone for its minimum time (a 32-block zone) and releases it. */
	private static void openZone(ServerPlayer player, Ability zone)
	{
		// One tick runs after the caller has spawned its entities and before the first use, which
		// must succeed to start charging.
		Harness.tick(1);
		assertTrue(zone.use(player).isSuccess());
		// 61 ticks cover the minimum charge. The second use releases the zone and its result is
		// not checked. One more tick lets the zone act on entities inside.
		Harness.tick(61);
		zone.use(player);
		Harness.tick(1);
	}

	private static void eat(ServerPlayer player, ItemStack food)
	{
		// Posts LivingEntityUseItemEvent.Finish with a duration of 0 directly, so listeners react
		// as if eating finished without any real item use.
		MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Finish(player, food, 0, ItemStack.f_41583_));
	}

	@Test
	@DisplayName("F11 Sui: an enemy in the domain gets GROUND_DROWN and loses air; Undertow gives UNDERTOW_HELD")
	void sui()
	{
		ServerPlayer player = Harness.player(ModFruits.SUI_SUI_NO_MI, true, x(11), 0);
		// The zombie at distance 2 is placed before the zone opens so that it is inside it.
		Mob zombie = Harness.zombie(player, 2);
		openZone(player, Harness.ability(player, WaterpoolDomainAbility.INSTANCE));
		assertTrue(zombie.m_21023_(AwakenEffects.GROUND_DROWN.get()));
		// 20 more ticks in the domain must bring its m_20146_ below m_6062_.
		Harness.tick(20);
		assertTrue(zombie.m_20146_() < zombie.m_6062_(), "air " + zombie.m_20146_());

		// Undertow is used on the same zombie, already in the domain; one tick later it must carry
		// UNDERTOW_HELD.
		assertTrue(Harness.ability(player, UndertowAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);
		assertTrue(zombie.m_21023_(AwakenEffects.UNDERTOW_HELD.get()));
	}

	@Test
	@DisplayName("F11 Sui rule: the user swims in its own domain and is spared in-wall damage, the enemy is not")
	void suiSwimmerIsSparedSuffocation()
	{
		ServerPlayer player = Harness.player(ModFruits.SUI_SUI_NO_MI, true, x(11), 40);
		Mob zombie = Harness.zombie(player, 3);
		openZone(player, Harness.ability(player, WaterpoolDomainAbility.INSTANCE));
		// The user must get GROUND_SWIM and not GROUND_DROWN, the opposite of the enemy.
		assertTrue(player.m_21023_(AwakenEffects.GROUND_SWIM.get()));
		assertFalse(player.m_21023_(AwakenEffects.GROUND_DROWN.get()));

		float playerBefore = player.m_21223_(), zombieBefore = zombie.m_21223_();
		// Both take the same 4-point m_269318_ hit; the user's value must stay equal and the
		// zombie's must drop.
		player.m_6469_(player.m_269291_().m_269318_(), 4);
		zombie.m_6469_(zombie.m_269291_().m_269318_(), 4);
		assertEquals(playerBefore, player.m_21223_());
		assertTrue(zombie.m_21223_() < zombieBefore);
	}

	@Test
	@DisplayName("F12 Kobu: the zone gives Speed I and Resistance I; a hit on an enemy gives BATTLEFIELD_RESONANCE")
	void kobu()
	{
		ServerPlayer player = Harness.player(ModFruits.KOBU_KOBU_NO_MI, true, x(12), 0);
		Mob zombie = Harness.zombie(player, 2);
		openZone(player, Harness.ability(player, BattlefieldResonanceAbility.INSTANCE));
		// An m_19564_ of 0 on both effects is level I; a higher level fails the test.
		assertEquals(0, player.m_21124_(MobEffects.f_19596_).m_19564_());
		assertEquals(0, player.m_21124_(MobEffects.f_19606_).m_19564_());
		// Resonance is absent before m_5706_ on the zombie, so that call alone must grant it.
		assertFalse(player.m_21023_(AwakenEffects.BATTLEFIELD_RESONANCE.get()));

		player.m_5706_(zombie);
		assertTrue(player.m_21023_(AwakenEffects.BATTLEFIELD_RESONANCE.get()));
	}

	@Test
	@DisplayName("F12 Kobu rule: Never Surrender rallies only below 30% health, and once per cooldown")
	void kobuNeverSurrenderThreshold()
	{
		ServerPlayer player = Harness.player(ModFruits.KOBU_KOBU_NO_MI, true, x(12), 40);
		// At 10 the player must stay above the rally threshold; ten ticks pass with no f_19600_.
		player.m_21153_(10);
		Harness.tick(10);
		assertFalse(player.m_21023_(MobEffects.f_19600_));

		// At 5 it must cross: ten ticks later f_19600_ and f_19606_ read 1 and f_19617_ is
		// present.
		player.m_21153_(5);
		Harness.tick(10);
		assertEquals(1, player.m_21124_(MobEffects.f_19600_).m_19564_());
		assertEquals(1, player.m_21124_(MobEffects.f_19606_).m_19564_());
		assertTrue(player.m_21023_(MobEffects.f_19617_));

		// The effect is removed by hand; ten more ticks at the same value must not bring it back,
		// because the rally is on cooldown.
		player.m_21195_(MobEffects.f_19600_);
		Harness.tick(10);
		assertFalse(player.m_21023_(MobEffects.f_19600_));
	}

	@Test
	@DisplayName("F12 Kobu rule: One Man Army's bonus is not doubled with a teammate (one scoreboard team) near")
	void kobuOneManArmyWithTeammate()
	{
		ServerPlayer player = Harness.player(ModFruits.KOBU_KOBU_NO_MI, true, x(12), 80);
		Mob mate = Harness.zombie(player, 3);
		Scoreboard board = Harness.level().m_6188_();
		// A scoreboard team named kobu holds both the player and the zombie, making the zombie a
		// teammate.
		PlayerTeam team = board.m_83492_("kobu");
		board.m_6546_(player.m_6302_(), team);
		board.m_6546_(mate.m_6302_(), team);
		assertTrue(Harness.ability(player, OneManArmyAbility.INSTANCE).use(player).isSuccess());
		// The comparison is exact, so no other Attributes.f_22284_ amount may be on the player.
		assertEquals(OneManArmyAbility.ARMOR_PER_ENEMY, player.m_21133_(Attributes.f_22284_)); // one "enemy", not doubled
	}

	@Test
	@DisplayName("F13 Mini: Gulliver's zone shrinks the enemy, and Lilliput Crush hits the shrunken one harder and pins it")
	void mini()
	{
		ServerPlayer player = Harness.player(ModFruits.MINI_MINI_NO_MI, true, x(13), 0);
		// Starting at 500, the zombie survives the crush so the loss can be measured.
		Mob zombie = toughZombie(player, 3, 500);
		openZone(player, Harness.ability(player, GulliversNightmareAbility.INSTANCE));
		assertTrue(zombie.m_21023_(AwakenEffects.GULLIVERS_SHRINK.get()));

		float before = zombie.m_21223_();
		assertTrue(Harness.ability(player, LilliputCrushAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(21);
		// The loss must exceed 1.5 times the scaled base damage; e.g. with a scaled base of 10 it
		// must be above 15.
		assertTrue(before - zombie.m_21223_() > AwakenAbilityHelper.scaledDamage(LilliputCrushAbility.BASE_DAMAGE) * 1.5F,
				"lost " + (before - zombie.m_21223_()));
		assertTrue(zombie.m_21023_(ModEffects.MOVEMENT_BLOCKED.get()));
	}

	@Test
	@DisplayName("F13 Mini rule: Tiny Titan makes a blow on a taller target deal 150% only in the mini form")
	void miniTinyTitanNeedsTheMiniForm()
	{
		ServerPlayer player = Harness.player(ModFruits.MINI_MINI_NO_MI, true, x(13), 40);
		Mob plain = toughZombie(player, 1.5, 500);
		// The same 20-tick wait comes before both m_5706_ calls, so the baseline and the mini-form
		// blow are made under the same conditions.
		Harness.tick(20);
		player.m_5706_(plain);
		float normal = 500 - plain.m_21223_();

		// Mini form starts only after the baseline, and the second zombie is spawned afterwards at
		// -1.5.
		assertTrue(Harness.ability(player, MiniMiniAbility.INSTANCE).use(player).isSuccess());
		Mob bigger = toughZombie(player, -1.5, 500);
		Harness.tick(20);
		player.m_5706_(bigger);
		// The mini-form loss must be 1.5 times the baseline within 0.05, e.g. 6 against 4.
		assertEquals(normal * 1.5F, 500 - bigger.m_21223_(), 0.05F);
	}

	@Test
	@DisplayName("F14 Hiso: an enemy's ability use grants the listener Speed II and the cue, and makes the user glow")
	void hiso()
	{
		ServerPlayer listener = Harness.player(ModFruits.HISO_HISO_NO_MI, true, x(14), 0);
		ServerPlayer enemy = Harness.player(ModFruits.KOBU_KOBU_NO_MI, true, x(14), 10);
		// The enemy, a Kobu holder 10 away, uses One Man Army; no tick follows, so the listener
		// must react during that use.
		assertTrue(Harness.ability(enemy, OneManArmyAbility.INSTANCE).use(enemy).isSuccess());

		assertEquals(1, listener.m_21124_(MobEffects.f_19596_).m_19564_());
		// notifiedSounds must hold EAVESDROP_CUE, and the enemy, not the listener, must carry
		// f_19619_.
		assertTrue(listener.notifiedSounds.stream().anyMatch(s -> s.sound() == AwakenSounds.EAVESDROP_CUE.get()));
		assertTrue(enemy.m_21023_(MobEffects.f_19619_));
	}

	@Test
	@DisplayName("F14 Hiso rule: an enemy farther than 24 blocks is not heard")
	void hisoHearsOnlyWithin24Blocks()
	{
		ServerPlayer listener = Harness.player(ModFruits.HISO_HISO_NO_MI, true, x(14), 60);
		// If RADIUS is 24, side is 19.2; each axis stays within 24, but the straight distance is
		// 19.2 × √2, about 27.2.
		double side = EavesdropAbility.RADIUS * 0.8; // inside the 24-block box, 27 blocks away
		ServerPlayer enemy = Harness.player(ModFruits.KOBU_KOBU_NO_MI, true, x(14) + side, 60 + side);
		assertTrue(Harness.ability(enemy, OneManArmyAbility.INSTANCE).use(enemy).isSuccess());
		// Neither effect may appear, on the listener or on the enemy.
		assertFalse(listener.m_21023_(MobEffects.f_19596_));
		assertFalse(enemy.m_21023_(MobEffects.f_19619_));
	}

	@Test
	@DisplayName("F15 Kuku: the cake beam applies CAKE_TRANSMUTATION; eating gives absorption")
	void kuku()
	{
		ServerPlayer player = Harness.player(ModFruits.KUKU_KUKU_NO_MI, true, x(15), 0);
		Mob zombie = toughZombie(player, 3, 500);
		// The second zombie stands at 6 on the same line behind the one at 3.
		Mob behind = toughZombie(player, 6, 500);
		assertTrue(Harness.ability(player, CakeTransmutationAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(10);
		assertTrue(zombie.m_21023_(AwakenEffects.CAKE_TRANSMUTATION.get()));
		assertTrue(zombie.m_21223_() < 500, "the beam deals its damage");
		assertFalse(behind.m_21023_(AwakenEffects.CAKE_TRANSMUTATION.get()), "the beam stops at the first target");

		eat(player, new ItemStack(AwakenItems.CANDY.get()));
		// One candy must give 4 × 0.3 × 2 = 2.4.
		assertEquals(4 * 0.3F * 2, player.m_6103_(), 0.001F);
	}

	@Test
	@DisplayName("F15 Kuku rule: a non-food item feeds the metabolism only under Gourmetamorphosis")
	void kukuNonFoodOnlyUnderGourmetamorphosis()
	{
		ServerPlayer player = Harness.player(ModFruits.KUKU_KUKU_NO_MI, true, x(15), 40);
		// Items.f_42415_ is the item used here; without Gourmetamorphosis it leaves m_6103_ at 0.
		eat(player, new ItemStack(Items.f_42415_));
		assertEquals(0, player.m_6103_());

		assertTrue(Harness.ability(player, GourmetamorphosisAbility.INSTANCE).use(player).isSuccess());
		eat(player, new ItemStack(Items.f_42415_));
		// Under Gourmetamorphosis the same item must give 4 × 0.6 = 2.4.
		assertEquals(4 * 0.6F, player.m_6103_(), 0.001F);
	}

	@Test
	@DisplayName("F16 Kachi: a punch adds FRICTION; Scalding Steam hurts a wet target more than a dry one")
	void kachi()
	{
		ServerPlayer player = Harness.player(ModFruits.KACHI_KACHI_NO_MI, true, x(16), 0);
		Mob dry = toughZombie(player, 2, 500);
		Mob wet = toughZombie(player, -2, 500);
		Harness.tick(20);
		player.m_5706_(dry);
		// After a 20-tick wait, one m_5706_ call must leave FRICTION at 1.
		assertEquals(1, dry.m_21124_(AwakenEffects.FRICTION.get()).m_19564_());

		// Only the second zombie gets WET, for 200 ticks; both values are read just before Steam.
		wet.m_7292_(new MobEffectInstance(ModEffects.WET.get(), 200));
		float dryBefore = dry.m_21223_(), wetBefore = wet.m_21223_();
		assertTrue(Harness.ability(player, ScaldingSteamAbility.INSTANCE).use(player).isSuccess());
		// No tick follows use, so the damage is dealt during it; the wet loss must be strictly
		// greater.
		assertTrue(wetBefore - wet.m_21223_() > dryBefore - dry.m_21223_());
	}

	@Test
	@DisplayName("F16 Kachi rule: friction from punches stops growing at its cap")
	void kachiPunchFrictionCap()
	{
		ServerPlayer player = Harness.player(ModFruits.KACHI_KACHI_NO_MI, true, x(16), 40);
		Mob zombie = toughZombie(player, 2, 500);
		// Eight blows, each after 20 ticks; the value must stop at 4 however many more land.
		for (int i = 0; i < 8; i++)
		{
			Harness.tick(20);
			player.m_5706_(zombie);
		}
		assertEquals(4, zombie.m_21124_(AwakenEffects.FRICTION.get()).m_19564_());
	}

	@Test
	@DisplayName("F17 Sabi: rust grows in the zone; Collapse removes the rust and deals damage")
	void sabi()
	{
		ServerPlayer player = Harness.player(ModFruits.SABI_SABI_NO_MI, true, x(17), 0);
		Mob zombie = toughZombie(player, 3, 500);
		openZone(player, Harness.ability(player, EmpireOfDecayAbility.INSTANCE));
		// Rust reads 1 when the zone opens and must read 2 after 300 ticks inside.
		assertEquals(1, zombie.m_21124_(AwakenEffects.RUST.get()).m_19564_());
		Harness.tick(300);
		assertEquals(2, zombie.m_21124_(AwakenEffects.RUST.get()).m_19564_());

		float before = zombie.m_21223_();
		assertTrue(Harness.ability(player, CollapseAbility.INSTANCE).use(player).isSuccess());
		// 21 ticks let Collapse land; afterwards the rust must be gone.
		Harness.tick(21);
		assertFalse(zombie.m_21023_(AwakenEffects.RUST.get()));
		// The loss must be at least 90% of the scaled damage for two rust levels; e.g. if that
		// scales to 10, at least 9.
		assertTrue(before - zombie.m_21223_() >= AwakenAbilityHelper.scaledDamage(2 * CollapseAbility.DAMAGE_PER_RUST_LEVEL) * 0.9F);
	}

	@Test
	@DisplayName("F18 Chiyu: overheal becomes absorption; an Overgrown target can't heal")
	void chiyu()
	{
		ServerPlayer player = Harness.player(ModFruits.CHIYU_CHIYU_NO_MI, true, x(18), 0);
		// m_5634_(6) at the start must show up in full as 6 in m_6103_.
		player.m_5634_(6);
		assertEquals(6, player.m_6103_(), 0.001F);

		Mob zombie = toughZombie(player, 2, 500);
		assertTrue(Harness.ability(player, CellularOvergrowthAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(20);
		player.m_5706_(zombie);
		assertTrue(zombie.m_21023_(AwakenEffects.OVERGROWN.get()));
		float hurt = zombie.m_21223_();
		// The zombie must have lost at least MAX_HEALTH_SHARE of 500; e.g. a share of 0.1 leaves
		// at most 450.
		assertTrue(hurt <= 500 - 500 * CellularOvergrowthAbility.MAX_HEALTH_SHARE);
		// A call of 50 must leave the value exactly unchanged.
		zombie.m_5634_(50);
		assertEquals(hurt, zombie.m_21223_());
	}

	@Test
	@DisplayName("F18 Chiyu rule: overflow absorption is capped at 20")
	void chiyuOverflowCap()
	{
		ServerPlayer player = Harness.player(ModFruits.CHIYU_CHIYU_NO_MI, true, x(18), 40);
		// 100 is cut to 20, and a second 100 still leaves 20, so the cap holds across calls and
		// doesn't stack.
		player.m_5634_(100);
		assertEquals(20, player.m_6103_(), 0.001F);
		player.m_5634_(100);
		assertEquals(20, player.m_6103_(), 0.001F);
	}

	@Test
	@DisplayName("F19 Baku: Armor Munch empties the victim's slot and gives its armor to the user for 1200 ticks, then returns it")
	void baku()
	{
		ServerPlayer player = Harness.player(ModFruits.BAKU_BAKU_NO_MI, true, x(19), 0);
		Mob zombie = toughZombie(player, 2, 500);
		ItemStack chestplate = new ItemStack(AwakenItems.BAKU_METAL_CHESTPLATE.get());
		zombie.m_8061_(EquipmentSlot.CHEST, chestplate);
		// The player's Attributes.f_22284_ value is read before the munch as the baseline.
		double armor = player.m_21133_(Attributes.f_22284_);
		Harness.tick(1);

		assertTrue(Harness.ability(player, ArmorMunchAbility.INSTANCE).use(player).isSuccess());
		// The chest slot must be empty right after use, and the player's value must rise by the
		// item's m_40404_.
		assertTrue(zombie.m_6844_(EquipmentSlot.CHEST).m_41619_());
		assertEquals(armor + AwakenItems.BAKU_METAL_CHESTPLATE.get().m_40404_(), player.m_21133_(Attributes.f_22284_));
		// Use ran after one tick; 1195 more is still short of 1200, so the slot stays empty.
		Harness.tick(1195);
		assertTrue(zombie.m_6844_(EquipmentSlot.CHEST).m_41619_());

		// Ten more ticks take the total to 1205, past 1200; the chestplate must be back and the
		// value back to the baseline.
		Harness.tick(10);
		assertEquals(AwakenItems.BAKU_METAL_CHESTPLATE.get(), zombie.m_6844_(EquipmentSlot.CHEST).m_41720_());
		assertEquals(armor, player.m_21133_(Attributes.f_22284_));
	}

	@Test
	@DisplayName("F19 Baku rule: when the victim's slot was refilled, the stolen piece is dropped at the victim")
	void bakuRefilledSlotDropsThePiece()
	{
		ServerPlayer player = Harness.player(ModFruits.BAKU_BAKU_NO_MI, true, x(19), 60);
		Mob zombie = toughZombie(player, 2, 500);
		zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(AwakenItems.BAKU_METAL_CHESTPLATE.get()));
		Harness.tick(1);
		assertTrue(Harness.ability(player, ArmorMunchAbility.INSTANCE).use(player).isSuccess());
		// A helmet item fills the chest slot after the munch, so the slot is taken when the return
		// comes due.
		zombie.m_8061_(EquipmentSlot.CHEST, new ItemStack(AwakenItems.BAKU_METAL_HELMET.get()));
		// After 1210 ticks, past 1200, the slot must keep the helmet and the chestplate must lie
		// as an ItemEntity within 3 of the zombie's box.
		Harness.tick(1210);

		assertEquals(AwakenItems.BAKU_METAL_HELMET.get(), zombie.m_6844_(EquipmentSlot.CHEST).m_41720_());
		assertTrue(Harness.level().m_6443_(ItemEntity.class, zombie.m_20191_().m_82400_(3), e -> true).stream()
				.anyMatch(drop -> drop.m_32055_().m_41720_() == AwakenItems.BAKU_METAL_CHESTPLATE.get()));
	}

	@Test
	@DisplayName("F20 Horu: in the fog the user gets POSITIVE_HORMONAL and the enemy NEGATIVE_HORMONAL")
	void horu()
	{
		ServerPlayer player = Harness.player(ModFruits.HORU_HORU_NO_MI, true, x(20), 0);
		Mob zombie = Harness.zombie(player, 3);
		// The zombie at 3 stands inside the fog when it opens.
		openZone(player, Harness.ability(player, HormonalFogAbility.INSTANCE));
		// Each side must carry only its own effect, never both.
		assertTrue(player.m_21023_(AwakenEffects.POSITIVE_HORMONAL.get()));
		assertFalse(player.m_21023_(AwakenEffects.NEGATIVE_HORMONAL.get()));
		assertTrue(zombie.m_21023_(AwakenEffects.NEGATIVE_HORMONAL.get()));
		assertFalse(zombie.m_21023_(AwakenEffects.POSITIVE_HORMONAL.get()));
	}

	@Test
	@DisplayName("F20 Horu rule: the tension crash is denied to an Iron Constitution holder, not to a stranger far away")
	void horuIronConstitutionDeniesTheCrash()
	{
		ServerPlayer holder = Harness.player(ModFruits.HORU_HORU_NO_MI, true, x(20), 40);
		ServerPlayer stranger = Harness.player(ModFruits.KACHI_KACHI_NO_MI, true, x(20), 80);
		// Both players get the same effects in the same order: TENSION_HORMONE first, then
		// f_19604_ at 1 for 200 ticks.
		for (ServerPlayer p : new ServerPlayer[] { holder, stranger })
		{
			p.m_7292_(new MobEffectInstance(ModEffects.TENSION_HORMONE.get(), 200));
			p.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 200, 1));
		}
		// No tick passes, so the holder must refuse f_19604_ as it is added, while the stranger, a
		// Kachi holder 40 away, keeps it.
		assertNull(holder.m_21124_(MobEffects.f_19604_));
		assertTrue(stranger.m_21023_(MobEffects.f_19604_));
	}
}
