/*
 * Boots the shared server through Harness and checks start-up. Every ability in any fruit kit must
 * be registered under its own id. The effect, morph, mob and common config registrations must
 * exist. Each kit's abilities must reach its fruit item, and the base Gear Fifth must be gone from
 * the Gomu fruit when the optional add-on is absent. Each test calls Harness.server() itself, so
 * the tests pass in any order.
 */
package com.garrezo.awakenawakennomi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrezo.awakenawakennomi.config.AwakenCommonConfig;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenMobs;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.util.AwakenFruitsData;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;
import com.garrezo.awakenawakennomi.util.FruitsData;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.RegistryObject;

import org.junit.jupiter.api.Test;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

/** J1, J2, J4: the mod starts from its @Mod class, registers every part, and the kits reach the fruits at server start. */
class StartTest
{
	@Test
	void startRegistersEveryKitAbilityAndTheOtherParts()
	{
		Harness.server();
		assertTrue(ModList.get().isLoaded(AwakenAwakenNoMiMod.MODID));

		// The registered ids are gathered into a set once, so each kit core needs only one lookup.
		// The second assertion checks that the core's own registry key agrees with its
		// RegistryObject id.
		Set<ResourceLocation> abilities = AwakenRegistry.ABILITIES.getEntries().stream().map(RegistryObject::getId).collect(Collectors.toSet());
		for (FruitsData kit : AwakenFruitsData.ALL_FRUITS)
			for (RegistryObject<? extends AbilityCore<?>> core : kit.abilities)
			{
				assertTrue(abilities.contains(core.getId()), core.getId().toString());
				assertEquals(core.getId(), core.get().getRegistryKey());
			}

		assertTrue(AwakenEffects.RUST.isPresent());
		assertTrue(AwakenMorphs.GEAR_FIFTH.isPresent());
		assertTrue(AwakenMobs.DIOSA_FLEUR_CLONE.isPresent());
		assertTrue(ModLoadingContext.getRegisteredConfigs().stream().anyMatch(c -> c.getSpec() == AwakenCommonConfig.SPEC));
	}

	@Test
	void serverStartAttachesEachKitToItsFruit()
	{
		Harness.server();
		// Matches by identity on the resolved cores, so an equal but distinct instance would not
		// count as attached.
		for (FruitsData kit : AwakenFruitsData.ALL_FRUITS)
			for (RegistryObject<? extends AbilityCore<?>> core : kit.abilities)
				assertTrue(kit.fruitItem.getAbilities().stream().anyMatch(listed -> listed.get() == core.get()), core.getId().toString());
	}

	@Test
	void withoutNikaTheBaseGearFifthIsReplaced()
	{
		Harness.server();
		// The removal check below only applies because the add-on is not loaded in this run.
		assertFalse(AwakenAwakenNoMiMod.hasNikaInstalled());
		assertFalse(xyz.pixelatedw.mineminenomi.init.ModFruits.GOMU_GOMU_NO_MI.get().getAbilities().stream()
				.anyMatch(core -> core.get() == xyz.pixelatedw.mineminenomi.abilities.gomu.GearFifthAbility.INSTANCE.get()));
	}
}
