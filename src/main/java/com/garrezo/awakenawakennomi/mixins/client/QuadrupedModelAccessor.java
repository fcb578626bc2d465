/*
 * Mixin accessor that exposes the four leg parts and the body of QuadrupedModel as getters, so
 * other code can read those parts directly. Each getter maps to the field named in its Accessor
 * annotation.
 */
package com.garrezo.awakenawakennomi.mixins.client;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(QuadrupedModel.class)
public interface QuadrupedModelAccessor
{
    @Accessor("rightFrontLeg") ModelPart awaken$getRightFrontLeg();
    @Accessor("leftFrontLeg") ModelPart awaken$getLeftFrontLeg();
    @Accessor("rightHindLeg") ModelPart awaken$getRightHindLeg();
    @Accessor("leftHindLeg") ModelPart awaken$getLeftHindLeg();
    @Accessor("body") ModelPart awaken$getBody();
}
