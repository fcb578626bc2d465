/*
 * Declares the mod's custom entity types as registry handles and, on the client, binds each type
 * to a renderer and two model layers to their definitions. The static initializer passes each
 * type's display name and a supplier to AwakenRegistry.registerEntityType. Each type is built
 * inside a supplier, so its builder chain runs only when AwakenRegistry invokes that supplier, not
 * at class load. register must attach AwakenRegistry.ENTITY_TYPES to an event bus before the
 * Client handlers call get() on the handles. Calling the empty init only forces the class, and so
 * its static block, to load.
 */
package com.garrezo.awakenawakennomi.init;

import com.garrezo.awakenawakennomi.entities.abilities.bari.BarrierPanelEntity;
import com.garrezo.awakenawakennomi.entities.abilities.daibutsu.BuddhaPalmEntity;
import com.garrezo.awakenawakennomi.entities.abilities.hana.GiantHandEntity;
import com.garrezo.awakenawakennomi.entities.abilities.jiki.ScrapMassEntity;
import com.garrezo.awakenawakennomi.entities.abilities.kira.GlitteringTornadoEntity;
import com.garrezo.awakenawakennomi.entities.abilities.neko.HyobiBladeEntity;
import com.garrezo.awakenawakennomi.models.abilities.TornadoModel;
import com.garrezo.awakenawakennomi.models.entities.projectiles.GaichoModel;
import com.garrezo.awakenawakennomi.renderers.abilities.BarrierPanelRenderer;
import com.garrezo.awakenawakennomi.renderers.abilities.BuddhaPalmRenderer;
import com.garrezo.awakenawakennomi.renderers.abilities.GiantHandRenderer;
import com.garrezo.awakenawakennomi.renderers.abilities.GlitteringTornadoRenderer;
import com.garrezo.awakenawakennomi.renderers.abilities.HyobiBladeRenderer;
import com.garrezo.awakenawakennomi.renderers.abilities.ScrapMassRenderer;
import com.garrezo.awakenawakennomi.util.AwakenRegistry;

import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.RegistryObject;

public class AwakenEntities {

    /**
     * Like the other handles here, this is final and assigned exactly once, in the static block
     * below.
     */
    public static final RegistryObject<EntityType<GlitteringTornadoEntity>> GLITTERING_TORNADO;
    public static final RegistryObject<EntityType<BarrierPanelEntity>> BARRIER_PANEL;
    public static final RegistryObject<EntityType<ScrapMassEntity>> SCRAP_MASS;

    public static final RegistryObject<EntityType<BuddhaPalmEntity>> BUDDHA_PALM;
    public static final RegistryObject<EntityType<GiantHandEntity>> GIANT_HAND;

    public static final RegistryObject<EntityType<HyobiBladeEntity>> HYOBI_BLADE;

    static {

        // Kira Projectiles

        GLITTERING_TORNADO = AwakenRegistry.registerEntityType("Glittering Tornado",
                () -> AwakenRegistry.createProjectileType(GlitteringTornadoEntity::new).m_20699_(1.5F, 3f)
                        .m_20712_("awakenawakennomi:glittering_tornado"));


        // Only the glittering tornado goes through createProjectileType. This entity and the four
        // after it share one chain: createEntityType, then m_20699_ with 0.1f and 0.1f, then
        // m_20698_ and m_20719_.
        BARRIER_PANEL = AwakenRegistry.registerEntityType("Barrier Panel",
                () -> AwakenRegistry.createEntityType(BarrierPanelEntity::new).m_20699_(0.1f, 0.1f).m_20698_().m_20719_()
                        .m_20712_("awakenawakennomi:barrier_panel"));
        SCRAP_MASS = AwakenRegistry.registerEntityType("Scrap Mass",
                () -> AwakenRegistry.createEntityType(ScrapMassEntity::new).m_20699_(0.1f, 0.1f).m_20698_().m_20719_()
                        .m_20712_("awakenawakennomi:scrap_mass"));

        BUDDHA_PALM = AwakenRegistry.registerEntityType("Buddha Palm",
                () -> AwakenRegistry.createEntityType(BuddhaPalmEntity::new).m_20699_(0.1f, 0.1f).m_20698_().m_20719_()
                        .m_20712_("awakenawakennomi:buddha_palm"));

        GIANT_HAND = AwakenRegistry.registerEntityType("Giant Hand",
                () -> AwakenRegistry.createEntityType(GiantHandEntity::new).m_20699_(0.1f, 0.1f).m_20698_().m_20719_()
                        .m_20712_("awakenawakennomi:giant_hand"));

        // Neko
        HYOBI_BLADE = AwakenRegistry.registerEntityType("Hyobi Blade",
                () -> AwakenRegistry.createEntityType(HyobiBladeEntity::new).m_20699_(0.1f, 0.1f).m_20698_().m_20719_()
                        .m_20712_("awakenawakennomi:hyobi_blade"));
    }

    /**
     * The body is empty on purpose. Invoking any static method loads the class and runs the static
     * initializer, which creates every handle above.
     */
    public static void init() {
    }

    /**
     * Without this call, AwakenRegistry never invokes the entity suppliers, and get() on the
     * handles has nothing to return.
     */
    public static void register(IEventBus eventBus) {
        AwakenRegistry.ENTITY_TYPES.register(eventBus);
    }

    public static class Client {

        /**
         * Registers a layer factory under each model's LAYER_LOCATION key. Only TornadoModel and
         * GaichoModel are registered here.
         */
        public static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
            event.registerLayerDefinition(TornadoModel.LAYER_LOCATION, TornadoModel::createBodyLayer);
            event.registerLayerDefinition(GaichoModel.LAYER_LOCATION, GaichoModel::createLayer);
        }

        /**
         * Each get() resolves the registered EntityType, so this handler needs register(IEventBus)
         * to have run. A new entity type needs a line here, or it has no renderer.
         */
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(GLITTERING_TORNADO.get(), GlitteringTornadoRenderer::new);
            event.registerEntityRenderer(BARRIER_PANEL.get(), BarrierPanelRenderer::new);

            event.registerEntityRenderer(SCRAP_MASS.get(), ScrapMassRenderer::new);
            event.registerEntityRenderer(BUDDHA_PALM.get(), BuddhaPalmRenderer::new);
            event.registerEntityRenderer(GIANT_HAND.get(), GiantHandRenderer::new);

            event.registerEntityRenderer(HYOBI_BLADE.get(), HyobiBladeRenderer::new);
        }
    }
}
