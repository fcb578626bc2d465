package com.garrezo.awakenawakennomi.renderers.abilities;

import com.garrezo.awakenawakennomi.entities.abilities.daibutsu.BuddhaPalmEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Draws the golden palm of Nyorai Shinsho: a flat hand (palm, four fingers pointing along the palm yaw,
 * a thumb) {@code 2 × getPalmRadius()} blocks wide that falls from {@link BuddhaPalmEntity#START_HEIGHT}
 * to the ground over {@code getDescentTicks()}, speeding up as it comes, then rests there.
 */
public class BuddhaPalmRenderer extends EntityRenderer<BuddhaPalmEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("awakenawakennomi", "textures/models/abilities/buddha_palm.png");

    /** The unit palm below is 16 px (one block) across, so it is scaled by 2 × radius. */
    private static final float UNIT_WIDTH = 1.0F;

    private final ModelPart hand;

    public BuddhaPalmRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.hand = createHandLayer().m_171564_();
        this.f_114477_ = 0.0F;
    }

    /** Palm 16×3×14 px with four fingers and a thumb toward +z (the facing direction), lying flat. */
    private static LayerDefinition createHandLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition palm = root.m_171599_("palm",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-8.0F, 0.0F, -8.0F, 16.0F, 3.0F, 14.0F),
                PartPose.f_171404_);
        for (int i = 0; i < 4; i++) {
            float length = i == 0 || i == 3 ? 8.0F : 10.0F;
            palm.m_171599_("finger" + i,
                    CubeListBuilder.m_171558_().m_171514_(0, 20).m_171481_(-1.75F, 0.0F, 0.0F, 3.5F, 3.0F, length),
                    PartPose.m_171419_(-6.0F + i * 4.0F, 0.0F, 6.0F));
        }
        palm.m_171599_("thumb",
                CubeListBuilder.m_171558_().m_171514_(0, 36).m_171481_(0.0F, 0.0F, -2.0F, 7.0F, 3.0F, 4.0F),
                PartPose.m_171423_(8.0F, 0.0F, -2.0F, 0.0F, -0.5F, 0.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ResourceLocation m_5478_(BuddhaPalmEntity entity) {
        return TEXTURE;
    }

    /** Height above the entity's position: START_HEIGHT at spawn, 0 once the descent is over (accelerating fall). */
    public static float heightAt(float ticks, int descentTicks) {
        float p = Mth.m_14036_(ticks / descentTicks, 0.0F, 1.0F);
        return BuddhaPalmEntity.START_HEIGHT * (1.0F - p * p);
    }

    @Override
    public void m_7392_(BuddhaPalmEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float radius = entity.getPalmRadius();
        if (radius <= 0.01F) return;
        float age = entity.f_19797_ + partialTick;
        float scale = 2.0F * radius / UNIT_WIDTH;

        poseStack.m_85836_();
        poseStack.m_85837_(0.0D, heightAt(age, entity.getDescentTicks()), 0.0D);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(-entity.getPalmYaw()));
        poseStack.m_85841_(scale, scale, scale);
        this.hand.m_104306_(poseStack, buffer.m_6299_(RenderType.m_110473_(TEXTURE)), packedLight,
                OverlayTexture.f_118083_, 1.0F, 0.82F, 0.3F, 0.9F);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
