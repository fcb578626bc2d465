/*
 * Connects the client side of the mod to Forge's mod event bus, on the client distribution only.
 * Each handler passes a loading event on to the registries and layers that need it: layer
 * definitions, then entity renderers, then extra layers on player skins. Baked models are also
 * swapped for wrappers. Forge fires the definition event before renderers are built, so a renderer
 * or layer can only bake model layers whose definitions the earlier handler registered.
 */
package com.garrezo.awakenawakennomi.setup;

import com.garrezo.awakenawakennomi.init.AwakenAnimations;
import com.garrezo.awakenawakennomi.init.AwakenEntities;
import com.garrezo.awakenawakennomi.init.AwakenMorphs;
import com.garrezo.awakenawakennomi.models.abilities.SupaArmBladesModel;
import com.garrezo.awakenawakennomi.models.effects.CakeModel;
import com.garrezo.awakenawakennomi.models.effects.CandyModel;
import com.garrezo.awakenawakennomi.models.entity.DiosaFleurCloneModel;
import com.garrezo.awakenawakennomi.renderers.InvisibleModelWrapper;
import com.garrezo.awakenawakennomi.renderers.layers.GearFifthLayer;
import com.garrezo.awakenawakennomi.renderers.layers.SupaBladesLayer;

import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** The client half of the mod's start: animations, model layers, entity and morph renderers, player layers, block model wrapping. */
@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientSetup
{
	public static void init() {
		AwakenAnimations.init();
	}

	@SubscribeEvent
	public static void onClientSetup(FMLClientSetupEvent event) {
		// enqueueWork defers init to the main thread instead of running it on the parallel setup
		// thread that delivers the event.
		event.enqueueWork(ClientSetup::init);
	}

	@SubscribeEvent
	public static void onRegisterLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
		AwakenEntities.Client.registerLayers(event);
		AwakenMorphs.Client.registerLayers(event);
		// Models drawn on players get both a normal and a slim definition, one for each of the two
		// player arm widths.
		event.registerLayerDefinition(SupaArmBladesModel.LAYER_LOCATION, SupaArmBladesModel::createBodyLayer);
		event.registerLayerDefinition(SupaArmBladesModel.SLIM_LAYER_LOCATION, SupaArmBladesModel::createSlimBodyLayer);
		event.registerLayerDefinition(DiosaFleurCloneModel.LAYER_LOCATION, DiosaFleurCloneModel::createBodyLayer);
		event.registerLayerDefinition(DiosaFleurCloneModel.LAYER_LOCATION_SLIM, DiosaFleurCloneModel::createSlimBodyLayer);
		event.registerLayerDefinition(CandyModel.LAYER_LOCATION, CandyModel::createBodyLayer);
		event.registerLayerDefinition(CakeModel.LAYER_LOCATION, CakeModel::createBodyLayer);
	}

	@SubscribeEvent
	public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
		AwakenEntities.Client.registerRenderers(event);
	}

	@SubscribeEvent
	public static void onAddLayers(EntityRenderersEvent.AddLayers event) {
		GearFifthLayer.addToSkins(event);
		SupaBladesLayer.addToSkins(event);
		AwakenMorphs.Client.addLayers(event);
	}

	/** Block models hide the blocks InvisibleBlockManager marks invisible (item models stay as they are). */
	@SubscribeEvent
	public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
		// replaceAll rewrites the baked model map in place. A ModelResourceLocation whose
		// m_119448_ value is anything other than "inventory" is wrapped, while one equal to
		// "inventory", and any id of another type, keep their model. The constant is on the left
		// of equals, so a null value is wrapped rather than throwing.
		event.getModels().replaceAll((id, model) -> id instanceof ModelResourceLocation location && !"inventory".equals(location.m_119448_())
				? new InvisibleModelWrapper(model) : model);
	}
}
