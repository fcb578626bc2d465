/*
 * Spins a MoguHeavyModel by transforming the whole pose stack rather than single parts. The
 * constructor registers setup as the post-angles callback, casting the model. setup tilts the
 * model by 90 plus headPitch degrees and spins it about Axis.f_252436_ by an angle that grows with
 * getTime().
 */
package com.garrezo.awakenawakennomi.animations.mogu;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;

import xyz.pixelatedw.mineminenomi.api.animations.Animation;
import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;
import xyz.pixelatedw.mineminenomi.models.morphs.MoguHeavyModel;

public class SubterraneanDashAnimation extends Animation<LivingEntity, MoguHeavyModel<LivingEntity>> {

    /**
     * Degrees added per unit of getTime(). At 40, a getTime() of 9 gives 360, one full turn.
     */
    protected float rotationSpeed = 40.0F;

    public SubterraneanDashAnimation(AnimationId<SubterraneanDashAnimation> animId) {
        super(animId);
        this.setAnimationPostAngles(
            (entity, model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) ->
                this.setup(entity, (MoguHeavyModel) model, poseStack, buffer, packedLight, partialTicks, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch)
        );
    }

    public void setup(LivingEntity player, MoguHeavyModel<LivingEntity> model, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float rot = this.getTime() * rotationSpeed + partialTicks;

        // Vertices get these steps in reverse order: shifted by 0.5, spun by rot, tilted, then
        // shifted back. So the spin happens about the model's own axis before the tilt, and with
        // headPitch 0 the tilt is 90 degrees.
        poseStack.m_85837_(0.0, -0.5, 0.0);
        poseStack.m_252781_(Axis.f_252529_.m_252977_(90.0F + headPitch));
        poseStack.m_252781_(Axis.f_252436_.m_252977_(rot));
        poseStack.m_85837_(0.0, 0.5, 0.0);
    }
}
