/*
 * Replaces the normal render of any living entity under the cake transmutation effect with a
 * textured cake model. The highest-priority Pre listener cancels the vanilla render. If the entity
 * passes the m_21224_ check, the listener draws nothing at all. Otherwise renderCakeModel sizes
 * the shared CAKE_MODEL from the entity's height and width, lifts it, flips it, sets it up with
 * the entity's timing and head yaw, and draws it.
 */
package com.garrezo.awakenawakennomi.events.client.effects;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.models.effects.CakeModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Quaternionf;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class CakeTransmutationRenderHandler {
    private static final ResourceLocation CAKE_TEXTURE = new ResourceLocation("awakenawakennomi", "textures/models/effect/cake.png");
    /**
     * One model instance serves every cake render, so it is set up again for each entity right
     * before it is drawn.
     */
    private static final CakeModel CAKE_MODEL = new CakeModel();

    /**
     * HIGHEST priority lands the cancel before the LOWEST-priority Pre listeners in this package,
     * and Forge by default skips canceled events for later listeners, so those listeners never act
     * on a caked entity.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();

        if (entity == null) return;
        
        if (!entity.m_21023_(AwakenEffects.CAKE_TRANSMUTATION.get())) return;

        if (entity.m_21224_()) {
            // The render is still canceled here, so an entity with the effect that passes m_21224_
            // shows neither its own model nor the cake.
            event.setCanceled(true);
            return;
        }
        
        event.setCanceled(true);
        renderCakeModel(entity, event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), event.getPartialTick());
    }

    private static void renderCakeModel(LivingEntity entity, PoseStack poseStack, MultiBufferSource buffer, int light, float partialTicks) {
        poseStack.m_85836_();
        
        // Calculate size based on entity height and width
        float entityHeight = entity.m_20206_();
        float entityWidth = entity.m_20205_();
        float averageSize = (entityHeight + entityWidth) / 2.0f;
        // Example: an entity 1.8 tall and 0.6 wide gives an average of 1.2 and a scale of 1.2 / 2
        // * 1.5 = 0.9, while a 2 by 2 entity gives 1.5.
        float scale = averageSize / 2.0f * 1.5f;
        
        // With scale 0.9 this is 0.61875, and proportionalOffset adds 0.72, so the origin rises
        // about 1.34 blocks before the flip.
        float cakeModelHeightInBlocks = 0.6875f * scale;
        
        float proportionalOffset = scale * 0.8f;
        
        // Translate to account for scale: position up by the proportional offset
        poseStack.m_85837_(0.0, cakeModelHeightInBlocks + proportionalOffset, 0.0);

        // Rotate 180 degrees to flip it upright (on Z axis)
        poseStack.m_252781_(new Quaternionf().rotationZ((float) Math.PI));
        
        // Scale the model
        poseStack.m_85841_(scale, scale, scale);

        // Negated, unlike in the candy handler, to go with the 180-degree Z flip applied above.
        float netHeadYaw = -entity.f_20885_;
        
        // The model receives f_19797_ plus partialTicks so time-driven motion advances smoothly
        // between ticks, along with netHeadYaw; the remaining motion arguments stay at zero.
        CAKE_MODEL.m_6973_(entity, 0, 0.0f, entity.f_19797_ + partialTicks, netHeadYaw, 0.0F);

        VertexConsumer vertexBuilder = buffer.m_6299_(RenderType.m_110458_(CAKE_TEXTURE));
        CAKE_MODEL.m_7695_(poseStack, vertexBuilder, light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        // Pairs with the m_85836_ call at the top; without it the lift, flip and scale would stay
        // on the shared PoseStack for whatever renders next.
        poseStack.m_85849_();
    }
}
