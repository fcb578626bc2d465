package com.garrezo.awakenawakennomi;

import com.garrezo.awakenawakennomi.config.AwakenClientConfig;
import com.garrezo.awakenawakennomi.config.AwakenCommonConfig;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(AwakenAwakenNoMiMod.MODID)
public class AwakenAwakenNoMiMod
{
	public static final String MODID = "awakenawakennomi";

	/** Mod id of the Nika add-on: with it installed, its Gomu kit replaces this one. */
	public static final String NIKA_MODID = "hito_hito_no_mi_nika";
	/** Mod id of the Leopard Reworked add-on: with it installed, this mod's leopard kit stays out. */
	public static final String LEOPARD_REWORKED_MODID = "leopardreworked";

	public AwakenAwakenNoMiMod()
	{
		IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();

		AwakenRegistry.ABILITIES.register(modBus);
		AwakenRegistry.ATTRIBUTES.register(modBus);
		AwakenRegistry.BLOCKS.register(modBus);
		AwakenRegistry.CREATIVE_MODE_TABS.register(modBus);
		AwakenRegistry.EFFECTS.register(modBus);
		AwakenRegistry.ENTITY_TYPES.register(modBus);
		AwakenRegistry.ITEMS.register(modBus);
		AwakenRegistry.MORPHS.register(modBus);
		AwakenRegistry.PARTICLE_EFFECTS.register(modBus);
		AwakenRegistry.PARTICLE_TYPES.register(modBus);
		AwakenRegistry.SOUNDS.register(modBus);

		ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, AwakenCommonConfig.SPEC);
		ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, AwakenClientConfig.SPEC);
	}

	public static boolean hasNikaInstalled()
	{
		return ModList.get().isLoaded(NIKA_MODID);
	}

	public static boolean hasLeopardReworkedInstalled()
	{
		return ModList.get().isLoaded(LEOPARD_REWORKED_MODID);
	}
}
