package com.garrezo.awakenawakennomi.entities.mobs.ability.hana;

import com.garrezo.awakenawakennomi.renderers.entities.DiosaFleurCloneRenderer;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class HanaMobs
{
    public static final RegistryObject<EntityType<DiosaFleurCloneEntity>> DIOSA_FLEUR_CLONE = AwakenRegistry.registerEntityType("Diosa Fleur Clone", () ->
            AwakenRegistry.createEntityType(DiosaFleurCloneEntity::new)
                    .func_220321_a(0.6F, 1.8F)
                    .func_206830_a("awakenawakennomi:diosa_fleur_clone"));

    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerEntityRenderers(FMLClientSetupEvent event)
    {
        RenderingRegistry.registerEntityRenderingHandler(HanaMobs.DIOSA_FLEUR_CLONE.get(), DiosaFleurCloneRenderer::new);
    }

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event)
    {
        event.put(DIOSA_FLEUR_CLONE.get(), DiosaFleurCloneEntity.createAttributes().func_233813_a_());
    }
}
