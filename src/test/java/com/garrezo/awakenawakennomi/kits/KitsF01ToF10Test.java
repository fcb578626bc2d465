/*
 * Checks ten kits, F1 to F10, by driving abilities against zombies in a shared test level and
 * asserting on the outcome. Each test makes a holder with Harness.player at its kit's column x(k),
 * or at x(k) + 50 for the kit's second test so the two never overlap. It fetches abilities with
 * Harness.ability, calls use, and advances the world with Harness.tick before reading effects,
 * attribute modifiers or the value returned by lost. Order inside a test matters: a form ability
 * is used and a tick passed before the ability that depends on it, and baselines are read before
 * the step under test.
 */
package com.garrezo.awakenawakennomi.kits;

import static com.garrezo.awakenawakennomi.Harness.toughZombie;
import static com.garrezo.awakenawakennomi.Harness.x;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.akumalib.util.Masters;
import com.garrezo.awakenawakennomi.Harness;
import com.garrezo.awakenawakennomi.abilities.awaawanomi.BubbleCageAbility;
import com.garrezo.awakenawakennomi.abilities.awaawanomi.SqueakyCleanAbility;
import com.garrezo.awakenawakennomi.abilities.bomubomunomi.BomuAirburstAbility;
import com.garrezo.awakenawakennomi.abilities.dekadekanomi.TitanAbility;
import com.garrezo.awakenawakennomi.abilities.dekadekanomi.TitanTrampleAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.AdaptiveMindAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.AwakenHumanFormAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.InsightAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.AwakenDaibutsuPointAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.NyoraiShinshoAbility;
import com.garrezo.awakenawakennomi.abilities.hitohitonomi.daibutsu.SanctuaryAbility;
import com.garrezo.awakenawakennomi.abilities.kamekamenomi.AwakenKameGuardPointAbility;
import com.garrezo.awakenawakennomi.abilities.kamekamenomi.SnappingJawAbility;
import com.garrezo.awakenawakennomi.abilities.mogumogunomi.AwakenMoguHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.mogumogunomi.MoguDigAbility;
import com.garrezo.awakenawakennomi.abilities.subesubenomi.FrictionlessAbility;
import com.garrezo.awakenawakennomi.abilities.sukesukenomi.InvisibleTouchAbility;
import com.garrezo.awakenawakennomi.abilities.sukesukenomi.UnseenAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.AwakenGiraffeHeavyPointAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.LongneckRamAbility;
import com.garrezo.awakenawakennomi.abilities.ushiushinomi.giraffe.NeckHammerAbility;
import com.garrezo.awakenawakennomi.common.InvisibleBlockManager;
import com.garrezo.awakenawakennomi.entities.abilities.daibutsu.BuddhaPalmEntity;
import com.garrezo.awakenawakennomi.entities.projectiles.ushi.giraffe.AwakenLongneckRamProjectile;
import com.garrezo.awakenawakennomi.init.AwakenAttributes;
import com.garrezo.awakenawakennomi.init.AwakenEffects;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.DisplayName;
import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.effects.GuardingEffect;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** F1-F10: the kits Awa, Suke, Bomu, Deka, Hito, Daibutsu, Kame, Giraffe, Mogu and Sube do what their jobs promise. */
class KitsF01ToF10Test
{
	/** Spawn area of kit k; the second test of a kit uses {@code x(k) + 50}. */
	private static float lost(LivingEntity entity)
	{
		// The gap between m_21233_ and m_21223_. The tests compare it across hits of equal input,
		// so a fresh entity gives 0 and a ratio of two results compares two hits.
		return entity.m_21233_() - entity.m_21223_();
	}

	/**
	 * True when any modifier on the attribute has exactly this amount, whatever its operation or
	 * id; it never looks at the attribute's total.
	 */
	private static boolean hasModifier(LivingEntity entity, Attribute attribute, double amount)
	{
		// Doubles are compared with ==, so the expected amount must equal the stored value
		// exactly, e.g. 20.0, and not a sum of several modifiers.
		return entity.m_21051_(attribute).m_22122_().stream().anyMatch(m -> m.m_22218_() == amount);
	}

	@Test
	@DisplayName("F1 Awa: a Squeaky Clean holder's hit on a Washed target deals 1.6x and keeps it Washed for 60+ ticks")
	void awaSqueakyCleanHitsWashedTargetsHarder()
	{
		ServerPlayer player = Harness.player(ModFruits.AWA_AWA_NO_MI, true, x(1), 0);
		// Squeaky Clean is never called with use here; the test relies only on the holder owning
		// it.
		assertNotNull(Harness.ability(player, SqueakyCleanAbility.INSTANCE));
		Mob plain = Harness.zombie(player, 2);
		Mob washed = Harness.zombie(player, -2);
		// Only the second zombie gets WASHED, and for just 10 ticks, so the later check for 60 or
		// more can pass only if the hit renews or lengthens it.
		washed.m_7292_(new MobEffectInstance(ModEffects.WASHED.get(), 10));

		// Both zombies take the same 5-point hit from the player in the same tick, so any
		// difference comes from WASHED.
		plain.m_6469_(player.m_269291_().m_269075_(player), 5);
		washed.m_6469_(player.m_269291_().m_269075_(player), 5);

		// If the plain zombie loses 5, the washed one must lose 8, within 0.01.
		assertEquals(lost(plain) * 1.6F, lost(washed), 0.01F);
		assertTrue(washed.m_21124_(ModEffects.WASHED.get()).m_19557_() >= 60);
	}

	@Test
	@DisplayName("F1 Awa: a Bubble Cage bubble cages the zombie it hits; a second use pops the cage early, with the full cooldown")
	void awaBubbleCagePoppedEarly()
	{
		ServerPlayer player = Harness.player(ModFruits.AWA_AWA_NO_MI, true, x(1) + 50, 0);
		BubbleCageAbility cage = Harness.ability(player, BubbleCageAbility.INSTANCE);
		Mob zombie = Harness.zombie(player, 3);
		assertTrue(cage.use(player).isSuccess());
		// After 30 ticks the zombie must carry WASHED while m_21223_ still reads 20, so the cage
		// itself did no damage.
		Harness.tick(30);
		assertTrue(zombie.m_21023_(ModEffects.WASHED.get()));
		assertEquals(20, zombie.m_21223_());

		// A second use while the cage is up is the early pop; it must now cause a loss and start
		// the cooldown.
		assertTrue(cage.use(player).isSuccess());
		assertTrue(lost(zombie) > 0);
		// The cooldown must be 400 within 1, the full value even though the cage ended early.
		assertEquals(400, cage.getComponent(ModAbilityComponents.COOLDOWN.get()).orElseThrow().getCooldown(), 1);
	}

	@Test
	@DisplayName("F2 Suke: an invisible Unseen holder dodges about 60% of melee hits")
	void sukeUnseenDodgesMostHitsWhileInvisible()
	{
		ServerPlayer player = Harness.player(ModFruits.SUKE_SUKE_NO_MI, true, x(2), 0);
		assertNotNull(Harness.ability(player, UnseenAbility.INSTANCE));
		Mob zombie = Harness.zombie(player, 2);
		// m_6842_(true) is set once before the loop and never changed inside it, so all 200 hits
		// meet the same state.
		player.m_6842_(true);

		int landed = 0;
		for (int i = 0; i < 200; i++)
		{
			// Both resets run before every hit so each try starts from the same values and no
			// earlier hit carries into the next.
			player.f_19802_ = 0;
			player.m_21153_(player.m_21233_());
			// Only hits for which m_6469_ returns true are counted.
			if (player.m_6469_(zombie.m_269291_().m_269333_(zombie), 1))
				landed++;
		}
		// 50 to 110 landings of 200 is 25% to 55% landed, i.e. 45% to 75% dodged: a band around
		// 60% wide enough for random spread, centred near 80 landings.
		assertTrue(landed > 50 && landed < 110, "landed " + landed + " of 200");
	}

	@Test
	@DisplayName("F2 Suke: Invisible Touch needs the user invisible, then turns the touched block invisible")
	void sukeInvisibleTouchNeedsInvisibility()
	{
		ServerPlayer player = Harness.player(ModFruits.SUKE_SUKE_NO_MI, true, x(2) + 50.5, 0.5);
		InvisibleTouchAbility touch = Harness.ability(player, InvisibleTouchAbility.INSTANCE);
		player.m_146926_(90);
		BlockPos below = player.m_20183_().m_7495_();

		// The same use must fail before m_6842_(true) and succeed after it, so that call alone
		// changes the result.
		assertTrue(touch.use(player).isFail());
		player.m_6842_(true);
		assertTrue(touch.use(player).isSuccess());
		// InvisibleBlockManager is asked about the exact position under the player, taken before
		// use.
		assertTrue(InvisibleBlockManager.isInvisible(Harness.level(), below));
	}

	@Test
	@DisplayName("F3 Bomu: Bomu Airburst hurts the targets around the user and not the user")
	void bomuAirburstHurtsOthersNotTheUser()
	{
		ServerPlayer player = Harness.player(ModFruits.BOMU_BOMU_NO_MI, true, x(3), 0);
		// The zombie starts at 1000 so it survives the burst and a loss can be measured.
		Mob zombie = toughZombie(player, 3, 1000);

		assertTrue(Harness.ability(player, BomuAirburstAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);

		assertTrue(lost(zombie) > 0);
		// The user's two values must stay equal, so the burst must leave its own user out.
		assertEquals(player.m_21233_(), player.m_21223_());
	}

	@Test
	@DisplayName("F4 Deka: Titan makes the user five times bigger with large stat boosts")
	void dekaTitanGrowsTheUser()
	{
		ServerPlayer player = Harness.player(ModFruits.DEKA_DEKA_NO_MI, true, x(4), 0);

		assertTrue(Harness.ability(player, TitanAbility.INSTANCE).use(player).isSuccess());
		// One tick lets the Titan state and its attributes apply before they are read.
		Harness.tick(1);

		assertTrue(TitanAbility.isTitan(player));
		// SIZE must equal TITAN_SCALE within 1e-6, not merely grow.
		assertEquals(TitanAbility.TITAN_SCALE, player.m_21133_(AwakenAttributes.SIZE.get()), 1e-6);
		// A modifier of exactly 20.0 must exist on Attributes.f_22284_; other modifiers there
		// don't satisfy it.
		assertTrue(hasModifier(player, Attributes.f_22284_, 20.0));
	}

	@Test
	@DisplayName("F4 Deka: Titan Trample is refused without Titan and, as a Titan, crushes the blocks in the body")
	void dekaTitanTrampleNeedsTitanAndBreaksBlocks()
	{
		ServerPlayer player = Harness.player(ModFruits.DEKA_DEKA_NO_MI, true, x(4) + 50, 0);
		TitanTrampleAbility trample = Harness.ability(player, TitanTrampleAbility.INSTANCE);
		// Trample is tried before Titan and must fail; the same instance is reused afterwards.
		assertTrue(trample.use(player).isFail());

		Harness.ability(player, TitanAbility.INSTANCE).use(player);
		Harness.tick(1);
		// The block one above the player's position is filled after Titan has grown the body, so
		// it lies inside it.
		BlockPos inBody = player.m_20183_().m_7494_();
		Harness.level().m_46597_(inBody, Blocks.f_50069_.m_49966_());
		assertTrue(trample.use(player).isSuccess());
		// 11 ticks give the trample time to run before m_60795_ is checked at that position.
		Harness.tick(11);

		assertTrue(Harness.level().m_8055_(inBody).m_60795_());
	}

	@Test
	@DisplayName("F5 Hito: the human form adds its modifiers and the Insight target takes 1.5x damage")
	void hitoInsightTargetTakesMoreDamage()
	{
		ServerPlayer player = Harness.player(ModFruits.HITO_HITO_NO_MI, true, x(5), 0);
		assertTrue(Harness.ability(player, AwakenHumanFormAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);
		// The form's 15.0 modifier is checked before Insight is used, after one tick lets it
		// apply.
		assertTrue(hasModifier(player, Attributes.f_22284_, 15.0));

		Mob studied = Harness.zombie(player, 3);
		Mob other = Harness.zombie(player, -3);
		assertTrue(Harness.ability(player, InsightAbility.INSTANCE).use(player).isSuccess());
		// After 31 ticks the zombie at +3 must carry MobEffects.f_19619_; the one at -3 is the
		// control.
		Harness.tick(31);
		assertTrue(studied.m_21023_(MobEffects.f_19619_));

		studied.m_6469_(player.m_269291_().m_269075_(player), 4);
		other.m_6469_(player.m_269291_().m_269075_(player), 4);
		// Both take 4 from the player; the studied zombie's loss over the other's must be 1.5
		// within 0.05, e.g. 3 against 2.
		assertEquals(1.5F, lost(studied) / lost(other), 0.05F);
	}

	@Test
	@DisplayName("F5 Hito: Adaptive Mind takes 10% off each repeat of a damage kind, down to 40%")
	void hitoAdaptiveMindResistsRepeatedDamage()
	{
		ServerPlayer player = Harness.player(ModFruits.HITO_HITO_NO_MI, true, x(5) + 50, 0);
		assertNotNull(Harness.ability(player, AdaptiveMindAbility.INSTANCE));
		Mob zombie = Harness.zombie(player, 2);
		// Eight hits reach the floor at the seventh and add one more past it.
		float[] taken = new float[8];
		for (int i = 0; i < taken.length; i++)
		{
			// The resets restore the same start, so each entry of taken is the loss from a single
			// 10-point hit.
			player.f_19802_ = 0;
			player.m_21153_(player.m_21233_());
			player.m_6469_(zombie.m_269291_().m_269333_(zombie), 10);
			taken[i] = lost(player);
		}
		// At 10% off per repeat the ratios run 1.0, 0.9, 0.8, 0.7, 0.6, 0.5, 0.4 for hits 0 to 6;
		// hit 7 must stay at 0.4, proving the floor holds.
		assertEquals(0.9F, taken[1] / taken[0], 0.01F);
		assertEquals(0.4F, taken[6] / taken[0], 0.01F);
		assertEquals(0.4F, taken[7] / taken[0], 0.01F);
	}

	@Test
	@DisplayName("F6 Daibutsu: the Buddha form adds armor 32 and Nyorai Shinsho's palm seals the target")
	void daibutsuPalmSealsTheTarget()
	{
		ServerPlayer player = Harness.player(ModFruits.HITO_HITO_NO_MI_DAIBUTSU, true, x(6), 0);
		assertTrue(Harness.ability(player, AwakenDaibutsuPointAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);
		assertTrue(hasModifier(player, Attributes.f_22284_, 32.0));

		Mob zombie = toughZombie(player, 3, 1000);
		player.m_146926_(45);
		// The count of added entities is recorded before use, so skip(entities) below looks only
		// at what Nyorai Shinsho spawns.
		int entities = Harness.level().addedEntities.size();
		assertTrue(Harness.ability(player, NyoraiShinshoAbility.INSTANCE).use(player).isSuccess());
		// 21 ticks give the palm time to spawn, reach the zombie, cause a loss and apply
		// BUDDHA_SEAL.
		Harness.tick(21);

		assertTrue(Harness.level().addedEntities.stream().skip(entities).anyMatch(e -> e instanceof BuddhaPalmEntity));
		assertTrue(lost(zombie) > 0);
		assertTrue(zombie.m_21023_(AwakenEffects.BUDDHA_SEAL.get()));
	}

	@Test
	@DisplayName("F6 Daibutsu: Sanctuary needs the Buddha form, then an ally's hit lands on the user")
	void daibutsuSanctuaryRedirectsHitsOnAllies()
	{
		ServerPlayer player = Harness.player(ModFruits.HITO_HITO_NO_MI_DAIBUTSU, true, x(6) + 50, 0);
		SanctuaryAbility sanctuary = Harness.ability(player, SanctuaryAbility.INSTANCE);
		// Sanctuary is tried without the Buddha form and must fail; the same instance is used
		// again once the form is on.
		assertTrue(sanctuary.use(player).isFail());

		Harness.ability(player, AwakenDaibutsuPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		assertTrue(sanctuary.use(player).isSuccess());
		Mob ally = Harness.zombie(player, 3);
		// The ally is spawned only after Sanctuary has started, then passed to Masters.take with
		// the player; the attacker is a second zombie at distance 5.
		Masters.take(ally, player);
		Mob attacker = Harness.zombie(player, 5);
		float before = player.m_21223_();

		// The hit on the ally must return false and leave it at its m_21233_ value, while the
		// player's value falls below the one read before.
		assertFalse(ally.m_6469_(attacker.m_269291_().m_269333_(attacker), 6));
		assertEquals(ally.m_21233_(), ally.m_21223_());
		assertTrue(player.m_21223_() < before);
	}

	@Test
	@DisplayName("F7 Kame: Snapping Jaw crushes the held target again every second")
	void kameSnappingJawCrushesEverySecond()
	{
		ServerPlayer player = Harness.player(ModFruits.KAME_KAME_NO_MI, true, x(7), 0);
		// The Guard form is used and a tick passed before the zombie appears at 2, so the zombie
		// is in place when Snapping Jaw starts.
		assertTrue(Harness.ability(player, AwakenKameGuardPointAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);
		Mob zombie = toughZombie(player, 2, 1000);
		SnappingJawAbility jaw = Harness.ability(player, SnappingJawAbility.INSTANCE);

		assertTrue(jaw.use(player).isSuccess());
		Harness.tick(1);
		assertTrue(jaw.isCharging());
		List<Integer> crushes = new ArrayList<>();
		// Each of 61 ticks records its index when the zombie's value drops. Three crushes 20 apart
		// fit only if the first comes after index 0, since one at 0 would add a fourth at 60.
		for (int t = 0; t < 61; t++)
		{
			float before = zombie.m_21223_();
			Harness.tick(1);
			if (zombie.m_21223_() < before)
				crushes.add(t);
		}

		// The list is printed on failure to show where the crushes fell.
		assertEquals(3, crushes.size(), crushes.toString());
		assertEquals(20, crushes.get(1) - crushes.get(0));
		assertEquals(20, crushes.get(2) - crushes.get(1));
	}

	@Test
	@DisplayName("F7 Kame: Snapping Jaw needs the Guard form and opens once the turtle has taken 60 damage")
	void kameSnappingJawNeedsGuardFormAndBreaks()
	{
		ServerPlayer player = Harness.player(ModFruits.KAME_KAME_NO_MI, true, x(7) + 50, 0);
		SnappingJawAbility jaw = Harness.ability(player, SnappingJawAbility.INSTANCE);
		// Without the Guard form the use must fail.
		assertTrue(jaw.use(player).isFail());

		Harness.ability(player, AwakenKameGuardPointAbility.INSTANCE).use(player);
		Harness.tick(1);
		toughZombie(player, 2, 1000);
		player.m_7911_(100);
		jaw.use(player);
		Harness.tick(2);
		// Two ticks let the jaw take hold before any damage is dealt.
		assertTrue(jaw.isCharging());

		// A single 70-point hit from m_269425_ is above the 60 named in the display name, so the
		// break point is crossed at once; two ticks later charging must have stopped.
		player.m_6469_(player.m_269291_().m_269425_(), 70);
		Harness.tick(2);
		assertFalse(jaw.isCharging());
	}

	@Test
	@DisplayName("F8 Giraffe: Longneck Ram shoots awaken_bigan and Neck Hammer breaks the target's guard")
	void giraffeRamAndNeckHammer()
	{
		ServerPlayer player = Harness.player(ModFruits.USHI_USHI_NO_MI_GIRAFFE, true, x(8), 0);
		assertTrue(Harness.ability(player, AwakenGiraffeHeavyPointAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);
		// The entity count read before use isolates what the ram spawns; no tick runs before the
		// check, so the projectile must be added during use.
		int entities = Harness.level().addedEntities.size();
		assertTrue(Harness.ability(player, LongneckRamAbility.INSTANCE).use(player).isSuccess());
		assertTrue(Harness.level().addedEntities.stream().skip(entities).anyMatch(e -> e instanceof AwakenLongneckRamProjectile));

		Mob zombie = toughZombie(player, 4, 1000);
		// A fresh GuardingEffect instance is applied for 200 ticks; the later assertNull looks up
		// that same instance.
		GuardingEffect guarding = new GuardingEffect();
		zombie.m_7292_(new MobEffectInstance(guarding, 200));
		assertTrue(Harness.ability(player, NeckHammerAbility.INSTANCE).use(player).isSuccess());
		// After 13 ticks the effect must be gone and the zombie must show a loss, together showing
		// the guard broke and the hit landed.
		Harness.tick(13);

		assertNull(zombie.m_21124_(guarding));
		assertTrue(lost(zombie) > 0);
	}

	@Test
	@DisplayName("F9 Mogu: while Mogu Dig gives GroundDig, suffocation does no damage")
	void moguDigPreventsSuffocation()
	{
		ServerPlayer player = Harness.player(ModFruits.MOGU_MOGU_NO_MI, true, x(9), 0);
		MoguDigAbility dig = Harness.ability(player, MoguDigAbility.INSTANCE);
		// Dig must fail before the Heavy Point form, and the same 2-point m_269318_ hit must cause
		// a loss as the baseline.
		assertTrue(dig.use(player).isFail());
		player.m_6469_(player.m_269291_().m_269318_(), 2);
		assertTrue(lost(player) > 0);

		// Restores the player before the form, so the final check compares against a full value.
		player.m_21153_(player.m_21233_());
		assertTrue(Harness.ability(player, AwakenMoguHeavyPointAbility.INSTANCE).use(player).isSuccess());
		Harness.tick(1);
		assertTrue(dig.use(player).isSuccess());
		// Five ticks let GROUND_DIG apply before it is checked.
		Harness.tick(5);
		assertTrue(player.m_21023_(AwakenEffects.GROUND_DIG.get()));
		// Reset before the second hit so that an unchanged value can only come from GROUND_DIG.
		player.f_19802_ = 0;
		player.m_6469_(player.m_269291_().m_269318_(), 2);
		assertEquals(player.m_21233_(), player.m_21223_());
	}

	@Test
	@DisplayName("F10 Sube: Frictionless sheds a restraint effect while dry and keeps it when wet")
	void subeFrictionlessShedsRestraintsWhenDry()
	{
		// Two Sube holders 50 apart differ only in the block placed at the wet one's position.
		ServerPlayer dry = Harness.player(ModFruits.SUBE_SUBE_NO_MI, true, x(10), 0);
		assertNotNull(Harness.ability(dry, FrictionlessAbility.INSTANCE));
		ServerPlayer wet = Harness.player(ModFruits.SUBE_SUBE_NO_MI, true, x(10) + 50, 0);
		Harness.level().m_46597_(wet.m_20183_(), Blocks.f_49990_.m_49966_());
		// One tick lets the block take effect before either player gets the effect.
		Harness.tick(1);

		// Both get the same effect for 200 ticks, far longer than the six ticks waited, so expiry
		// can't explain its loss.
		dry.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200));
		wet.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 200));
		Harness.tick(6);

		// The dry player must have lost it and the wet one must still hold it.
		assertFalse(dry.m_21023_(MobEffects.f_19597_));
		assertTrue(wet.m_21023_(MobEffects.f_19597_));
	}
}
