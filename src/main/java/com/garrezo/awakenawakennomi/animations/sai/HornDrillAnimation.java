/*
 * Registers setup as the post-angles step, which acts on SaiHeavyModel alone and leaves other
 * models untouched: it applies a 90° plus headPitch tilt and then a spin that grows with the
 * animation time, both about a pivot half a unit from the pose origin.
 */
package com.garrezo.awakenawakennomi.animations.sai;

import com.garrezo.akumalib.api.animations.Animation;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.SaiHeavyModel;

/**
 * Horn drill: tips the heavy model forward by 90° plus the head pitch and
 * spins it around its vertical axis.
 */
public class HornDrillAnimation extends Animation<LivingEntity, EntityModel<LivingEntity>> {

    /**
     * Degrees of spin added per unit of getTime.
     */
    protected float speed = 40.0F;

    public HornDrillAnimation(AnimationId<HornDrillAnimation> animId) {
        super(animId);
        this.setAnimationPostAngles(this::setup);
    }

    public void setup(LivingEntity player, EntityModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks,
            float netHeadYaw, float headPitch) {
        if (!(model instanceof SaiHeavyModel)) {
            return;
        }

        // getTime scaled by speed plus partialTicks: time 3 with partialTicks 0.5 gives 120.5.
        float rot = this.getTime() * this.speed + partialTicks;

        // Offsetting by -0.5 before the rotations and by +0.5 after makes both turn about that
        // point; the tilt is applied before the spin.
        poseStack.m_85837_(0, -0.5, 0);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90F + headPitch));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
        poseStack.m_85837_(0, 0.5, 0);
    }

}
