/*
 * Declares the CandyTransmutationProjectile entity type through WyRegistry and, on the client,
 * gives it the same two-cube glowing stretching renderer used for the cake projectile, with a
 * different colour string. The field is created at class load. The renderer is bound in
 * FMLClientSetupEvent on the mod bus, once CANDY_TRANSMUTATION.get() can resolve the registered
 * type.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.pero;

import net.minecraft.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.models.abilities.CubeModel;
import xyz.pixelatedw.mineminenomi.renderers.abilities.StretchingProjectileRenderer;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PeroProjectiles 
{
	
	/**
	 * Same 0.5F, 0.5F builder values as the cake projectile; only the registry name and the id
	 * string "awakenawakennomi:candy_transmutation" differ.
	 */
	public static final RegistryObject<EntityType<CandyTransmutationProjectile>> CANDY_TRANSMUTATION = WyRegistry.registerEntityType("Candy Transmutation",
			() -> WyRegistry.createEntityType(CandyTransmutationProjectile::new).func_220321_a(0.5F, 0.5F).func_206830_a("awakenawakennomi:candy_transmutation"));
	
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void registerEntityRenderers(FMLClientSetupEvent event) 
	{
		// Scales match the cake projectile exactly (0.25, 0.25 and 0.25, 0.25, 3), so the two
		// projectiles differ on screen only by the colour passed to setColor.
		RenderingRegistry.registerEntityRenderingHandler(CANDY_TRANSMUTATION.get(),
				new StretchingProjectileRenderer.Factory(new CubeModel(), new CubeModel())
						.setStretchScale(0.25D, 0.25D).setGlowing().setColor("#FF69B4").setScale(0.25D, 0.25D, 3D));
	}
}
