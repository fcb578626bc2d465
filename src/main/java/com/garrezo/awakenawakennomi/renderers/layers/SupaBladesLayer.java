/*
 * Draws two blade parts on a living entity's arms while its equipped Razor Cyclone ability is
 * continuous. The addToSkins method builds one blade model per player skin type, choosing the slim
 * layer for the slim key, and appends a layer to each player renderer. At render time the layer
 * needs a humanoid parent model. It then draws each blade set under that arm's transform,
 * restoring the pose between sides.
 */
package com.garrezo.awakenawakennomi.renderers.layers;

import com.garrezo.awakenawakennomi.abilities.supasupanomi.RazorCycloneAbility;
import com.garrezo.awakenawakennomi.models.abilities.SupaArmBladesModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModRenderTypes;

/**
 * Renders Razor Cyclone's blades on a living entity's arms while the ability is continuous.
 */
@OnlyIn(Dist.CLIENT)
public class SupaBladesLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    /**
     * A uniform tint of 0.8 on red, green and blue with full alpha.
     */
    private static final float GREY = 0.8F;

    /**
     * Only its rightBlades and leftBlades parts are drawn; the model itself is never posed.
     */
    private final SupaArmBladesModel<T> model;

    public SupaBladesLayer(RenderLayerParent<T, M> parent, SupaArmBladesModel<T> model) {
        super(parent);
        this.model = model;
    }

    /** Registers this layer on all player renderers; call from {@code EntityRenderersEvent.AddLayers}. */
    public static void addToSkins(EntityRenderersEvent.AddLayers event) {
        EntityRendererProvider.Context ctx = event.getContext();
        for (String skin : event.getSkins()) {
            LivingEntityRenderer<Player, PlayerModel<Player>> renderer = event.getSkin(skin);
            if (renderer == null) continue;
            // The "slim" skin key selects SLIM_LAYER_LOCATION, and every other key uses
            // LAYER_LOCATION.
            boolean slim = skin.equals("slim");
            SupaArmBladesModel<Player> model = new SupaArmBladesModel<>(
                    ctx.m_174023_(slim ? SupaArmBladesModel.SLIM_LAYER_LOCATION : SupaArmBladesModel.LAYER_LOCATION));
            // The layer is appended after the renderer's existing layers, so it draws after them.
            renderer.m_115326_(new SupaBladesLayer<>(renderer, model));
        }
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Arm parts exist only on a HumanoidModel, so other parent models are skipped, as is an
        // entity whose ability is not continuous.
        if (!(this.m_117386_() instanceof HumanoidModel<?> parent) || !isSpinning(entity)) return;

        // Both blade sets write into this one buffer.
        VertexConsumer vertex = buffer.m_6299_(ModRenderTypes.TRANSPARENT_COLOR);

        // Right arm blades follow the right arm's transform so they swing/animate with it.
        poseStack.m_85836_();
        parent.f_102811_.m_104299_(poseStack);
        // The blades are drawn with the GREY tint.
        model.rightBlades.m_104306_(poseStack, vertex, packedLight, OverlayTexture.f_118083_,
                GREY, GREY, GREY, 1.0F);
        // The pose is restored before the left side, so the left blades are not placed relative to
        // the right arm.
        poseStack.m_85849_();

        // Left arm blades, same for the left arm.
        poseStack.m_85836_();
        parent.f_102812_.m_104299_(poseStack);
        model.leftBlades.m_104306_(poseStack, vertex, packedLight, OverlayTexture.f_118083_,
                GREY, GREY, GREY, 1.0F);
        // Restoring here leaves the stack as the caller passed it.
        poseStack.m_85849_();
    }

    /** True while the entity has Razor Cyclone equipped and it is continuous. */
    private static boolean isSpinning(LivingEntity entity) {
        // A missing capability yields false, and so does an unequipped ability, since the map
        // returns null and leaves the Optional empty.
        return AbilityCapability.get(entity)
                .map(d -> (RazorCycloneAbility) d.getEquippedAbility(RazorCycloneAbility.INSTANCE.get()))
                .map(Ability::isContinuous)
                .orElse(false);
    }
}
