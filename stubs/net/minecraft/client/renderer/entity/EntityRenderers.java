// Stand-in for Minecraft 1.20.1's EntityRenderers: the registered renderer providers (Forge's RegisterRenderers feeds it).
package net.minecraft.client.renderer.entity;

import com.google.common.collect.ImmutableMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();

    /** Harness: registers every provider of a Forge RegisterRenderers map. */
    public static void registerAll(Map<EntityType<?>, EntityRendererProvider<?>> providers) {
        PROVIDERS.putAll(providers);
    }

    /** createEntityRenderers(context): one renderer per registered provider */
    public static Map<EntityType<?>, EntityRenderer<?>> createEntityRenderers(EntityRendererProvider.Context context) {
        ImmutableMap.Builder<EntityType<?>, EntityRenderer<?>> out = ImmutableMap.builder();
        PROVIDERS.forEach((type, provider) -> {
            try {
                out.put(type, provider.m_174009_(context));
            } catch (Exception e) {
                throw new IllegalArgumentException("Failed to create model for " + type, e);
            }
        });
        return out.build();
    }

    /** createPlayerRenderers(context): "default" (wide arms) and "slim" */
    public static Map<String, EntityRenderer<? extends Player>> createPlayerRenderers(EntityRendererProvider.Context context) {
        return ImmutableMap.of("default", new PlayerRenderer(context, false), "slim", new PlayerRenderer(context, true));
    }
}
