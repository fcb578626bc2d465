/*
 * Hooks the living-entity renderer so that CrownFlightAnimation is applied to an entity whose
 * equipped Crown of Flames ability is in continuous mode. The hook reads the renderer's model
 * field and pulls the ability-data capability from the entity. It then passes the entity, humanoid
 * model, pose stack and partial tick to CrownFlightAnimation.applyTo. A missing piece at any step
 * ends the hook without changing the pose.
 */
package com.garrezo.awakenawakennomi.mixins.client;

import com.garrezo.awakenawakennomi.abilities.merameranomi.CrownOfFlamesAbility;
import com.garrezo.awakenawakennomi.animations.mera.CrownFlightAnimation;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 *  Applique CrownFlightAnimation <b>après</b> que le modèle a calculé ses propres
 *  angles de base (marche, rotation tête…), juste avant le rendu.<br>
 *  Seulement si le modèle est un {@link HumanoidModel}.
 */
@OnlyIn(Dist.CLIENT)
@Mixin(LivingEntityRenderer.class)
public abstract class CrownFlightRendererMixin
{
    @Shadow protected EntityModel<?> f_115290_;   // {@code model} en SRG

    /**
     * Shift.AFTER on the setupAnim call lays the crown pose on top of the angles setupAnim has
     * just written. Applying it earlier would let setupAnim overwrite it for this frame.
     */
    @Inject(
            method = "render",
            at = @At(
                    value  = "INVOKE",
                    target = "Lnet/minecraft/client/model/EntityModel;setupAnim"
                            + "(Lnet/minecraft/world/entity/Entity;FFFFF)V",
                    shift  = At.Shift.AFTER
            )
    )
    private void awakenawakennomi$applyCrownFlightPose(LivingEntity entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, CallbackInfo ci)
    {
        if (!(f_115290_ instanceof HumanoidModel<?> humanoidModel))
            return;

        // orElse(null) turns an absent capability into null, so entities without ability data are
        // skipped.
        IAbilityData props = AbilityCapability.get(entity).orElse(null);
        if (props == null) return;

        // The cast expects the equipped entry for this ability to be a CrownOfFlamesAbility. A
        // null result or a non-continuous ability ends the hook, so the flight pose only shows
        // while the ability is continuous.
        CrownOfFlamesAbility crown_of_flames = (CrownOfFlamesAbility) props.getEquippedAbility(CrownOfFlamesAbility.INSTANCE.get());
        if (crown_of_flames == null || !crown_of_flames.isContinuous()) return;

        CrownFlightAnimation.applyTo(entity, humanoidModel, poseStack, partialTick);
    }
}
