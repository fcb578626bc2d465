/*
 * Defines and draws a small effect mesh: a central cube with, on each side, a small cube and a
 * child group of four angled boxes. createBodyLayer builds the part tree, and either constructor
 * keeps the three top-level parts. m_6973_ turns all three together from the head yaw, and m_7695_
 * draws them with the caller's light, overlay and colour.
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

public class CandyModel extends EntityModel<LivingEntity> {

  public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
      new ResourceLocation("awakenawakennomi", "candy_effect"), "main");

  /**
   * Only the top-level parts are kept as fields, and the grouped boxes under them are reached
   * through their parent.
   */
  private final ModelPart rightpart;
  private final ModelPart leftPart;
  private final ModelPart bb_main;

  public CandyModel(ModelPart root) {
    this.rightpart = root.m_171324_("rightpart");
    this.leftPart = root.m_171324_("leftPart");
    this.bb_main = root.m_171324_("bb_main");
  }

  /**
   * Builds and bakes its own mesh on each construction through createBodyLayer().m_171564_(), so
   * it needs no registered layer for LAYER_LOCATION.
   */
  public CandyModel() {
    this(createBodyLayer().m_171564_());
  }

  public static LayerDefinition createBodyLayer() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();

    // rightpart, leftPart and bb_main all take the same pose values (0, 24, 0), so one shared
    // angle set in m_6973_ keeps them aligned.
    PartDefinition rightpart = root.m_171599_("rightpart",
        CubeListBuilder.m_171558_()
            .m_171514_(24, 0).m_171488_(-4.0F, -4.0F, -2.0F, 2.0F, 2.0F, 2.0F, CubeDeformation.f_171458_),
        PartPose.m_171419_(0.0F, 24.0F, 0.0F));

    // This group differs from leftWrapTip only in its pose: the first value is -6.5 against 6.5,
    // the second is -4.5 against -1.5, and it has an extra -3.1416 last value. Its four boxes
    // repeat the left ones' shapes and poses.
    PartDefinition rightWrapTip2 = rightpart.m_171599_("rightWrapTip2", CubeListBuilder.m_171558_(),
        PartPose.m_171423_(-6.5F, -4.5F, 2.0F, 0.0F, 0.0F, -3.1416F));

    rightWrapTip2.m_171599_("cube_r1",
        CubeListBuilder.m_171558_()
            .m_171514_(18, 23).m_171488_(-3.0F, -3.0F, -1.0F, 4.0F, 3.0F, 1.0F, CubeDeformation.f_171458_),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.5236F, 0.0F));
    // cube_r1 and cube_r2 carry opposite ±0.5236 values, and cube_r2 is offset by 0.5 and -5, so
    // the pair mirror each other.
    rightWrapTip2.m_171599_("cube_r2",
        CubeListBuilder.m_171558_()
            .m_171514_(8, 23).m_171488_(-3.0F, -3.0F, -1.0F, 4.0F, 3.0F, 1.0F, CubeDeformation.f_171458_),
        PartPose.m_171423_(0.5F, 0.0F, -5.0F, 0.0F, 0.5236F, 0.0F));
    rightWrapTip2.m_171599_("cube_r3",
        CubeListBuilder.m_171558_()
            .m_171514_(0, 19).m_171488_(0.0F, -4.0F, -1.0F, 1.0F, 4.0F, 3.0F, CubeDeformation.f_171458_),
        PartPose.m_171423_(-1.75F, -1.0F, -3.5F, 0.0F, 0.0F, 2.4435F));
    rightWrapTip2.m_171599_("cube_r4",
        CubeListBuilder.m_171558_()
            .m_171514_(16, 12).m_171488_(0.0F, -4.0F, -1.0F, 1.0F, 4.0F, 3.0F, CubeDeformation.f_171458_),
        PartPose.m_171423_(-2.5F, -2.5F, -3.5F, 0.0F, 0.0F, 0.5236F));

    PartDefinition leftPart = root.m_171599_("leftPart",
        CubeListBuilder.m_171558_()
            .m_171514_(24, 4).m_171488_(2.0F, -4.0F, -2.0F, 2.0F, 2.0F, 2.0F, CubeDeformation.f_171458_),
        PartPose.m_171419_(0.0F, 24.0F, 0.0F));

    PartDefinition leftWrapTip = leftPart.m_171599_("leftWrapTip", CubeListBuilder.m_171558_(),
        PartPose.m_171419_(6.5F, -1.5F, 2.0F));

    // These boxes and poses are the same as cube_r1 to cube_r4 and change only in the m_171514_
    // arguments, so any shape edit must be made on both sides.
    leftWrapTip.m_171599_("cube_r5",
        CubeListBuilder.m_171558_()
            .m_171514_(18, 19).m_171488_(-3.0F, -3.0F, -1.0F, 4.0F, 3.0F, 1.0F, CubeDeformation.f_171458_),
        PartPose.m_171423_(0.0F, 0.0F, 0.0F, 0.0F, -0.5236F, 0.0F));
    leftWrapTip.m_171599_("cube_r6",
        CubeListBuilder.m_171558_()
            .m_171514_(8, 19).m_171488_(-3.0F, -3.0F, -1.0F, 4.0F, 3.0F, 1.0F, CubeDeformation.f_171458_),
        PartPose.m_171423_(0.5F, 0.0F, -5.0F, 0.0F, 0.5236F, 0.0F));
    leftWrapTip.m_171599_("cube_r7",
        CubeListBuilder.m_171558_()
            .m_171514_(8, 12).m_171488_(0.0F, -4.0F, -1.0F, 1.0F, 4.0F, 3.0F, CubeDeformation.f_171458_),
        PartPose.m_171423_(-1.75F, -1.0F, -3.5F, 0.0F, 0.0F, 2.4435F));
    leftWrapTip.m_171599_("cube_r8",
        CubeListBuilder.m_171558_()
            .m_171514_(0, 12).m_171488_(0.0F, -4.0F, -1.0F, 1.0F, 4.0F, 3.0F, CubeDeformation.f_171458_),
        PartPose.m_171423_(-2.5F, -2.5F, -3.5F, 0.0F, 0.0F, 0.5236F));

    root.m_171599_("bb_main",
        CubeListBuilder.m_171558_()
            .m_171514_(0, 0).m_171488_(-3.0F, -6.0F, -4.0F, 6.0F, 6.0F, 6.0F, CubeDeformation.f_171458_),
        PartPose.m_171419_(0.0F, 24.0F, 0.0F));

    return LayerDefinition.m_171565_(mesh, 32, 32);
  }

  @Override
  public void m_6973_(LivingEntity entity, float limbSwing,
      float limbSwingAmount, float ageInTicks,
      float netHeadYaw, float headPitch) {
    // 0.017453292 is π/180, so a head yaw of 90 degrees gives -1.5708 radians, with the minus sign
    // flipping the direction.
    float yawRadians = -netHeadYaw * 0.017453292F;
    // The same value goes into the same field of all three top-level parts, so they turn as one.
    this.bb_main.f_104204_ = yawRadians;

    this.rightpart.f_104204_ = yawRadians;

    this.leftPart.f_104204_ = yawRadians;
  }

  @Override
  public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
      int packedOverlay, float red, float green, float blue, float alpha) {
    // Drawing the three top-level parts is enough, because each one draws its children along with
    // it.
    this.rightpart.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    this.leftPart.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    this.bb_main.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
  }
}
