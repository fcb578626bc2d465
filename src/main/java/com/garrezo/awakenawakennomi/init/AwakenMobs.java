/*
 * Registers the Diosa Fleur clone entity type and wires it up through two mod-bus events: one
 * gives it a renderer on the client, the other supplies its attribute set.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.entities.mobs.ability.hana.DiosaFleurCloneEntity;
import com.garrezo.awakenawakennomi.renderers.entities.DiosaFleurCloneRenderer;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AwakenMobs
{
    /**
     * The type is built with a 0.6 by 1.8 size and the given id string; nothing is built until the
     * supplier is called.
     */
    public static final RegistryObject<EntityType<DiosaFleurCloneEntity>> DIOSA_FLEUR_CLONE = AwakenRegistry.registerEntityType("Diosa Fleur Clone", () ->
            AwakenRegistry.createEntityType(DiosaFleurCloneEntity::new)
                    .m_20699_(0.6F, 1.8F)
                    .m_20712_("awakenawakennomi:diosa_fleur_clone"));

    /**
     * Marked client-only, since it refers to the renderer class.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event)
    {
        event.registerEntityRenderer(AwakenMobs.DIOSA_FLEUR_CLONE.get(), DiosaFleurCloneRenderer::new);
    }

    @SubscribeEvent
    public static void onEntityAttributeCreation(EntityAttributeCreationEvent event)
    {
        // The attributes from createAttributes are finished with m_22265_ and paired with the type
        // in the event.
        event.put(DIOSA_FLEUR_CLONE.get(), DiosaFleurCloneEntity.createAttributes().m_22265_());
    }
}
