// Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: renderers by entity type and player skin model.
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Font font;
    private final EntityModelSet entityModels;
    private EntityRendererProvider.Context context;
    private Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    private Map<String, EntityRenderer<? extends Player>> playerRenderers = Map.of();
    private Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(Font font, EntityModelSet entityModels) {
        this.font = font;
        this.entityModels = entityModels;
    }

    /** Like onResourceManagerReload: (re)creates every renderer from EntityRenderers. Done lazily on first lookup too. */
    public void reload() {
        context = new EntityRendererProvider.Context(this, entityModels, font);
        renderers = EntityRenderers.createEntityRenderers(context);
        playerRenderers = EntityRenderers.createPlayerRenderers(context);
    }

    private void ensureLoaded() {
        if (context == null) reload();
    }

    /** getRenderer(entity): by skin model for client players, else by entity type (null when none is registered) */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> m_114382_(T entity) {
        ensureLoaded();
        if (entity instanceof AbstractClientPlayer player) {
            EntityRenderer<? extends Player> renderer = playerRenderers.get(player.m_108564_());
            return (EntityRenderer<? super T>) (renderer != null ? renderer : playerRenderers.get("default"));
        }
        return (EntityRenderer<? super T>) renderers.get(entity.m_6095_());
    }

    /** cameraOrientation(): the camera rotation used to face name tags */
    public Quaternionf m_253208_() {
        return cameraOrientation;
    }

    /** Forge: getSkinMap() */
    public Map<String, EntityRenderer<? extends Player>> getSkinMap() {
        ensureLoaded();
        return playerRenderers;
    }

    /** Harness: renderers by entity type. */
    public Map<EntityType<?>, EntityRenderer<?>> getRenderers() {
        ensureLoaded();
        return renderers;
    }

    /** Harness: the context the renderers were created with. */
    public EntityRendererProvider.Context getContext() {
        ensureLoaded();
        return context;
    }
}
