/*
 * Registers the Tei Kasane projectile entity type and, during client setup, gives it a renderer.
 * The entity type is built through WyRegistry from the projectile constructor and a resource name,
 * and is held as a RegistryObject. The client handler reads it with TEI_KASANE.get(), so it relies
 * on registration having finished before client setup fires.
 */
package com.garrezo.awakenawakennomi.entities.projectiles.ryu.pteranodon;

import com.garrezo.awakenawakennomi.abilities.ryuryunomi.pteranodon.AwakenPteranodonHelper;
import com.garrezo.awakenawakennomi.util.InoHelper;

import net.minecraft.entity.EntityType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.client.registry.RenderingRegistry;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.models.abilities.CubeModel;
import xyz.pixelatedw.mineminenomi.renderers.abilities.AbilityProjectileRenderer;
import xyz.pixelatedw.mineminenomi.wypi.WyRegistry;

@Mod.EventBusSubscriber(bus = Mod.EventBusSubscriber.Bus.MOD)
public class PteranodonProjectiles {
    /**
     * The RegistryObject resolves lazily, so get() only works once registration has filled it in;
     * that is why the renderer lookup waits for client setup.
     */
    public static final RegistryObject<EntityType<TeiKasaneProjectile>> TEI_KASANE =
            WyRegistry.registerEntityType("TeiKasane", () ->
                    WyRegistry.createEntityType(TeiKasaneProjectile::new)
                            .func_220321_a(4.0F, 0.5F)
                            .func_206830_a("awakenawakennomi:tei_kasane"));

    /**
     * This handler exists only on the client because the rendering classes it uses are absent on a
     * dedicated server.
     */
    @OnlyIn(Dist.CLIENT)
    @SubscribeEvent
    public static void registerEntityRenderers(FMLClientSetupEvent event) {
        // The projectile is drawn as a glowing cube, tinted with the helper's color converted to a
        // hex int. It is scaled by 12 on one axis, 0.1 on another and 1.5 on the third, which
        // makes a long, flat slab.
        RenderingRegistry.registerEntityRenderingHandler(TEI_KASANE.get(),
                new AbilityProjectileRenderer.Factory(new CubeModel())
                        .setGlowing()
                        .setColor(InoHelper.colorToHex(AwakenPteranodonHelper.TEI_KASANE_PROJECTILE_COLOR))
                        .setScale(12.0D, 0.1F, 1.5D)
        );
    }
}
