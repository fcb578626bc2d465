/*
 * Builds players through Harness with a chosen fruit and awakened flag, then checks the three
 * Kachi kit abilities. An awakened Kachi holder has all three unlocked. An unawakened holder lacks
 * Aura of Friction. An awakened holder of another fruit can neither unlock the kit nor hold it.
 */
package com.garrezo.awakenawakennomi;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.awakenawakennomi.abilities.kachikachinomi.AuraOfFrictionAbility;
import com.garrezo.awakenawakennomi.abilities.kachikachinomi.FrictionBurnAbility;
import com.garrezo.awakenawakennomi.abilities.kachikachinomi.ScaldingSteamAbility;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.init.ModFruits;

/** J5: a kit unlocks only for an awakened holder of its own fruit. */
class UnlockTest
{
	/**
	 * True only if all three abilities are unlocked; orElseThrow fails the test when the player
	 * has no ability capability.
	 */
	private static boolean hasKachiKit(ServerPlayer player)
	{
		IAbilityData data = AbilityCapability.get(player).orElseThrow();
		return data.hasUnlockedAbility(AuraOfFrictionAbility.INSTANCE.get())
				&& data.hasUnlockedAbility(ScaldingSteamAbility.INSTANCE.get())
				&& data.hasUnlockedAbility(FrictionBurnAbility.INSTANCE.get());
	}

	@Test
	void awakenedHolderUnlocksTheKit()
	{
		assertTrue(hasKachiKit(Harness.player(ModFruits.KACHI_KACHI_NO_MI, true, 0, 0)));
	}

	@Test
	void holderWhoseFruitIsNotAwakenedDoesNot()
	{
		assertFalse(AbilityCapability.get(Harness.player(ModFruits.KACHI_KACHI_NO_MI, false, 0, 0)).orElseThrow()
				.hasUnlockedAbility(AuraOfFrictionAbility.INSTANCE.get()));
	}

	@Test
	void awakenedHolderOfAnotherFruitDoesNot()
	{
		ServerPlayer player = Harness.player(ModFruits.NETSU_NETSU_NO_MI, true, 0, 0);
		// The canUnlock rule is asserted directly as well as the end state, so a failure shows
		// whether the rule or the unlock pass is at fault.
		assertFalse(AuraOfFrictionAbility.INSTANCE.get().canUnlock(player));
		assertFalse(hasKachiKit(player));
	}
}
