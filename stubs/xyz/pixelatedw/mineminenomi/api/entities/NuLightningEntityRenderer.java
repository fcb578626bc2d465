// Stand-in for Mine Mine no Mi's NuLightningEntityRenderer: the beam renderer (texture, arm-skin, lightning mode; draws nothing).
package xyz.pixelatedw.mineminenomi.api.entities;

import javax.annotation.Nullable;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

/**
 * Chained setters configure a beam renderer, and Factory copies the same settings onto each
 * renderer it builds. It has no render override, so it draws nothing of its own. It only picks a
 * texture (the set one, then the owner's player skin for arm beams, then blank) and a render type,
 * which is a fixed lightning type in lightning mode.
 */
public class NuLightningEntityRenderer<T extends NuLightningEntity> extends EntityRenderer<T> {
    public static final ResourceLocation BLANK = new ResourceLocation("mineminenomi", "textures/models/blank.png");

    @Nullable
    private ResourceLocation texture;
    private boolean lightningMode;
    private boolean useArmSkin;

    public NuLightningEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    public NuLightningEntityRenderer<T> setTexture(ResourceLocation texture) {
        this.texture = texture;
        return this;
    }

    public NuLightningEntityRenderer<T> setLightningMode() {
        this.lightningMode = true;
        return this;
    }

    public NuLightningEntityRenderer<T> setUseArmSkin() {
        this.useArmSkin = true;
        return this;
    }

    /** The set texture, else the owner's skin for arm beams, else blank. */
    public ResourceLocation getTextureLocation(T entity) {
        if (texture != null) return texture;
        if (useArmSkin && entity.getOwner() instanceof AbstractClientPlayer player) return player.m_108560_();
        return BLANK;
    }

    public RenderType getRenderType(T entity) {
        return lightningMode ? RenderType.m_110502_() : RenderType.m_110473_(getTextureLocation(entity));
    }

    @Override
    public ResourceLocation m_5478_(T entity) {
        return getTextureLocation(entity);
    }

    public static class Factory<T extends NuLightningEntity> implements EntityRendererProvider<T> {
        private ResourceLocation texture;
        private boolean lightningMode;
        private boolean useArmSkin;

        public Factory<T> setTexture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        public Factory<T> setLightningMode() {
            this.lightningMode = true;
            return this;
        }

        public Factory<T> setUseArmSkin() {
            this.useArmSkin = true;
            return this;
        }

        @Override
        public EntityRenderer<T> m_174009_(EntityRendererProvider.Context context) {
            NuLightningEntityRenderer<T> renderer = new NuLightningEntityRenderer<>(context);
            if (texture != null) renderer.setTexture(texture);
            if (lightningMode) renderer.setLightningMode();
            if (useArmSkin) renderer.setUseArmSkin();
            return renderer;
        }
    }
}
