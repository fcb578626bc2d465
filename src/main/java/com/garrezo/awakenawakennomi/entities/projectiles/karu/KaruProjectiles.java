/*
 * Declares the IngaImpactProjectile entity type through WyRegistry and, on the client, gives it a
 * stretching projectile renderer. The renderer draws an arm model with the player's texture. The
 * field is created when the class loads. The renderer is bound during FMLClientSetupEvent on the
 * mod bus, where INGA_IMPACT.get() resolves the registered type.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.karu;

import net.minecraft.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.models.abilities.EntityArmModel;
import xyz.pixelatedw.mineminenomi.renderers.abilities.StretchingProjectileRenderer;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class KaruProjectiles 
{
	
	/**
	 * The supplier defers building, so the builder runs only when the registry calls it; it passes
	 * 2F, 2F and then the string "awakenawakennomi:inga_impact".
	 */
	public static final RegistryObject<EntityType<IngaImpactProjectile>> INGA_IMPACT = WyRegistry.registerEntityType("IngaImpact",
			() -> WyRegistry.createEntityType(IngaImpactProjectile::new).func_220321_a(2F, 2F).func_206830_a("awakenawakennomi:inga_impact"));
	
	
	@OnlyIn(Dist.CLIENT)
	@SubscribeEvent
	public static void registerEntityRenderers(FMLClientSetupEvent event) 
	{
		
		
		// setPlayerTexture draws the arm with the player's skin instead of a fixed texture; the
		// stretch and model scales both use 4 for their first two values and the model scale keeps
		// 1 for the third.
		RenderingRegistry.registerEntityRenderingHandler(INGA_IMPACT.get(),
				new StretchingProjectileRenderer.Factory(new EntityArmModel()).setStretchScale(4, 4).setPlayerTexture().setScale(4, 4, 1));
		
		
	}
	
}
