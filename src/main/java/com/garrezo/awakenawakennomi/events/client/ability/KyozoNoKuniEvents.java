/*
 * On the client, replaces the rendering of a disguised non-player mob with the player model and
 * skin of the player it maps to, then draws that player's name above it. onRenderEntityPre asks
 * DisguiseManager whether the entity's id is disguised and which UUID it maps to, then looks that
 * player up in the entity's level. Only when a client player is found does it cancel the normal
 * render and call renderDisguise. renderDisguise poses the owner's model from the mob's animation
 * state, draws it and restores the pose stack before calling renderPlayerName.
 */
package com.garrezo.awakenawakennomi.events.client.ability;

import com.garrezo.awakenawakennomi.client.DisguiseManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class KyozoNoKuniEvents {
    @SubscribeEvent
    public static void onRenderEntityPre(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!DisguiseManager.isDisguised(entity.m_19879_())) return;
        // Players are skipped even when they are flagged, so only mobs get the substitute model.
        if (entity instanceof Player) return;
        UUID ownerUUID = DisguiseManager.getDisguiseTarget(entity.m_19879_());
        Player ownerPlayer = entity.m_9236_().m_46003_(ownerUUID);
        // If the owner is not loaded on this client, the lookup gives no client player (a null
        // fails instanceof), and the mob renders normally.
        if (ownerPlayer instanceof AbstractClientPlayer) {
            // Cancelling the event stops the mob's own renderer, so the two models are not drawn
            // over each other.
            event.setCanceled(true);
            renderDisguise(entity, (AbstractClientPlayer) ownerPlayer, event.getPoseStack(), event.getMultiBufferSource(), event.getPackedLight(), event.getPartialTick());
        }
    }

    private static void renderDisguise(LivingEntity targetMob, AbstractClientPlayer ownerSkinSource, PoseStack matrixStack, MultiBufferSource buffers, int light, float partialTicks) {
        Minecraft mc = Minecraft.m_91087_();
        // The player renderer of the owner's skin model (default or slim)
        EntityRenderer<?> found = mc.m_91290_().m_114382_(ownerSkinSource);
        // Returns early when the owner's renderer is not a PlayerRenderer, because the model cast
        // below needs one.
        if (!(found instanceof PlayerRenderer renderer)) return;
        @SuppressWarnings("unchecked")
        PlayerModel<AbstractClientPlayer> model = (PlayerModel<AbstractClientPlayer>) renderer.m_7200_();
        // The model belongs to the owner's renderer and is shared, so its state is overwritten
        // from the mob before it is posed and drawn.
        model.f_102608_ = targetMob.m_21324_(partialTicks);
        model.f_102609_ = targetMob.m_20159_();
        model.f_102610_ = false;
        model.f_102817_ = targetMob.m_6144_();
        float bodyYaw = Mth.m_14179_(partialTicks, targetMob.f_20884_, targetMob.f_20883_);
        float headYaw = Mth.m_14179_(partialTicks, targetMob.f_20886_, targetMob.f_20885_);
        // The head yaw is made relative to the body; for example, a head yaw of 30 and a body yaw
        // of 10 give a head turn of 20.
        float netHeadYaw = headYaw - bodyYaw;
        float headPitch = Mth.m_14179_(partialTicks, targetMob.f_19860_, targetMob.m_146909_());
        float limbSwingAmount = targetMob.f_267362_.m_267711_(partialTicks);
        float limbSwing = targetMob.f_267362_.m_267590_(partialTicks);
        // Clamping keeps fast mobs from swinging the player limbs past full amplitude.
        if (limbSwingAmount > 1.0F) {
            limbSwingAmount = 1.0F;
        }

        // The model is rotated by 180 minus the body yaw, flipped on Y and shifted down 1.5, which
        // sets its coordinate space upright at the mob's position.
        matrixStack.m_85836_();
        matrixStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        matrixStack.m_85841_(1.0F, -1.0F, 1.0F);
        matrixStack.m_85837_(0.0D, -1.5D, 0.0D);

        // The limbs are posed with the owner as the entity, but with the mob's swing values, tick
        // counter plus partialTicks, and head angles.
        model.m_6973_(ownerSkinSource, limbSwing, limbSwingAmount, targetMob.f_19797_ + partialTicks, netHeadYaw, headPitch);

        RenderSystem.disableCull();

        // The buffer uses the owner's skin texture, so the mob shows the owner's look.
        VertexConsumer vertexBuilder = buffers.m_6299_(RenderType.m_110473_(ownerSkinSource.m_108560_()));
        // White tint, full opacity and no overlay draw the skin in its own colors.
        model.m_7695_(matrixStack, vertexBuilder, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);

        // Culling is turned back on and the pose is popped before the nameplate, so later
        // rendering starts from the caller's transform.
        RenderSystem.enableCull();
        matrixStack.m_85849_();

        // This runs after the pop, so the name is placed relative to the mob and not the rotated
        // model.
        renderPlayerName(ownerSkinSource, matrixStack, buffers, light, targetMob);
    }

    /**
     * Draws the owner's display name above the mob when the local player is within range.
     */
    private static void renderPlayerName(AbstractClientPlayer ownerPlayer, PoseStack matrixStack, MultiBufferSource buffers, int light, LivingEntity targetMob) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null) return;
        double distance = mc.f_91074_.m_20280_(targetMob);
        // The value is compared with 64*64 = 4096, so it is used as a squared distance and names
        // show only within 64 blocks.
        if (distance > 64 * 64) return;

        matrixStack.m_85836_();
        float playerModelHeight = 1.8F;
        // A fixed 1.8 plus 0.5 puts the name 2.3 above the origin, whatever the mob's size.
        matrixStack.m_85837_(0.0D, playerModelHeight + 0.5, 0.0D);
        matrixStack.m_252781_(mc.m_91290_().m_253208_());
        float scale = 0.025F;
        // Each text pixel becomes 0.025 units, and X and Y are negated to flip the text into
        // place.
        matrixStack.m_85841_(-scale, -scale, scale);

        Component playerName = ownerPlayer.m_5446_();
        Font fontRenderer = mc.f_91062_;
        // Shifting left by half the text width centers it; for example, a width of 40 gives x =
        // -20.
        float textWidth = (float)(-fontRenderer.m_92852_(playerName) / 2);

        Matrix4f matrix = matrixStack.m_85850_().m_252922_();
        // 0.25 * 255 = 63.75, which is truncated to 63 and shifted into the alpha byte, giving
        // 0x3F000000.
        int backgroundOpacity = (int)(0.25F * 255.0F) << 24;

        // The first pass draws see-through text with the translucent background, so it shows
        // through blocks. The second pass draws opaque white (-1) text over it with normal depth.
        fontRenderer.m_272077_(playerName, textWidth, 0.0F, 553648127, false, matrix, buffers, Font.DisplayMode.SEE_THROUGH, backgroundOpacity, light);
        fontRenderer.m_272077_(playerName, textWidth, 0.0F, -1, false, matrix, buffers, Font.DisplayMode.NORMAL, 0, light);

        matrixStack.m_85849_();
    }
}
