/*
 * Exercises the awakened kits F21 to F30 through Harness. Each test spawns a fruit holder at its
 * kit's spot x(k), often with a zombie or a second player beside it. It then uses one or more
 * abilities, advances the level with Harness.tick, and asserts on health, effects, blocks,
 * entities or velocities. A kit's further tests stand 25 or 50 blocks further along x, so their
 * areas stay apart. Two helpers, shot and wall, build the projectiles and the block walls that
 * several tests aim at.
 */
package com.garrezo.awakenawakennomi.kits;

import static com.garrezo.awakenawakennomi.Harness.x;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.awakenawakennomi.Harness;
import com.garrezo.awakenawakennomi.abilities.banebanenomi.SpringDomainAbility;
import com.garrezo.awakenawakennomi.abilities.baribarinomi.BarrierEruptionAbility;
import com.garrezo.awakenawakennomi.abilities.baribarinomi.GodsBulwarkAbility;
import com.garrezo.awakenawakennomi.abilities.goegoenomi.BrokenFocusAbility;
import com.garrezo.awakenawakennomi.abilities.goegoenomi.HighFrequencyWallAbility;
import com.garrezo.awakenawakennomi.abilities.goegoenomi.ResonatingWorldAbility;
import com.garrezo.awakenawakennomi.abilities.kilokilonomi.GravityZoneAbility;
import com.garrezo.awakenawakennomi.abilities.kilokilonomi.WeightShiftAbility;
import com.garrezo.awakenawakennomi.abilities.naginaginomi.SoundlessStepAbility;
import com.garrezo.awakenawakennomi.abilities.naginaginomi.TotalIsolationAbility;
import com.garrezo.awakenawakennomi.abilities.netsunetsunomi.NettoJigokuAbility;
import com.garrezo.awakenawakennomi.abilities.noronoronomi.NoromaFieldAbility;
import com.garrezo.awakenawakennomi.abilities.noronoronomi.ReverseSlowAbility;
import com.garrezo.awakenawakennomi.abilities.oriorinomi.SpiritSealAbility;
import com.garrezo.awakenawakennomi.abilities.peroperonomi.CandyTransmutationAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.ApexPursuitAbility;
import com.garrezo.awakenawakennomi.abilities.ryuryunomi.allosaurus.AwakenAllosaurusWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.saisainomi.AwakenSaiWalkPointAbility;
import com.garrezo.awakenawakennomi.abilities.saisainomi.JuggernautAbility;
import com.garrezo.awakenawakennomi.entities.abilities.bari.BarrierPanelEntity;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.util.AwakenAbilityHelper;

import java.util.Arrays;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.abilities.bane.SpringSnipeAbility;
import xyz.pixelatedw.mineminenomi.api.entities.NuProjectileEntity;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModEntities;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** F21-F30: the kits from Kilo to Sai, each used by an awakened holder. */
class KitsF21ToF30Test
{
	@Test
	@DisplayName("F21 Kilo: an enemy in the Gravity Zone gets Heavy Weight and crush damage, the user Light Weight")
	void kiloGravityZone()
	{
		ServerPlayer player = Harness.player(ModFruits.KILO_KILO_NO_MI, true, x(21), 0);
		// The zombie stands 3 blocks from the holder, where the test expects the zone to reach it.
		Mob zombie = Harness.zombie(player, 3);
		GravityZoneAbility zone = Harness.ability(player, GravityZoneAbility.INSTANCE);
		assertTrue(zone.use(player).isSuccess());
		// The zone gets 241 ticks before anything is checked; baneSpringDomain, goeBrokenFocus and
		// netsu wait the same span after starting theirs.
		Harness.tick(241);
		assertTrue(zombie.m_21023_(AwakenEffects.HEAVY_WEIGHT.get()));
		// Expected health is the starting 20 minus CRUSH_DAMAGE after
		// AwakenAbilityHelper.scaledDamage, within 1e-3; if that scaled damage were 5, the zombie
		// would have to read 15.
		assertEquals(20 - AwakenAbilityHelper.scaledDamage(GravityZoneAbility.CRUSH_DAMAGE), zombie.m_21223_(), 1e-3);
		assertTrue(player.m_21023_(AwakenEffects.LIGHT_WEIGHT.get()));
		// The closing use call is made without checking its result, as the other zone tests do at
		// their end.
		zone.use(player);
	}

	@Test
	@DisplayName("F21 Kilo: Weight Shift cancels knockback when anchored; airborne it doubles knockback and halves the damage")
	void kiloWeightShift()
	{
		// Placed 50 blocks further along x than kiloGravityZone, so the two setups don't overlap.
		ServerPlayer player = Harness.player(ModFruits.KILO_KILO_NO_MI, true, x(21) + 50, 0);
		Mob zombie = Harness.zombie(player, 2);
		// The first hit is taken with m_20260_(true), the state this test treats as anchored; the
		// second with m_20260_(false) and m_6853_(false), treated as airborne.
		player.m_20260_(true);
		player.m_6469_(player.m_269291_().m_269333_(zombie), 4);
		// Anchored, the 4-point hit must leave this value at 0 (within 1e-6) and still cost the
		// full 4, taking health from 20 to 16.
		assertEquals(0, player.m_20184_().m_165924_(), 1e-6);
		assertEquals(16, player.m_21223_(), 1e-3);

		// f_19802_ is zeroed so the second m_6469_ call counts right after the first; hit() in
		// KitsF31ToF40Test does the same before each hit.
		player.f_19802_ = 0;
		player.m_20260_(false);
		player.m_6853_(false);
		// Velocity is reset so the value checked next comes from this hit alone.
		player.m_20256_(Vec3.f_82478_);
		player.m_6469_(player.m_269291_().m_269333_(zombie), 4);
		// Airborne, the value must be exactly 0.8, the doubled knockback of the display name.
		assertEquals(0.8, player.m_20184_().m_165924_(), 1e-6);
		// Health carries on from 16: with AIR_DAMAGE_TAKEN at 0.5, a 4-point hit would cost 2 and
		// leave 14.
		assertEquals(16 - 4 * WeightShiftAbility.AIR_DAMAGE_TAKEN, player.m_21223_(), 1e-3);
	}

	@Test
	@DisplayName("F22 Goe: High Frequency Wall raises a wall of high_frequency blocks in front of the user")
	void goeWall()
	{
		ServerPlayer player = Harness.player(ModFruits.GOE_GOE_NO_MI, true, x(22), 0);
		assertTrue(Harness.ability(player, HighFrequencyWallAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);
		// The column checked is 2 blocks south of the holder (z + 2).
		BlockPos front = BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2);
		assertTrue(Harness.level().m_8055_(front).m_60713_(AwakenBlocks.HIGH_FREQUENCY.get()));
		// The wall is checked at two blocks: front and front.m_6630_(9).
		assertTrue(Harness.level().m_8055_(front.m_6630_(9)).m_60713_(AwakenBlocks.HIGH_FREQUENCY.get()));

		// The enemy stands 8 blocks south, on the far side of the wall.
		ServerPlayer enemy = Harness.player(ModFruits.PERO_PERO_NO_MI, true, player.m_20185_(), player.m_20189_() + 8);
		// Turned by 180 so its Candy Transmutation shot heads north, back through the wall toward
		// the holder.
		enemy.m_146922_(180);
		assertTrue(Harness.ability(enemy, CandyTransmutationAbility.INSTANCE).use(enemy).isSuccess());
		Harness.tick(10);
		assertFalse(player.m_21023_(AwakenEffects.CANDY_TRANSMUTATION.get()), "the wall destroys the enemy shot crossing it");
	}

	@Test
	@DisplayName("F22 Goe: an enemy who hits inside Resonating World has its charge broken and locked for 10 s")
	void goeBrokenFocus()
	{
		ServerPlayer player = Harness.player(ModFruits.GOE_GOE_NO_MI, true, x(22) + 50, 0);
		ResonatingWorldAbility zone = Harness.ability(player, ResonatingWorldAbility.INSTANCE);
		assertTrue(zone.use(player).isSuccess());
		// The zone gets the same 241 ticks as the other zone tests before the enemy is spawned.
		Harness.tick(241);
		// The enemy holds Kilo so it owns a chargeable GravityZoneAbility for the zone to break;
		// it stands 5 blocks south, where the test expects the zone to reach.
		ServerPlayer enemy = Harness.player(ModFruits.KILO_KILO_NO_MI, true, x(22) + 50, 5);
		Mob zombie = Harness.zombie(enemy, 2);
		GravityZoneAbility charge = Harness.ability(enemy, GravityZoneAbility.INSTANCE);
		assertTrue(charge.use(enemy).isSuccess());
		// One tick puts the charge under way before the hit.
		Harness.tick(1);
		// This m_5706_ call on the zombie is the hit made inside the zone. Right after it, the
		// charge must be stopped and its cooldown equal to LOCKOUT_TICKS, give or take one tick.
		enemy.m_5706_(zombie);
		assertFalse(charge.isCharging());
		assertEquals(BrokenFocusAbility.LOCKOUT_TICKS, charge.getComponent(ModAbilityComponents.COOLDOWN.get()).orElseThrow().getCooldown(), 1);
		zone.use(player);
	}

	@Test
	@DisplayName("F23 Ori: a Spirit Seal punch seals the target, whose abilities are then refused")
	void oriSpiritSeal()
	{
		ServerPlayer player = Harness.player(ModFruits.ORI_ORI_NO_MI, true, x(23), 0);
		ServerPlayer enemy = Harness.player(ModFruits.KILO_KILO_NO_MI, true, x(23), 2);
		assertTrue(Harness.ability(player, SpiritSealAbility.INSTANCE).use(player).isSuccess());
		// No tick passes between using Spirit Seal and the punch at the enemy 2 blocks away.
		player.m_5706_(enemy);
		assertTrue(enemy.m_21023_(AwakenEffects.ABILITY_SEAL.get()));
		// Once sealed, the enemy's own GravityZoneAbility use must fail.
		assertTrue(Harness.ability(enemy, GravityZoneAbility.INSTANCE).use(enemy).isFail());
	}

	@Test
	@DisplayName("F23 Ori: a bound enemy can't use items near a Bound Hands holder, but can away from one")
	void oriBoundHands()
	{
		// Only the Ori holder's position matters, so the player isn't kept; near stands 10 blocks
		// from it and far stands 45.
		Harness.player(ModFruits.ORI_ORI_NO_MI, true, x(23) + 50, 0);
		ServerPlayer near = Harness.player(ModFruits.KILO_KILO_NO_MI, true, x(23) + 50, 10);
		ServerPlayer far = Harness.player(ModFruits.KILO_KILO_NO_MI, true, x(23) + 50, 45);
		// Both get the same BIND effect for 200 ticks, so distance is the only difference between
		// them.
		for (ServerPlayer bound : new ServerPlayer[] {near, far})
			bound.m_7292_(new MobEffectInstance(ModEffects.BIND.get(), 200, 0));
		// Forge's post returns true when a listener cancels the event: the item use is cancelled
		// for near and not for far.
		assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(near, InteractionHand.MAIN_HAND)));
		assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickItem(far, InteractionHand.MAIN_HAND)));
	}

	@Test
	@DisplayName("F24 Bari: no damage is taken under God's Bulwark; Barrier Eruption raises panels and hurts the enemy")
	void bari()
	{
		ServerPlayer player = Harness.player(ModFruits.BARI_BARI_NO_MI, true, x(24), 0);
		Mob zombie = Harness.zombie(player, 3);
		assertTrue(Harness.ability(player, GodsBulwarkAbility.INSTANCE).use(player).isSuccess());
		player.m_6469_(player.m_269291_().m_269333_(zombie), 10);
		// Under God's Bulwark the 10-point hit must leave health at 20.
		assertEquals(20, player.m_21223_(), 1e-3);

		// Entities added before this point are skipped, so only the Eruption's panels are counted.
		int panels = Harness.level().addedEntities.size();
		assertTrue(Harness.ability(player, BarrierEruptionAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(21);
		// Exactly 30 BarrierPanelEntity must appear within the 21 ticks.
		assertEquals(30, Harness.level().addedEntities.stream().skip(panels).filter(e -> e instanceof BarrierPanelEntity).count());
		assertTrue(zombie.m_21223_() < 20);
	}

	@Test
	@DisplayName("F24 Bari: ending God's Bulwark early restores damage and scales its cooldown with the time held")
	void bariBulwarkEnd()
	{
		ServerPlayer player = Harness.player(ModFruits.BARI_BARI_NO_MI, true, x(24) + 50, 0);
		Mob zombie = Harness.zombie(player, 3);
		GodsBulwarkAbility bulwark = Harness.ability(player, GodsBulwarkAbility.INSTANCE);
		bulwark.use(player);
		Harness.tick(100);
		// The second use, after 100 ticks held, ends the bulwark early.
		bulwark.use(player);
		// The cooldown must be 2250 ticks, 900 + 2700 × 0.5, within one tick; the test ties the
		// 0.5 factor to the 100 ticks held.
		assertEquals(900 + 2700 * 0.5, bulwark.getComponent(ModAbilityComponents.COOLDOWN.get()).orElseThrow().getCooldown(), 1);
		// Once the bulwark has ended, the same 10-point hit must lower health again.
		player.m_6469_(player.m_269291_().m_269333_(zombie), 10);
		assertTrue(player.m_21223_() < 20);
	}

	@Test
	@DisplayName("F25 Noro: Reverse Slow speeds the user up and its cooldowns; an enemy in Noroma Field gets Noroma Time")
	void noro()
	{
		ServerPlayer player = Harness.player(ModFruits.NORO_NORO_NO_MI, true, x(25), 0);
		Mob zombie = Harness.zombie(player, 3);
		assertTrue(Harness.ability(player, ReverseSlowAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(11);
		// After 11 ticks the current value must be twice the m_21172_ value, and TIME_PROGRESSION
		// must be 1.25, the faster cooldowns of the display name.
		assertEquals(2 * player.m_21172_(Attributes.f_22279_), player.m_21133_(Attributes.f_22279_), 1e-6);
		assertEquals(1.25, player.m_21133_(ModAttributes.TIME_PROGRESSION.get()), 1e-6);

		assertTrue(Harness.ability(player, NoromaFieldAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(41);
		// After 41 ticks the zombie 3 blocks away has NOROMA_TIME, while the user, inside the same
		// field, must not.
		assertTrue(zombie.m_21023_(AwakenEffects.NOROMA_TIME.get()));
		assertFalse(player.m_21023_(AwakenEffects.NOROMA_TIME.get()));
	}

	@Test
	@DisplayName("F25 Noro: Noroma Field slows enemy projectiles to a tenth, not the user's own")
	void noroProjectiles()
	{
		ServerPlayer player = Harness.player(ModFruits.NORO_NORO_NO_MI, true, x(25) + 50, 0);
		Mob zombie = Harness.zombie(player, 3);
		Harness.ability(player, NoromaFieldAbility.INSTANCE).use(player);
		Harness.tick(41);
		// The zombie's shot starts at z = -5 and the player's at z = -8, both 6 blocks up as
		// shot() places them.
		NuProjectileEntity enemyShot = shot(zombie, -5), ownShot = shot(player, -8);
		Harness.tick(4);
		// Both start at 0.5 a tick; after 4 ticks the enemy's must be 0.05, a tenth, and the
		// user's still 0.5, each within 1e-6.
		assertEquals(0.05, enemyShot.m_20184_().m_82553_(), 1e-6);
		assertEquals(0.5, ownShot.m_20184_().m_82553_(), 1e-6);
	}

	/** A projectile of {@code owner}'s flying east at 0.5 blocks a tick, 6 blocks up, at z. */
	private static NuProjectileEntity shot(LivingEntity owner, double z)
	{
		// GOMU_ROCKET only supplies an entity type for the projectile; the last constructor
		// argument is null.
		NuProjectileEntity shot = new NuProjectileEntity(ModEntities.GOMU_ROCKET.get(), Harness.level(), owner, null);
		// x follows the owner, but z is the absolute value passed in, not an offset from the
		// owner.
		shot.m_6034_(owner.m_20185_(), owner.m_20186_() + 6, z);
		shot.m_20256_(new Vec3(0.5, 0, 0));
		Harness.level().m_7967_(shot);
		return shot;
	}

	@Test
	@DisplayName("F26 Bane: on Spring Domain the user takes no fall damage, an enemy does")
	void baneSpringDomain()
	{
		ServerPlayer player = Harness.player(ModFruits.BANE_BANE_NO_MI, true, x(26), 0);
		Mob zombie = Harness.zombie(player, 3);
		SpringDomainAbility domain = Harness.ability(player, SpringDomainAbility.INSTANCE);
		assertTrue(domain.use(player).isSuccess());
		Harness.tick(241);
		// Both fall 10 blocks with multiplier 1.
		player.m_142535_(10, 1, player.m_269291_().m_268989_());
		zombie.m_142535_(10, 1, zombie.m_269291_().m_268989_());
		assertEquals(20, player.m_21223_(), 1e-3);
		// The user must stay at 20, and the zombie must drop to 13, 7 less, which is 10 minus a
		// 3-block free fall.
		assertEquals(13, zombie.m_21223_(), 1e-3);
		domain.use(player);
	}

	@Test
	@DisplayName("F26 Bane: a Spring Snipe hit ricochets to at most 3 more enemies")
	void baneRicochet()
	{
		ServerPlayer player = Harness.player(ModFruits.BANE_BANE_NO_MI, true, x(26) + 50, 0);
		Mob[] zombies = new Mob[5];
		// Offsets are x relative to the player and z absolute: one zombie straight ahead at z 3,
		// one 4 blocks to either side of it, and two more 4 to either side at z 7.
		double[][] at = {{0, 3}, {4, 3}, {-4, 3}, {4, 7}, {-4, 7}};
		for (int i = 0; i < 5; i++)
		{
			// Each zombie is spawned at distance 0 and then moved to its slot.
			zombies[i] = Harness.zombie(player, 0);
			zombies[i].m_6034_(player.m_20185_() + at[i][0], player.m_20186_(), at[i][1]);
		}
		// Spring Snipe is equipped straight from the capability rather than through
		// Harness.ability.
		SpringSnipeAbility snipe = AbilityCapability.get(player).orElseThrow().equipAbility(SpringSnipeAbility.INSTANCE.get());
		assertTrue(snipe.use(player).isSuccess());
		Harness.tick(60);
		// Four of the five must be hurt, the first hit plus 3 ricochets; the fifth must keep all
		// 20.
		assertEquals(4, Arrays.stream(zombies).filter(z -> z.m_21223_() < 20).count());
	}

	@Test
	@DisplayName("F26 Bane: a Spring Snipe dash bounces off a wall a few blocks away")
	void baneRicochetWall()
	{
		// x(26) + 25 keeps this test between the other two Bane tests at x(26) and x(26) + 50.
		ServerPlayer player = Harness.player(ModFruits.BANE_BANE_NO_MI, true, x(26) + 25, 0);
		// A wall of Blocks.f_50069_ 4 blocks south, across the dash's path.
		wall(player, 4, Blocks.f_50069_);
		SpringSnipeAbility snipe = AbilityCapability.get(player).orElseThrow().equipAbility(SpringSnipeAbility.INSTANCE.get());
		assertTrue(snipe.use(player).isSuccess());
		Harness.tick(5);
		// Both the z velocity and the z position must be negative: the holder moves north and is
		// already behind its start at z 0.
		assertTrue(player.m_20184_().f_82481_ < 0 && player.m_20189_() < 0, "bounced back off the wall, past its start");
	}

	@Test
	@DisplayName("F27 Nagi: a Total Isolation punch isolates the target, silent and with its chat cancelled, until it ends")
	void nagiTotalIsolation()
	{
		ServerPlayer player = Harness.player(ModFruits.NAGI_NAGI_NO_MI, true, x(27), 0);
		ServerPlayer enemy = Harness.player(ModFruits.KILO_KILO_NO_MI, true, x(27), 2);
		assertTrue(Harness.ability(player, TotalIsolationAbility.INSTANCE).use(player).isSuccess());
		// No tick passes between using Total Isolation and the punch at the enemy 2 blocks away.
		player.m_5706_(enemy);
		assertTrue(enemy.m_21023_(AwakenEffects.TOTAL_ISOLATION.get()));
		// Chat from the isolated enemy must be cancelled, and the same message from the player
		// must not be.
		assertTrue(MinecraftForge.EVENT_BUS.post(new ServerChatEvent(enemy, "hi", Component.m_237113_("hi"))));
		assertFalse(MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, "hi", Component.m_237113_("hi"))));
		assertTrue(enemy.m_20067_(), "the isolated target is silent");
		// m_21195_ takes the effect off; the silent flag must then be back at its earlier false
		// value.
		enemy.m_21195_(AwakenEffects.TOTAL_ISOLATION.get());
		assertFalse(enemy.m_20067_(), "its earlier (not silent) state is back");
	}

	@Test
	@DisplayName("F27 Nagi: under Soundless Step mobs lose and can't retarget the user, unless the user hurt them")
	void nagiSoundlessStep()
	{
		ServerPlayer player = Harness.player(ModFruits.NAGI_NAGI_NO_MI, true, x(27) + 50, 0);
		Mob hunter = Harness.zombie(player, 4), hurt = Harness.zombie(player, -4);
		// hunter, 4 blocks away, is given the player as its target before Soundless Step is used.
		hunter.m_6710_(player);
		assertTrue(Harness.ability(player, SoundlessStepAbility.INSTANCE).use(player).isSuccess());
		// Using the ability must clear that target at once, and a second m_6710_ call must also
		// leave it null.
		assertEquals(null, hunter.m_5448_());
		hunter.m_6710_(player);
		assertEquals(null, hunter.m_5448_());
		// hurt is first damaged by the player for 1, after which targeting the player must work.
		hurt.m_6469_(player.m_269291_().m_269075_(player), 1);
		hurt.m_6710_(player);
		assertEquals(player, hurt.m_5448_());
	}

	@Test
	@DisplayName("F28 Netsu: an enemy in Netto Jigoku gains one more Inferno stack each pulse")
	void netsu()
	{
		ServerPlayer player = Harness.player(ModFruits.NETSU_NETSU_NO_MI, true, x(28), 0);
		Mob zombie = Harness.zombie(player, 3);
		NettoJigokuAbility zone = Harness.ability(player, NettoJigokuAbility.INSTANCE);
		assertTrue(zone.use(player).isSuccess());
		Harness.tick(241);
		// The amplifier reads 1 after the 241-tick start and 3 after 40 more ticks, so two stacks
		// are gained in that span.
		assertEquals(1, zombie.m_21124_(AwakenEffects.INFERNO.get()).m_19564_());
		Harness.tick(40);
		assertEquals(3, zombie.m_21124_(AwakenEffects.INFERNO.get()).m_19564_());
		zone.use(player);
	}

	@Test
	@DisplayName("F28 Netsu: a soaked enemy in Netto Jigoku gains no Inferno")
	void netsuSoaked()
	{
		ServerPlayer player = Harness.player(ModFruits.NETSU_NETSU_NO_MI, true, x(28) + 50, 0);
		Mob zombie = Harness.zombie(player, 3);
		// WET for 1000 ticks outlasts the whole 261-tick run.
		zombie.m_7292_(new MobEffectInstance(ModEffects.WET.get(), 1000, 0));
		NettoJigokuAbility zone = Harness.ability(player, NettoJigokuAbility.INSTANCE);
		zone.use(player);
		// 261 ticks is the 241 that netsu waits plus 20 more, and the zombie must still have no
		// INFERNO.
		Harness.tick(261);
		assertFalse(zombie.m_21023_(AwakenEffects.INFERNO.get()));
		zone.use(player);
	}

	@Test
	@DisplayName("F29 Allosaurus: in walk form, Apex Pursuit's bite hurts the marked enemy and makes it bleed")
	void allosaurus()
	{
		ServerPlayer player = Harness.player(ModFruits.RYU_RYU_NO_MI_ALLOSAURUS, true, x(29), 0);
		Mob zombie = Harness.zombie(player, 3);
		assertTrue(Harness.ability(player, AwakenAllosaurusWalkPointAbility.INSTANCE).use(player).isSuccess());
		// The walk-point ability gets one tick before Apex Pursuit is used.
		Harness.tick(1);
		assertTrue(Harness.ability(player, ApexPursuitAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(2);
		// Two ticks after the bite, the BLEEDING amplifier must be 2.
		assertEquals(2, zombie.m_21124_(ModEffects.BLEEDING.get()).m_19564_());
		assertTrue(zombie.m_21223_() < 20);
	}

	@Test
	@DisplayName("F30 Sai: Juggernaut hurts the enemy in its path and smashes through a breakable wall")
	void sai()
	{
		ServerPlayer player = Harness.player(ModFruits.SAI_SAI_NO_MI, true, x(30), 0);
		Mob zombie = Harness.zombie(player, 4);
		// The wall stands 8 blocks south, beyond the zombie at 4.
		BlockPos wall = wall(player, 8, Blocks.f_50493_);
		assertTrue(Harness.ability(player, AwakenSaiWalkPointAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);
		assertTrue(Harness.ability(player, JuggernautAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(25);
		assertTrue(zombie.m_21223_() < 20);
		// The wall's foot block and the one at m_6630_(1) must both be air, and the player must be
		// past z 9, beyond the wall.
		assertTrue(Harness.level().m_8055_(wall).m_60795_());
		assertTrue(Harness.level().m_8055_(wall.m_6630_(1)).m_60795_());
		assertTrue(player.m_20189_() > 9);
	}

	@Test
	@DisplayName("F30 Sai: an unbreakable wall ends Juggernaut and staggers the rhino")
	void saiCrash()
	{
		ServerPlayer player = Harness.player(ModFruits.SAI_SAI_NO_MI, true, x(30) + 50, 0);
		// The wall of Blocks.f_50080_ stands 4 blocks south.
		BlockPos wall = wall(player, 4, Blocks.f_50080_);
		Harness.ability(player, AwakenSaiWalkPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		JuggernautAbility juggernaut = Harness.ability(player, JuggernautAbility.INSTANCE);
		juggernaut.use(player);
		Harness.tick(15);
		// After 15 ticks, Juggernaut must no longer be continuous and the player's f_19597_
		// amplifier must be 3.
		assertFalse(juggernaut.isContinuous());
		assertEquals(3, player.m_21124_(MobEffects.f_19597_).m_19564_());
		// The wall must still stand, and the player must have stopped short of z 4.
		assertTrue(Harness.level().m_8055_(wall).m_60713_(Blocks.f_50080_));
		assertTrue(player.m_20189_() < 4);
	}

	/** A 5-wide, 3-high wall of {@code block} across the user's path, {@code distance} blocks south; returns its middle foot block. */
	private static BlockPos wall(ServerPlayer player, int distance, Block block)
	{
		// Centred on the player's x; distance is added to z, so the wall runs across the southward
		// path.
		BlockPos middle = BlockPos.m_274561_(player.m_20185_(), player.m_20186_(), player.m_20189_() + distance);
		for (int dx = -2; dx <= 2; dx++)
			for (int dy = 0; dy < 3; dy++)
				Harness.level().m_7731_(middle.m_7918_(dx, dy, 0), block.m_49966_(), 3);
		return middle;
	}
}
