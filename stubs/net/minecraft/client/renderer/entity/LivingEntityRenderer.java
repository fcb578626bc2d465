// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: model + layers; render poses the model and runs every layer (nothing is drawn).
package net.minecraft.client.renderer.entity;

import com.google.common.collect.Lists;
import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> implements RenderLayerParent<T, M> {
    /** model */
    protected M f_115290_;
    /** layers */
    protected final List<RenderLayer<T, M>> f_115291_ = Lists.newArrayList();

    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        this.f_115290_ = model;
        this.f_114477_ = shadowRadius;
    }

    /** addLayer(layer) */
    public final boolean m_115326_(RenderLayer<T, M> layer) {
        return f_115291_.add(layer);
    }

    /** getModel() */
    @Override
    public M m_7200_() {
        return f_115290_;
    }

    /** Harness: the layers in render order. */
    public List<RenderLayer<T, M>> layers() {
        return java.util.Collections.unmodifiableList(f_115291_);
    }

    /** render: posts RenderLivingEvent.Pre (cancellable), poses the model from the entity, renders it and each layer, posts Post. */
    @Override
    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        if (MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Pre<>(entity, this, partialTick, poseStack, buffer, packedLight))) return;
        poseStack.m_85836_();
        f_115290_.f_102609_ = entity.m_20159_();
        float ageInTicks = entity.f_19797_ + partialTick;
        float netHeadYaw = entity.f_20885_ - entityYaw;
        float headPitch = entity.m_146909_();
        m_7546_(entity, poseStack, partialTick);
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        // Limb swing and its amount are passed as 0 here, where Minecraft derives them from the
        // entity's walk animation; no body-yaw rotation or young flag is applied either.
        f_115290_.m_6839_(entity, 0.0F, 0.0F, partialTick);
        f_115290_.m_6973_(entity, 0.0F, 0.0F, ageInTicks, netHeadYaw, headPitch);
        // An invisible entity's body is simply skipped, where Minecraft may still draw it
        // translucent for a player who can see it.
        if (!entity.m_20145_()) {
            RenderType renderType = f_115290_.m_103119_(m_5478_(entity));
            f_115290_.m_7695_(poseStack, buffer.m_6299_(renderType), packedLight, m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
        }
        // Layers run for spectators too, which Minecraft skips.
        for (RenderLayer<T, M> layer : f_115291_) {
            layer.m_6494_(poseStack, buffer, packedLight, entity, 0.0F, 0.0F, partialTick, ageInTicks, netHeadYaw, headPitch);
        }
        poseStack.m_85849_();
        MinecraftForge.EVENT_BUS.post(new RenderLivingEvent.Post<>(entity, this, partialTick, poseStack, buffer, packedLight));
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }

    /** scale(entity, poseStack, partialTick): no extra scale by default */
    protected void m_7546_(T entity, PoseStack poseStack, float partialTick) {
    }

    /** getOverlayCoords(entity, whiteOverlayProgress): red while hurt or dying */
    public static int m_115338_(LivingEntity entity, float whiteOverlayProgress) {
        return OverlayTexture.m_118093_(OverlayTexture.m_118088_(whiteOverlayProgress),
                OverlayTexture.m_118096_(entity.f_20916_ > 0 || entity.m_21224_()));
    }
}
