/*
 * Builds and draws a pair of mirrored blade columns for a living entity, in a wider and a narrower
 * layout registered under two layer locations. create places the same five-box column on each side
 * at an x derived from its argument, the constructor fetches the two parts by name, and m_7695_
 * draws both with no animation.
 */
package com.garrezo.awakenawakennomi.models.abilities;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SupaArmBladesModel<T extends LivingEntity> extends EntityModel<T> {

  public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
      new ResourceLocation("awakenawakennomi", "supa_arm_blades"), "main");

  public static final ModelLayerLocation SLIM_LAYER_LOCATION = new ModelLayerLocation(
      new ResourceLocation("awakenawakennomi", "supa_arm_blades"), "slim");

  public final ModelPart rightBlades;
  public final ModelPart leftBlades;

  /**
   * These strings must match the names given to the parts in create.
   */
  public SupaArmBladesModel(ModelPart root) {
    this.rightBlades = root.m_171324_("right_blades");
    this.leftBlades = root.m_171324_("left_blades");
  }

  public static LayerDefinition createBodyLayer() {
    // With outerX at 3.0, the right column sits at x = -3 - 1.5 = -4.5 and the left at 3 + 0.5 =
    // 3.5.
    return create(3.0F);
  }

  public static LayerDefinition createSlimBodyLayer() {
    // At 2.0 both columns move one unit inward, to -3.5 and 2.5.
    return create(2.0F);
  }

  private static LayerDefinition create(float outerX) {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();

    root.m_171599_("right_blades", blades(-outerX - 1.5F), PartPose.f_171404_);
    root.m_171599_("left_blades", blades(outerX + 0.5F), PartPose.f_171404_);
    return LayerDefinition.m_171565_(mesh, 16, 16);
  }

  private static CubeListBuilder blades(float x) {
    return CubeListBuilder.m_171558_()
        .m_171481_(x, 3.0F, -1.5F, 1.0F, 7.0F, 3.0F)
        .m_171481_(x, 10.0F, -1.0F, 1.0F, 4.0F, 2.0F)
        .m_171481_(x, 14.0F, -0.5F, 1.0F, 3.0F, 1.0F)
        .m_171481_(x, -1.0F, 2.0F, 1.0F, 4.0F, 2.0F)
        .m_171481_(x, 0.0F, 4.0F, 1.0F, 2.0F, 1.5F);
  }

  /**
   * This is empty, so nothing moves the parts and they keep their built pose whatever the entity
   * does.
   */
  @Override
  public void m_6973_(T entity, float limbSwing, float limbSwingAmount,
      float ageInTicks, float netHeadYaw, float headPitch) {
  }

  /**
   * Any positioning relative to the entity must already be on poseStack, because the model applies
   * none of its own.
   */
  @Override
  public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight,
      int packedOverlay, float red, float green, float blue, float alpha) {
    this.rightBlades.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    this.leftBlades.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
  }
}
