// Stand-in for Mine Mine no Mi's NuProjectileRenderer: renders a projectile's model scaled and tinted (+ its Factory of fluent settings).
package xyz.pixelatedw.mineminenomi.api.entities;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class NuProjectileRenderer<T extends NuProjectileEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    public static final ResourceLocation BLANK = new ResourceLocation("mineminenomi", "textures/models/blank.png");

    @Nullable
    protected final M model;
    @Nullable
    protected final ResourceLocation texture;
    protected final double scaleX, scaleY, scaleZ;
    /** ARGB */
    protected final int color;
    protected final boolean glowing;
    protected final boolean useArmSkin;

    protected NuProjectileRenderer(EntityRendererProvider.Context context, Factory<T, M> settings) {
        super(context);
        this.model = settings.model == null ? null : settings.model.get();
        this.texture = settings.texture;
        this.scaleX = settings.scaleX;
        this.scaleY = settings.scaleY;
        this.scaleZ = settings.scaleZ;
        this.color = settings.color;
        this.glowing = settings.glowing;
        this.useArmSkin = settings.useArmSkin;
    }

    /** getTextureLocation: the set texture, else the owner's skin for arm projectiles, else blank (tinted by the colour) */
    @Override
    public ResourceLocation m_5478_(T entity) {
        if (texture != null) return texture;
        if (useArmSkin && entity.m_19749_() instanceof AbstractClientPlayer player) return player.m_108560_();
        return BLANK;
    }

    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (model != null) {
            poseStack.m_85836_();
            poseStack.m_85841_((float) scaleX, (float) scaleY, (float) scaleZ);
            model.m_6973_(entity, 0.0F, 0.0F, entity.f_19797_ + partialTick, entityYaw, 0.0F);
            ResourceLocation tex = m_5478_(entity);
            RenderType type = glowing ? RenderType.m_110488_(tex) : RenderType.m_110473_(tex);
            model.m_7695_(poseStack, buffer.m_6299_(type), glowing ? 0xF000F0 : packedLight, OverlayTexture.f_118083_,
                    (color >> 16 & 255) / 255.0F, (color >> 8 & 255) / 255.0F, (color & 255) / 255.0F, (color >>> 24) / 255.0F);
            poseStack.m_85849_();
        }
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    public static class Factory<T extends NuProjectileEntity, M extends EntityModel<T>> implements EntityRendererProvider<T> {
        private Supplier<M> model;
        private ResourceLocation texture;
        private double scaleX = 1.0D, scaleY = 1.0D, scaleZ = 1.0D;
        private int color = 0xFFFFFFFF;
        private boolean glowing;
        private boolean useArmSkin;

        public Factory<T, M> setModel(Supplier<M> model) {
            this.model = model;
            return this;
        }

        public Factory<T, M> setTexture(ResourceLocation texture) {
            this.texture = texture;
            return this;
        }

        /** "#RRGGBB", "RRGGBB" or "AARRGGBB" */
        public Factory<T, M> setColor(String hex) {
            String digits = hex.startsWith("#") ? hex.substring(1) : hex;
            long value = Long.parseLong(digits, 16);
            this.color = digits.length() <= 6 ? (int) (0xFF000000L | value) : (int) value;
            return this;
        }

        /** ARGB; a value without alpha bits is opaque */
        public Factory<T, M> setColor(int color) {
            this.color = (color & 0xFF000000) == 0 ? 0xFF000000 | color : color;
            return this;
        }

        public Factory<T, M> setScale(double scale) {
            return setScale(scale, scale, scale);
        }

        public Factory<T, M> setScale(double x, double y, double z) {
            this.scaleX = x;
            this.scaleY = y;
            this.scaleZ = z;
            return this;
        }

        public Factory<T, M> setGlowing() {
            this.glowing = true;
            return this;
        }

        public Factory<T, M> setUseArmSkin() {
            this.useArmSkin = true;
            return this;
        }

        @Override
        public EntityRenderer<T> m_174009_(EntityRendererProvider.Context context) {
            return new NuProjectileRenderer<>(context, this);
        }
    }
}
