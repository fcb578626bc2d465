// Stand-in for Minecraft 1.20.1's EntityRendererProvider: a renderer factory taking the shared Context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    /** create(context) */
    EntityRenderer<T> m_174009_(Context context);

    /**
     * Unlike Minecraft's Context, which also carries the item and block renderers and the resource
     * manager, this one keeps only the dispatcher, models and font.
     */
    public static class Context {
        private final EntityRenderDispatcher entityRenderDispatcher;
        private final EntityModelSet modelSet;
        private final Font font;

        public Context(EntityRenderDispatcher entityRenderDispatcher, EntityModelSet modelSet, Font font) {
            this.entityRenderDispatcher = entityRenderDispatcher;
            this.modelSet = modelSet;
            this.font = font;
        }

        /** getEntityRenderDispatcher() */
        public EntityRenderDispatcher m_174022_() {
            return entityRenderDispatcher;
        }

        /** bakeLayer(location) */
        public ModelPart m_174023_(ModelLayerLocation location) {
            return modelSet.m_171103_(location);
        }

        /** getFont() */
        public Font m_174028_() {
            return font;
        }
    }
}
