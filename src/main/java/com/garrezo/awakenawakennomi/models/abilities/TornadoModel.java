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
import net.minecraft.world.entity.Entity;

/**
 * A funnel of wind: {@link #RINGS} hollow square rings stacked upward from the entity's feet, each wider than the one
 * below (3 blocks tall, from half a block wide at the base to 2.5 blocks at the top). The rings spin about the axis,
 * the upper ones faster. Built upright (y up), for an {@code EntityRenderer} that draws it at the entity's feet.
 */
public class TornadoModel<T extends Entity> extends EntityModel<T> {

  public static final ModelLayerLocation LAYER_LOCATION =
      new ModelLayerLocation(new ResourceLocation("awakenawakennomi", "tornado"), "main");

  public static final int RINGS = 6;
  private static final float RING_HEIGHT = 8.0F;
  private static final float WALL = 2.0F;

  private final ModelPart[] rings = new ModelPart[RINGS];

  public TornadoModel(ModelPart root) {
    for (int i = 0; i < RINGS; i++) {
      this.rings[i] = root.m_171324_("ring" + i);
    }
  }

  public static LayerDefinition createBodyLayer() {
    MeshDefinition mesh = new MeshDefinition();
    PartDefinition root = mesh.m_171576_();
    for (int i = 0; i < RINGS; i++) {
      float half = 4.0F + i * 3.2F;           // 8 px wide at the base, 40 px at the top
      float side = half * 2.0F;
      root.m_171599_("ring" + i, CubeListBuilder.m_171558_()
              .m_171514_(0, i * 10).m_171481_(-half, 0.0F, -half, side, RING_HEIGHT, WALL)
              .m_171514_(0, i * 10).m_171481_(-half, 0.0F, half - WALL, side, RING_HEIGHT, WALL)
              .m_171514_(0, i * 10).m_171481_(-half, 0.0F, -half + WALL, WALL, RING_HEIGHT, side - 2 * WALL)
              .m_171514_(0, i * 10).m_171481_(half - WALL, 0.0F, -half + WALL, WALL, RING_HEIGHT, side - 2 * WALL),
          PartPose.m_171419_(0.0F, i * RING_HEIGHT, 0.0F));
    }
    return LayerDefinition.m_171565_(mesh, 128, 64);
  }

  /** Spins each ring about the axis; the higher the ring, the faster (and the odd ones lean the other way). */
  @Override
  public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    for (int i = 0; i < RINGS; i++) {
      ModelPart ring = this.rings[i];
      ring.f_104204_ = ageInTicks * (0.3F + 0.08F * i);
      ring.f_104203_ = (i % 2 == 0 ? 1 : -1) * 0.04F;
    }
  }

  @Override
  public void m_7695_(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
      float red, float green, float blue, float alpha) {
    for (ModelPart ring : this.rings) {
      ring.m_104306_(poseStack, buffer, packedLight, packedOverlay, red, green, blue, alpha);
    }
  }
}
