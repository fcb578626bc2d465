package com.garrezo.awakenawakennomi.renderers.abilities;

import com.garrezo.awakenawakennomi.entities.abilities.hana.GiantHandEntity;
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
 * Draws Bloom Crusher's giant hand: a forearm topped by a closed fist, {@code getArmScale()} blocks tall and
 * {@code 2 × getRadius()} wide, that grows out of the ground over {@code getRiseTicks()}, holds, and — once a
 * slam is scheduled ({@code getSlamTick() >= 0}) — tips over away from the user (the hand yaw faces the user)
 * during {@link GiantHandEntity#SLAM_TICKS}.
 */
public class GiantHandRenderer extends EntityRenderer<GiantHandEntity> {

    private static final ResourceLocation TEXTURE =
            new ResourceLocation("awakenawakennomi", "textures/models/abilities/giant_hand.png");

    /** The unit hand below: 24 px (1.5 blocks) tall, 16 px (1 block) wide at the fist. */
    private static final float UNIT_HEIGHT = 1.5F;
    private static final float UNIT_WIDTH = 1.0F;

    private final ModelPart hand;

    public GiantHandRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.hand = createHandLayer().m_171564_();
        this.f_114477_ = 0.0F;
    }

    /** Forearm 8×14×8 px from the ground up, fist 16×10×12 px on top, curled fingers on its front (+z). */
    private static LayerDefinition createHandLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.m_171576_();
        PartDefinition arm = root.m_171599_("arm",
                CubeListBuilder.m_171558_().m_171514_(0, 0).m_171481_(-4.0F, 0.0F, -4.0F, 8.0F, 14.0F, 8.0F),
                PartPose.f_171404_);
        PartDefinition fist = arm.m_171599_("fist",
                CubeListBuilder.m_171558_().m_171514_(0, 24).m_171481_(-8.0F, 0.0F, -6.0F, 16.0F, 10.0F, 12.0F),
                PartPose.m_171419_(0.0F, 14.0F, 0.0F));
        for (int i = 0; i < 4; i++) {
            fist.m_171599_("finger" + i,
                    CubeListBuilder.m_171558_().m_171514_(0, 48).m_171481_(-1.75F, 0.0F, 0.0F, 3.5F, 4.0F, 3.0F),
                    PartPose.m_171419_(-6.0F + i * 4.0F, 5.0F, 6.0F));
        }
        fist.m_171599_("thumb",
                CubeListBuilder.m_171558_().m_171514_(32, 48).m_171481_(0.0F, 0.0F, -2.0F, 3.0F, 6.0F, 4.0F),
                PartPose.m_171419_(8.0F, 2.0F, 2.0F));
        return LayerDefinition.m_171565_(mesh, 64, 64);
    }

    @Override
    public ResourceLocation m_5478_(GiantHandEntity entity) {
        return TEXTURE;
    }

    /** How far the hand has come out of the ground (0..1). */
    public static float riseAt(float ticks, int riseTicks) {
        return Mth.m_14036_(ticks / riseTicks, 0.0F, 1.0F);
    }

    /** How far the hand has tipped over (0..1): 0 before the slam tick or with none scheduled. */
    public static float slamAt(float ticks, int slamTick) {
        return slamTick < 0 ? 0.0F : Mth.m_14036_((ticks - slamTick) / GiantHandEntity.SLAM_TICKS, 0.0F, 1.0F);
    }

    @Override
    public void m_7392_(GiantHandEntity entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        float age = entity.f_19797_ + partialTick;
        float height = entity.getArmScale();
        float rise = riseAt(age, entity.getRiseTicks());
        if (rise <= 0.0F || height <= 0.0F) return;
        float slam = slamAt(age, entity.getSlamTick());
        float sy = height / UNIT_HEIGHT;
        float sxz = 2.0F * entity.getRadius() / UNIT_WIDTH;

        poseStack.m_85836_();
        poseStack.m_252781_(Axis.f_252436_.m_252977_(entity.getHandYaw()));
        // tip over about the base, away from the user (-z), easing in like a falling slab
        poseStack.m_252781_(Axis.f_252529_.m_252961_(-slam * slam * (float) Math.PI / 2.0F));
        // still growing out of the ground: the part below y = 0 is hidden under the surface
        poseStack.m_85837_(0.0D, -(1.0F - rise) * height, 0.0D);
        poseStack.m_85841_(sxz, sy, sxz);
        this.hand.m_104306_(poseStack, buffer.m_6299_(RenderType.m_110452_(TEXTURE)), packedLight,
                OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        poseStack.m_85849_();
        super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
    }
}
