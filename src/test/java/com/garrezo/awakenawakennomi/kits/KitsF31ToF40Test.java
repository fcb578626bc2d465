/*
 * Exercises the F31 to F40 kits through Harness in the same pattern as the F21-F30 tests. A test
 * spawns a holder, often with a target, and switches into a form by using its point ability and
 * ticking once. It then uses the kit's ability, ticks, and asserts on health, effects, entity
 * counts, attributes or blocks. Tests that check spawns take a count before using the ability and
 * subtract it, because count looks through the whole addedEntities list. hit measures the damage
 * of one plain melee hit, and the Oto combo test compares that damage against beat timing.
 */
package com.garrezo.awakenawakennomi.kits;

import static com.garrezo.awakenawakennomi.Harness.toughZombie;
import static com.garrezo.awakenawakennomi.Harness.x;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.awakenawakennomi.Harness;
import com.garrezo.awakenawakennomi.abilities.kachikachinomi.ScaldingSteamAbility;
import com.garrezo.awakenawakennomi.abilities.kirakiranomi.GlitteringStormAbility;
import com.garrezo.awakenawakennomi.abilities.kirakiranomi.UnscratchableAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.AwakenLeopardHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.nekonekonomi.leopard.TobuShiganBachiAbility;
import com.garrezo.awakenawakennomi.abilities.otootonomi.OnTheBeatAbility;
import com.garrezo.awakenawakennomi.abilities.otootonomi.OtoHelper;
import com.garrezo.awakenawakennomi.abilities.otootonomi.RhythmicPurgatoryAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus.AwakenBrachiosaurusGuardPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.brachiosaurus.NeckCatapultAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonAssaultPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonFlyPointAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.DowndraftAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.TeiKasaneAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.AwakenAxolotlHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.ToxicBloomAbility;
import com.garrezo.awakenawakennomi.abilities.sarasaranomi.axolotl.ToxicReserveAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison.AwakenBisonHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.bison.FiddleOverdriveAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant.AwakenElephantGuardPointAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.elephant.TrunkGeyserAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.AncientHideAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.AwakenMammothHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.zouzounomi.mammoth.DroughtCalamityAbility;
import com.garrezo.awakenawakennomi.entities.abilities.kira.GlitteringTornadoEntity;
import com.garrezo.awakenawakennomi.entities.projectiles.neko.leopard.BachiProjectile;
import com.garrezo.awakenawakennomi.entities.projectiles.ryu.pteranodon.TeiKasaneProjectile;
import com.garrezo.awakenawakennomi.init.AwakenEffects;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.abilities.haki.BusoshokuHakiHardeningAbility;
import xyz.pixelatedw.mineminenomi.abilities.kira.DiamondBodyAbility;
import xyz.pixelatedw.mineminenomi.abilities.rokushiki.ShiganAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/**
 * F31-F40: the kits from Axolotl to Oto, each used by an awakened holder at its own spot x(k). The
 * second test of a kit stands at z = -50, behind the first one, whose projectiles, throws and jets all go south.
 */
class KitsF31ToF40Test
{
	/**
	 * Counts the entities of the given type in the level's addedEntities; callers compare it
	 * against a count taken earlier.
	 */
	private static long count(Class<? extends Entity> type)
	{
		return Harness.level().addedEntities.stream().filter(type::isInstance).count();
	}

	@Test
	@DisplayName("F31 Axolotl: healing is stored in the reserve gauge; Bloom damage scales with it")
	void axolotl()
	{
		ServerPlayer player = Harness.player(ModFruits.SARA_SARA_NO_MI_AXOLOTL, true, x(31), 0);
		// A 100-health zombie leaves room for the full Bloom damage to show.
		Mob zombie = toughZombie(player, 3, 100);
		Harness.ability(player, AwakenAxolotlHeavyPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		ToxicReserveAbility reserve = Harness.ability(player, ToxicReserveAbility.INSTANCE);
		// Health drops to 4 first, so there is room to heal the 12 points that are then stored.
		player.m_21153_(4);
		float before = reserve.getValue();
		player.m_5634_(12);
		// The reserve must grow by exactly the 12 healed.
		assertEquals(before + 12, reserve.getValue(), 1e-3);

		float stored = reserve.getValue();
		assertTrue(Harness.ability(player, ToxicBloomAbility.INSTANCE).use(player).isSuccess());
		// Bloom damage is stored × DAMAGE_PER_HEAL: with 12 stored and a factor of 0.5, health
		// would go from 100 to 94. Afterwards the reserve must be emptied to 0.
		assertEquals(100 - stored * ToxicBloomAbility.DAMAGE_PER_HEAL, zombie.m_21223_(), 1e-3);
		assertEquals(0, reserve.getValue());
	}

	@Test
	@DisplayName("F31 Axolotl: nothing is stored out of form, and Bloom is refused while the reserve is thin")
	void axolotlNeedsFormAndReserve()
	{
		ServerPlayer player = Harness.player(ModFruits.SARA_SARA_NO_MI_AXOLOTL, true, x(31), -50);
		ToxicReserveAbility reserve = Harness.ability(player, ToxicReserveAbility.INSTANCE);
		player.m_21153_(4);
		player.m_5634_(12);
		// Out of form, the same 12-point heal stores nothing.
		assertEquals(0, reserve.getValue());

		Harness.ability(player, AwakenAxolotlHeavyPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		player.m_21153_(4);
		// Healing MIN_RESERVE - 2 leaves the reserve 2 short of the minimum, so Bloom must fail
		// and the stored amount stays as it is.
		player.m_5634_(ToxicBloomAbility.MIN_RESERVE - 2);
		assertTrue(Harness.ability(player, ToxicBloomAbility.INSTANCE).use(player).isFail());
		assertEquals(ToxicBloomAbility.MIN_RESERVE - 2, reserve.getValue(), 1e-3);
	}

	@Test
	@DisplayName("F32 Brachio: a neck-catapulted target lands and takes damage")
	void brachio()
	{
		ServerPlayer player = Harness.player(ModFruits.RYU_RYU_NO_MI_BRACHIOSAURUS, true, x(32), 0);
		// The 200-health zombie must survive the landing for its damage to be measured.
		Mob zombie = toughZombie(player, 3, 200);
		Harness.ability(player, AwakenBrachiosaurusGuardPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		assertTrue(Harness.ability(player, NeckCatapultAbility.INSTANCE).use(player).isSuccess());
		// After 80 ticks the zombie must be on the ground past z 15, must have lost at least 60
		// health, and must carry f_19597_.
		Harness.tick(80);
		assertTrue(zombie.m_20096_());
		assertTrue(zombie.m_20189_() > 15, "flung forward, landed at z=" + zombie.m_20189_());
		assertTrue(zombie.m_21223_() <= 200 - 60, "landing damage, health " + zombie.m_21223_());
		assertNotNull(zombie.m_21124_(MobEffects.f_19597_));
	}

	@Test
	@DisplayName("F33 Pteranodon: a Tei Kasane projectile spawns")
	void pteranodon()
	{
		ServerPlayer player = Harness.player(ModFruits.RYU_RYU_NO_MI_PTERANODON, true, x(33), 0);
		Harness.ability(player, AwakenPteranodonAssaultPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		long before = count(TeiKasaneProjectile.class);
		assertTrue(Harness.ability(player, TeiKasaneAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(30);
		// Exactly three Tei Kasane projectiles must appear within the 30 ticks.
		assertEquals(3, count(TeiKasaneProjectile.class) - before);
	}

	@Test
	@DisplayName("F33 Pteranodon: Downdraft pins an enemy below and takes away its flight")
	void pteranodonDowndraftPins()
	{
		ServerPlayer player = Harness.player(ModFruits.RYU_RYU_NO_MI_PTERANODON, true, x(33), -50);
		// The enemy, not awakened, stands 3 blocks south of the player, at z -47.
		ServerPlayer enemy = Harness.player(ModFruits.KACHI_KACHI_NO_MI, false, x(33), -47);
		// Both flags are set true first, so their turning false afterwards comes from Downdraft.
		enemy.m_150110_().f_35936_ = true;
		enemy.m_150110_().f_35935_ = true;
		Harness.ability(player, AwakenPteranodonFlyPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		assertTrue(Harness.ability(player, DowndraftAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(15);
		assertNotNull(enemy.m_21124_(AwakenEffects.DOWNDRAFT_PINNED.get()));
		assertFalse(enemy.m_150110_().f_35936_);
		assertFalse(enemy.m_150110_().f_35935_);
	}

	@Test
	@DisplayName("F34 Leopard: a Bachi projectile spawns and Shigan shares its cooldown")
	void leopard()
	{
		ServerPlayer player = Harness.player(ModFruits.NEKO_NEKO_NO_MI_LEOPARD, true, x(34), 0);
		IAbilityData data = AbilityCapability.get(player).orElseThrow();
		data.addUnlockedAbility(ShiganAbility.INSTANCE.get());
		Ability shigan = data.equipAbility(ShiganAbility.INSTANCE.get());
		// Shigan is unlocked and equipped, and checkAndUnlockAbilities is run, before form and
		// Bachi; the shigan reference is kept to check the shared cooldown.
		AbilityHelper.checkAndUnlockAbilities(player);
		Harness.ability(player, AwakenLeopardHeavyPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		long before = count(BachiProjectile.class);
		assertTrue(Harness.ability(player, TobuShiganBachiAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(15);
		// The number of new Bachi projectiles must equal SHOTS exactly, and Shigan must then be on
		// cooldown.
		assertEquals(TobuShiganBachiAbility.SHOTS, count(BachiProjectile.class) - before);
		assertTrue(shigan.isOnCooldown());
	}

	@Test
	@DisplayName("F34 Leopard: Bachi unlocks only with Shigan unlocked and is refused while Shigan cools down")
	void leopardNeedsShigan()
	{
		ServerPlayer player = Harness.player(ModFruits.NEKO_NEKO_NO_MI_LEOPARD, true, x(34), -50);
		IAbilityData data = AbilityCapability.get(player).orElseThrow();
		// Without Shigan, Bachi starts locked.
		assertFalse(data.hasUnlockedAbility(TobuShiganBachiAbility.INSTANCE.get()));

		data.addUnlockedAbility(ShiganAbility.INSTANCE.get());
		Ability shigan = data.equipAbility(ShiganAbility.INSTANCE.get());
		AbilityHelper.checkAndUnlockAbilities(player);
		assertTrue(data.hasUnlockedAbility(TobuShiganBachiAbility.INSTANCE.get()));
		Harness.ability(player, AwakenLeopardHeavyPointAbility.INSTANCE).use(player);
		// Two use calls and one tick leave Shigan on cooldown, and Bachi must then fail.
		shigan.use(player);
		shigan.use(player);
		Harness.tick(1);
		assertTrue(shigan.isOnCooldown());
		assertTrue(Harness.ability(player, TobuShiganBachiAbility.INSTANCE).use(player).isFail());
	}

	@Test
	@DisplayName("F35 Mammoth: water blocks in the radius are dried by Drought Calamity")
	void mammoth()
	{
		ServerPlayer player = Harness.player(ModFruits.ZOU_ZOU_NO_MI_MAMMOTH, true, x(35), 0);
		// The water block goes 4 east, 4 south and one block below the player's block.
		BlockPos water = player.m_20183_().m_7918_(4, -1, 4);
		Harness.level().m_7731_(water, Blocks.f_49990_.m_49966_(), 3);
		Harness.ability(player, AwakenMammothHeavyPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		assertTrue(Harness.ability(player, DroughtCalamityAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(120);
		// 120 ticks after the ability, that block must no longer be water.
		assertFalse(Harness.level().m_8055_(water).m_60713_(Blocks.f_49990_));
	}

	@Test
	@DisplayName("F35 Mammoth: in form Ancient Hide caps a hit at 15% of max health; out of form it does not")
	void mammothHideCapsHits()
	{
		ServerPlayer player = Harness.player(ModFruits.ZOU_ZOU_NO_MI_MAMMOTH, true, x(35), -50);
		Mob zombie = Harness.zombie(player, 2);
		player.m_6469_(player.m_269291_().m_269333_(zombie), 10);
		// Out of form, a 10-point hit lands in full.
		assertEquals(player.m_21233_() - 10, player.m_21223_(), 1e-3);

		player.m_21153_(player.m_21233_());
		Harness.ability(player, AwakenMammothHeavyPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		// Both fields are zeroed, as hit() does, before the large hit.
		player.f_19802_ = 0;
		player.f_20916_ = 0;
		float max = player.m_21233_();
		float health = player.m_21223_();
		// A 1000-point hit must leave the player alive and cost at most max × MAX_BLOW_SHARE, plus
		// 1e-3: with max 20 and a 0.15 share, no more than 3.
		player.m_6469_(player.m_269291_().m_269333_(zombie), 1000);
		assertTrue(player.m_6084_());
		assertTrue(health - player.m_21223_() <= max * AncientHideAbility.MAX_BLOW_SHARE + 1e-3);
	}

	@Test
	@DisplayName("F36 Elephant: Trunk Geyser puts out fire and seals the target's devil-fruit abilities")
	void elephant()
	{
		ServerPlayer player = Harness.player(ModFruits.ZOU_ZOU_NO_MI, true, x(36), 0);
		ServerPlayer target = Harness.player(ModFruits.KACHI_KACHI_NO_MI, true, x(36), 5);
		// The fire sits 3 blocks south, between the user and the target at 5.
		BlockPos fire = player.m_20183_().m_7918_(0, 0, 3);
		Harness.level().m_7731_(fire, Blocks.f_50083_.m_49966_(), 3);
		Ability targetAbility = Harness.ability(target, ScaldingSteamAbility.INSTANCE);
		// The target's Scalding Steam is usable beforehand, so the later fail comes from the
		// geyser.
		assertTrue(targetAbility.canUse(target).isSuccess());
		Harness.ability(player, AwakenElephantGuardPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		assertTrue(Harness.ability(player, TrunkGeyserAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(5);
		assertFalse(Harness.level().m_8055_(fire).m_60713_(Blocks.f_50083_));
		assertTrue(targetAbility.canUse(target).isFail());
	}

	@Test
	@DisplayName("F37 Bison: Fiddle Overdrive adds a +100% punch modifier, removed at the end")
	void bison()
	{
		ServerPlayer player = Harness.player(ModFruits.USHI_USHI_NO_MI_BISON, true, x(37), 0);
		// The modifier is looked up by this fixed id, so the test passes only if Fiddle Overdrive
		// adds its modifier under the same id.
		UUID id = UUID.fromString("d3b8f1e2-5c6a-4f3e-9f7b-2a1e4d5c6b7a");
		Harness.ability(player, AwakenBisonHeavyPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		FiddleOverdriveAbility fiddle = Harness.ability(player, FiddleOverdriveAbility.INSTANCE);
		assertTrue(fiddle.use(player).isSuccess());
		Harness.tick(55);
		// After 55 ticks the amount must be 1.0, the +100% of the display name.
		assertEquals(1.0, player.m_21051_(ModAttributes.PUNCH_DAMAGE.get()).m_22111_(id).m_22218_(), 1e-6);
		fiddle.use(player);
		// The second use ends Fiddle Overdrive, and the modifier must be gone.
		assertNull(player.m_21051_(ModAttributes.PUNCH_DAMAGE.get()).m_22111_(id));
	}

	@Test
	@DisplayName("F38 Karu: a harmful effect applied to the user is copied to the attacker")
	void karu()
	{
		ServerPlayer player = Harness.player(ModFruits.KARU_KARU_NO_MI, true, x(38), 0);
		Mob zombie = Harness.zombie(player, 2);
		// An effect with amplifier 1 for 200 ticks is given to the player, with the zombie as its
		// source.
		player.m_147207_(new MobEffectInstance(MobEffects.f_19614_, 200, 1), zombie);
		MobEffectInstance returned = zombie.m_21124_(MobEffects.f_19614_);
		assertNotNull(returned);
		// The zombie must get the same amplifier and about 200 ticks, while the player's own copy
		// must hold about 100, half, each within one tick.
		assertEquals(1, returned.m_19564_());
		assertEquals(200, returned.m_19557_(), 1);
		assertEquals(100, player.m_21124_(MobEffects.f_19614_).m_19557_(), 1);
	}

	@Test
	@DisplayName("F38 Karu: beneficial effects stay; a sourceless harmful one goes to the recent attacker")
	void karuSources()
	{
		ServerPlayer player = Harness.player(ModFruits.KARU_KARU_NO_MI, true, x(38), -50);
		Mob zombie = Harness.zombie(player, 2);
		// A beneficial effect given with the zombie as source must stay on the player only.
		player.m_147207_(new MobEffectInstance(MobEffects.f_19596_, 200, 0), zombie);
		assertNull(zombie.m_21124_(MobEffects.f_19596_));

		// The 1-point hit makes the zombie the recent attacker, so the sourceless effect added
		// next goes to it.
		player.m_6469_(player.m_269291_().m_269333_(zombie), 1);
		player.m_7292_(new MobEffectInstance(MobEffects.f_19614_, 200, 0));
		assertNotNull(zombie.m_21124_(MobEffects.f_19614_));
	}

	@Test
	@DisplayName("F39 Kira: the Glittering Storm tornado follows the aim")
	void kira()
	{
		ServerPlayer player = Harness.player(ModFruits.KIRA_KIRA_NO_MI, true, x(39), 0);
		player.m_146926_(10); // looking a little down: the aim lands on the ground about 9 blocks ahead
		assertTrue(Harness.ability(player, GlitteringStormAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(2);
		GlitteringTornadoEntity tornado = (GlitteringTornadoEntity) Harness.level().addedEntities.stream()
				.filter(e -> e instanceof GlitteringTornadoEntity t && t.getOwner() == player).findFirst().orElseThrow();
		// getVector is the aim point; looking south, its z must lie more than 5 past the player's.
		Vec3 south = tornado.getVector();
		assertTrue(south.f_82481_ - player.m_20189_() > 5, "aimed south: " + south);

		player.m_146922_(-90); // now east
		Harness.tick(2);
		Vec3 east = tornado.getVector();
		assertTrue(east.f_82479_ - player.m_20185_() > 5, "aimed east: " + east);
		// The distance to the east aim point is recorded and must shrink over the next 10 ticks as
		// the tornado moves toward it.
		double far = tornado.m_20182_().m_82554_(east);
		Harness.tick(10);
		assertTrue(tornado.m_20182_().m_82554_(east) < far);
	}

	@Test
	@DisplayName("F39 Kira: in Diamond Body a weak hit is cancelled, a strong one or a hardened-haki one lands")
	void kiraUnscratchable()
	{
		ServerPlayer player = Harness.player(ModFruits.KIRA_KIRA_NO_MI, true, x(39), -50);
		Mob zombie = Harness.zombie(player, 2);
		AbilityCapability.get(player).orElseThrow().equipAbility(DiamondBodyAbility.INSTANCE.get()).use(player);
		float max = player.m_21233_();
		// THRESHOLD - 1 leaves health at max, while THRESHOLD itself lands.
		player.m_6469_(player.m_269291_().m_269333_(zombie), UnscratchableAbility.THRESHOLD - 1);
		assertEquals(max, player.m_21223_());
		player.m_6469_(player.m_269291_().m_269333_(zombie), UnscratchableAbility.THRESHOLD);
		assertTrue(player.m_21223_() < max);

		Harness.tick(20); // past the invulnerability frames
		float before = player.m_21223_();
		// The zombie hardens with Busoshoku Haki, after which even a 1-point hit must lower
		// health.
		AbilityCapability.get(zombie).orElseThrow().equipAbility(BusoshokuHakiHardeningAbility.INSTANCE.get()).use(zombie);
		player.m_6469_(player.m_269291_().m_269333_(zombie), 1);
		assertTrue(player.m_21223_() < before);
	}

	@Test
	@DisplayName("F40 Oto: the 4th beat of Rhythmic Purgatory deals pressure x12 damage")
	void oto()
	{
		ServerPlayer player = Harness.player(ModFruits.OTO_OTO_NO_MI, true, x(40), 0);
		// The 100-health zombie at 4 blocks lets the whole beat damage show.
		Mob zombie = toughZombie(player, 4, 100);
		Harness.tick(1);
		RhythmicPurgatoryAbility zone = Harness.ability(player, RhythmicPurgatoryAbility.INSTANCE);
		assertTrue(zone.use(player).isSuccess());
		// 61 ticks of charge pass before the release.
		Harness.tick(61);
		zone.use(player); // release the charge: the zone opens and the first beat lands
		// 2 × BEAT_TICKS + 5 ticks after the release cover beats 2 and 3 with 5 ticks to spare.
		// Health still at 100 shows that none of the first three beats hurt.
		Harness.tick(2 * RhythmicPurgatoryAbility.BEAT_TICKS + 5);
		assertEquals(100, zombie.m_21223_(), 1e-3);
		// One more BEAT_TICKS brings beat 4, which must deal MAX_PRESSURE × DAMAGE_PER_PRESSURE.
		Harness.tick(RhythmicPurgatoryAbility.BEAT_TICKS);
		assertEquals(100 - RhythmicPurgatoryAbility.MAX_PRESSURE * RhythmicPurgatoryAbility.DAMAGE_PER_PRESSURE, zombie.m_21223_(), 1e-3);
	}

	@Test
	@DisplayName("F40 Oto: the combo bonus rises on on-beat hits and an off-beat hit resets it")
	void otoCombo()
	{
		ServerPlayer player = Harness.player(ModFruits.OTO_OTO_NO_MI, true, x(40), -50);
		Mob zombie = toughZombie(player, 2, 200);
		OnTheBeatAbility beat = Harness.ability(player, OnTheBeatAbility.INSTANCE);
		// Ticks until game time sits halfway between beats. If BEAT_TICKS were 20, the loop would
		// stop at a time such as 30, and the hits below would land at 30, 40, 60 and 70.
		while (Harness.level().m_46467_() % OtoHelper.BEAT_TICKS != OtoHelper.BEAT_TICKS / 2)
			Harness.tick(1);
		float plain = hit(zombie, player); // off the beat: no bonus
		assertEquals(0, beat.getCombo());
		// Half a beat later the time falls on a beat, so the next hit gets one bonus.
		Harness.tick(OtoHelper.BEAT_TICKS / 2);
		assertEquals(plain + OnTheBeatAbility.BONUS_PER_COMBO, hit(zombie, player), 1e-3);
		// A full beat later it is on a beat again, so the hit gets two bonuses and the combo reads
		// 2.
		Harness.tick(OtoHelper.BEAT_TICKS);
		assertEquals(plain + 2 * OnTheBeatAbility.BONUS_PER_COMBO, hit(zombie, player), 1e-3);
		assertEquals(2, beat.getCombo());
		// Another half beat puts it off the beat: the hit is plain and the combo resets to 0.
		Harness.tick(OtoHelper.BEAT_TICKS / 2);
		assertEquals(plain, hit(zombie, player), 1e-3);
		assertEquals(0, beat.getCombo());
	}

	/** A plain 1-damage melee hit by the attacker; returns the health the target lost. */
	private static float hit(LivingEntity target, ServerPlayer attacker)
	{
		float before = target.m_21223_();
		// Both fields are zeroed so that back-to-back calls each land; the damage source is built
		// from the attacker itself.
		target.f_19802_ = 0;
		target.f_20916_ = 0;
		target.m_6469_(attacker.m_269291_().m_269075_(attacker), 1);
		return before - target.m_21223_();
	}
}
