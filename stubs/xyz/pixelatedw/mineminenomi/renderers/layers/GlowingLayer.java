// Stand-in for Mine Mine no Mi's GlowingLayer: re-renders the parent model slightly larger in a glowing colour.
package xyz.pixelatedw.mineminenomi.renderers.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;

public class GlowingLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {
    private final float scale;
    private final int color;

    public GlowingLayer(RenderLayerParent<T, M> renderer, float scale, int color) {
        super(renderer);
        this.scale = scale;
        this.color = color;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        if (entity.m_20145_()) return;
        float r = (color >> 16 & 255) / 255.0F, g = (color >> 8 & 255) / 255.0F, b = (color & 255) / 255.0F;
        poseStack.m_85836_();
        poseStack.m_85841_(scale, scale, scale);
        m_117386_().m_7695_(poseStack, buffer.m_6299_(RenderType.m_110488_(m_117347_(entity))), 0xF000F0,
                OverlayTexture.f_118083_, r, g, b, 0.5F);
        poseStack.m_85849_();
    }
}
