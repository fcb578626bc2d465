/*
 * Builds a three-part cake mesh with its base at the model's feet, keeps the whole cake turned
 * with the entity's head and draws it. All three parts pivot at y = 24 px and use negative y
 * offsets, so their cubes stack upward from that line. createBodyLayer supplies the mesh, either
 * through the layer location or through the no-argument constructor.
 */
package com.garrezo.awakenawakennomi.models.effects;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

/**
 * The cake an entity under Cake Transmutation is drawn as: a wide bottom tier, a smaller top tier and a cherry,
 * 11 px tall in all (the 0.6875 blocks {@code CakeTransmutationRenderHandler} places it by). Sibling of {@link CandyModel}.
 */
public class CakeModel extends EntityModel<LivingEntity> {

  public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
      new ResourceLocation("awakenawakennomi", "cake_effect"), "main");

  private final ModelPart bottomTier;
  private final ModelPart topTier;
  private final ModelPart cherry;

  /**
   * The part names must match the ones createBodyLayer gives, or the lookup of the child parts
   * fails.
   */
  public CakeModel(ModelPart root) {
    this.bottomTier = root.m_171324_("bottom_tier");
    this.topTier = root.m_171324_("top_tier");
    this.cherry = root.m_171324_("cherry");
  }

  /**
   * Builds the mesh directly instead of through a registered layer, so no layer registration is
   * needed for this constructor.
   */
  public CakeModel() {
    this(createBodyLayer().m_171564_());
  }

  public static LayerDefinition createBodyLayer() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();

    // The bottom tier spans y -6 to 0 from the pivot at 24, which is 18 to 24 px.
    root.m_171599_("bottom_tier",
        CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171488_(-7.0F, -6.0F, -7.0F, 14.0F, 6.0F, 14.0F, CubeDeformation.f_171458_),
        PartPose.m_171419_(0.0F, 24.0F, 0.0F));
    // The top tier spans y -10 to -6 and sits directly on the bottom tier, 14 to 18 px.
    root.m_171599_("top_tier",
        CubeListBuilder.m_171558_()
            .m_171514_(0, 20).m_171488_(-5.0F, -10.0F, -5.0F, 10.0F, 4.0F, 10.0F, CubeDeformation.f_171458_),
        PartPose.m_171419_(0.0F, 24.0F, 0.0F));
    // The cherry spans y -11 to -10, so the cake is 11 px tall in all.
    root.m_171599_("cherry",
        CubeListBuilder.m_171558_()
            .m_171514_(40, 20).m_171488_(-1.0F, -11.0F, -1.0F, 2.0F, 1.0F, 2.0F, CubeDeformation.f_171458_),
        PartPose.m_171419_(0.0F, 24.0F, 0.0F));

    // The texture is 64×64: the bottom tier uses the top of the sheet, and the top tier and the
    // cherry sit side by side from v = 20.
    return LayerDefinition.m_171565_(mesh, 64, 64);
  }

  /** The cake turns with the transmuted entity's head. */
  @Override
  public void m_6973_(LivingEntity entity, float limbSwing,
      float limbSwingAmount, float ageInTicks,
      float netHeadYaw, float headPitch) {
    // Converts degrees to radians and negates the result; for example, a head yaw of 90 gives
    // about -1.5708, and all three parts get the same value.
    float yawRadians = -netHeadYaw * 0.017453292F;
    this.bottomTier.f_104204_ = yawRadians;
    this.topTier.f_104204_ = yawRadians;
    this.cherry.f_104204_ = yawRadians;
  }

  @Override
  public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
      int packedOverlay, float red, float green, float blue, float alpha) {
    this.bottomTier.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    this.topTier.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    this.cherry.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
  }
}
