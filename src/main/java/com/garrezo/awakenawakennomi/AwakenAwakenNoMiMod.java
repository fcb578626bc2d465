/*
 * Serves as the mod's entry point. The constructor runs each init class, hands every registry and
 * deferred register to the mod event bus, registers the common and client configs, and hooks
 * common setup, where network registration is queued. The two static checks let other code ask
 * whether the add-ons named by NIKA_MODID and LEOPARD_REWORKED_MODID are loaded.
 */
package com.garrezo.awakenawakennomi;

import com.garrezo.awakenawakennomi.config.AwakenClientConfig;
import com.garrezo.awakenawakennomi.config.AwakenCommonConfig;
import com.garrezo.awakenawakennomi.init.AwakenAbilities;
import com.garrezo.awakenawakennomi.init.AwakenBlocks;
import com.garrezo.awakenawakennomi.init.AwakenCreativeTabs;
import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.init.AwakenEntities;
import com.garrezo.awakenawakennomi.init.AwakenI18nConfig;
import com.garrezo.awakenawakennomi.init.AwakenItems;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.init.AwakenParticleEffects;
import com.garrezo.awakenawakennomi.init.AwakenParticleType;
import com.garrezo.awakenawakennomi.init.AwakenProjectiles;
import com.garrezo.awakenawakennomi.init.AwakenSounds;
import com.garrezo.awakenawakennomi.network.ModNetwork;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(AwakenAwakenNoMiMod.MODID)
public class AwakenAwakenNoMiMod
{
	public static final String MODID = "awakenawakennomi";

	/** Mod id of the Nika add-on: with it installed, its Gomu kit replaces this one. */
	public static final String NIKA_MODID = "hito_hito_no_mi_nika";
	/** Mod id of the Leopard Reworked add-on: with it installed, this mod's leopard kit stays out. */
	public static final String LEOPARD_REWORKED_MODID = "leopardreworked";

	/**
	 * Forge constructs this once during mod loading, and everything below must be attached to
	 * modBus here, before the registry events fire.
	 */
	public AwakenAwakenNoMiMod()
	{
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

		// All the init calls run before any register is attached to the bus below.
		AwakenAbilities.init();
		AwakenEffects.init();
		AwakenMorphs.init();
		AwakenEntities.init();
		AwakenProjectiles.init();
		AwakenI18nConfig.init();

		AwakenRegistry.ABILITIES.register(modBus);
		AwakenRegistry.ATTRIBUTES.register(modBus);
		AwakenRegistry.EFFECTS.register(modBus);
		AwakenRegistry.MORPHS.register(modBus);
		AwakenBlocks.register(modBus);
		AwakenItems.register(modBus);
		AwakenCreativeTabs.register(modBus);
		AwakenEntities.register(modBus);
		AwakenParticleType.register(modBus);
		AwakenParticleEffects.register(modBus);
		AwakenSounds.register(modBus);

		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AwakenCommonConfig.SPEC);
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, AwakenClientConfig.SPEC);

		// Only this listener ties later setup to the mod; everything else in the constructor runs
		// at once.
		modBus.addListener(this::commonSetup);
	}

	private void commonSetup(FMLCommonSetupEvent event)
	{
		// enqueueWork defers ModNetwork.register until after the parallel setup pass, so it runs
		// on the main thread rather than alongside other mods' setup.
		event.enqueueWork(ModNetwork::register);
	}

	public static boolean hasNikaInstalled()
	{
		// The answer comes from the loaded mod list, so it is true only when a mod with exactly
		// this id is present.
		return ModList.get().isLoaded(NIKA_MODID);
	}

	public static boolean hasLeopardReworkedInstalled()
	{
		return ModList.get().isLoaded(LEOPARD_REWORKED_MODID);
	}
}
