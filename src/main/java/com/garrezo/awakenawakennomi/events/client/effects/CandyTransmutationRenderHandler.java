/*
 * Swaps the render of any living entity under the candy transmutation effect for a textured candy
 * model, and hides the local player's first-person hand while that player has the effect. As in
 * the cake handler, the highest-priority Pre listener cancels the vanilla render and draws nothing
 * for entities passing m_21224_. Otherwise renderCandyModel scales the shared CANDY_MODEL to the
 * entity's size and draws it at the entity's own origin, with no lift or flip.
 */
package com.garrezo.awakenawakennomi.events.client.effects;

import com.garrezo.awakenawakennomi.init.AwakenEffects;
import com.garrezo.awakenawakennomi.models.effects.CandyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@OnlyIn(Dist.CLIENT)
@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class CandyTransmutationRenderHandler {
    private static final ResourceLocation CANDY_TEXTURE = new ResourceLocation("awakenawakennomi", "textures/models/effect/candy.png");
    private static final CandyModel CANDY_MODEL = new CandyModel();

    @SubscribeEvent
    public static void onRenderHand(RenderHandEvent event) {
        // The client's own player field can be null, so the effect check below only runs once it
        // is set.
        Player player = Minecraft.m_91087_().f_91074_;
        
        if (player != null && player.m_21023_(AwakenEffects.CANDY_TRANSMUTATION.get())) {
            // Cancelling here hides the first-person hand and held item for as long as the effect
            // lasts.
            event.setCanceled(true);
        }
    }

    /**
     * Running first means the cancel stops the LOWEST-priority Pre listeners in this package from
     * hiding limbs or squashing a candied entity.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderLivingPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();

        if (entity == null) return;
        
        if (!entity.m_21023_(AwakenEffects.CANDY_TRANSMUTATION.get())) return;

        if (entity.m_21224_()) {
            // Canceled without drawing, so an affected entity that passes m_21224_ disappears
            // instead of showing candy.
            event.setCanceled(true);
            return;
        }
        
        event.setCanceled(true);
        renderCandyModel(entity, event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), event.getPartialTick());
    }

    private static void renderCandyModel(LivingEntity entity, PoseStack poseStack, MultiBufferSource buffer, int light, float partialTicks) {
        poseStack.m_85836_();
        // Zero translation keeps the candy at the entity's render origin, unlike the lifted cake.
        poseStack.m_85837_(0.0, 0.0, 0.0);
        
        // Calculate size based on entity height and width
        float entityHeight = entity.m_20206_();
        float entityWidth = entity.m_20205_();
        float averageSize = (entityHeight + entityWidth) / 2.0f;
        // Same sizing as the cake: an entity 1.8 tall and 0.6 wide gives (1.8 + 0.6) / 2 / 2 * 1.5
        // = 0.9.
        float scale = averageSize / 2.0f * 1.5f;
        
        // Scale the model
        poseStack.m_85841_(scale, scale, scale);

        // Passed unnegated, since no flip is applied here.
        float netHeadYaw = entity.f_20885_;
        
        CANDY_MODEL.m_6973_(entity, 0, 0.0f, entity.f_19797_ + partialTicks, netHeadYaw, 0.0F);

        VertexConsumer vertexBuilder = buffer.m_6299_(RenderType.m_110458_(CANDY_TEXTURE));
        CANDY_MODEL.m_7695_(poseStack, vertexBuilder, light, OverlayTexture.f_118083_, 1.0f, 1.0f, 1.0f, 1.0f);

        // Pairs with the m_85836_ call at the top so the scale does not stay on the shared
        // PoseStack.
        poseStack.m_85849_();
    }
}
