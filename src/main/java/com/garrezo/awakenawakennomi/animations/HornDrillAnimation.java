/*
 * Drives a spinning-drill pose for a biped living entity. The constructor hooks two callbacks into
 * the base Animation. setup transforms the matrix stack, tilting the whole body by the vertical
 * part of the entity's look vector and spinning it by an angle that grows with getTime(). angles
 * rolls the head and moves it to a fixed spot. The spin rate lives in the protected speed field,
 * which subclasses can change.
 */
package com.garrezo.awakenawakennomi.animations;

import com.garrezo.awakenawakennomi.api.animations.Animation;
import com.mojang.blaze3d.matrix.MatrixStack;

import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.entity.model.BipedModel;
import net.minecraft.entity.LivingEntity;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.math.vector.Vector3f;

import xyz.pixelatedw.mineminenomi.api.animations.AnimationId;

public class HornDrillAnimation extends Animation<LivingEntity, BipedModel>
{
    /**
     * Multiplier on getTime() in setup: each unit of animation time adds 40 to the spin angle.
     */
    protected float speed = 40F;

    public HornDrillAnimation(AnimationId<HornDrillAnimation> animId)
    {
        super(animId);
        // Both lambdas only forward to setup and angles, so overriding either method in a subclass
        // changes what runs each frame.
        this.setAnimationSetup((player, matrixStack, buffer, packedLight, rotationYaw, partialTicks) ->
                this.setup(player, matrixStack, buffer, packedLight, rotationYaw, partialTicks));
        // The cast is needed because the callback hands over the model without its BipedModel
        // type.
        this.setAnimationAngles((player, model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch) -> this.angles(player, (BipedModel) model, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch));
    }

    public void setup(LivingEntity player, MatrixStack matrixStack, IRenderTypeBuffer buffer, int packedLight, float rotationYaw, float partialTicks)
    {
        Vector3d angle = player.func_70040_Z();
        // partialTicks is added without being scaled by speed. Example: time 3 and partialTicks
        // 0.5 give 3 * 40 + 0.5 = 120.5.
        float rot = (this.getTime() * this.speed) + partialTicks;

        // This offset and the opposite one after the rotations make both rotations pivot about a
        // point half a unit from the origin, not about the origin itself.
        matrixStack.func_227861_a_(0, -0.5, 0);
        // The tilt depends on the look vector's vertical part y: y = 0 gives 90, y = 1 gives 0,
        // and y = -1 gives 180.
        matrixStack.func_227863_a_(Vector3f.field_229183_f_.func_229187_a_((float) (angle.field_72448_b * -90) + 90));
        // The spin comes after the tilt on the stack, so it turns about the axis of the already
        // tilted frame.
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(rot));
        matrixStack.func_227861_a_(0, 0.5, 0);
    }

    public void angles(LivingEntity player, BipedModel<?> model, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch)
    {
        model.field_78116_c.field_78808_h = GetRotValue(90F);

        // The head offset of -32, 30, 0 is fixed and ignores limb swing, head yaw and pitch.
        this.setPosition(model.field_78116_c, -32F, 30F, 0);
    }
}
