package com.garrezo.awakenawakennomi.events.client.ability;

import com.garrezo.awakenawakennomi.client.DisguiseManager;
import com.mojang.blaze3d.matrix.MatrixStack;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.IVertexBuilder;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.player.AbstractClientPlayerEntity;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.renderer.IRenderTypeBuffer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.PlayerRenderer;
import net.minecraft.client.renderer.entity.model.PlayerModel;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Matrix4f;
import net.minecraft.util.math.vector.Vector3f;
import net.minecraft.util.text.ITextComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "awakenawakennomi", value = Dist.CLIENT)
public class KyozoNoKuniEvents {
    @SubscribeEvent
    public static void onRenderEntityPre(RenderLivingEvent.Pre<LivingEntity, ?> event) {
        LivingEntity entity = event.getEntity();
        if (!DisguiseManager.isDisguised(entity.func_145782_y())) return;
        if (entity instanceof PlayerEntity) return;
        UUID ownerUUID = DisguiseManager.getDisguiseTarget(entity.func_145782_y());
        PlayerEntity ownerPlayer = entity.field_70170_p.func_217371_b(ownerUUID);
        if (ownerPlayer instanceof AbstractClientPlayerEntity) {
            event.setCanceled(true);
            renderDisguise(entity, (AbstractClientPlayerEntity) ownerPlayer, event.getMatrixStack(), event.getBuffers(), event.getLight(), event.getPartialRenderTick());
        }
    }

    private static void renderDisguise(LivingEntity targetMob, AbstractClientPlayerEntity ownerSkinSource, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light, float partialTicks) {
        Minecraft mc = Minecraft.func_71410_x();
        String modelType = ownerSkinSource.func_175154_l();
        @SuppressWarnings("unchecked")
        PlayerRenderer renderer = (PlayerRenderer) mc.func_175598_ae().getSkinMap().get(modelType);
        if (renderer == null) return;
        @SuppressWarnings("unchecked")
        PlayerModel<AbstractClientPlayerEntity> model = (PlayerModel<AbstractClientPlayerEntity>) renderer.func_217764_d();
        model.field_217112_c = targetMob.func_70678_g(partialTicks);
        model.field_217113_d = targetMob.func_184218_aH();
        model.field_217114_e = false;
        model.field_228270_o_ = targetMob.func_225608_bj_();
        float bodyYaw = MathHelper.func_219799_g(partialTicks, targetMob.field_70760_ar, targetMob.field_70761_aq);
        float headYaw = MathHelper.func_219799_g(partialTicks, targetMob.field_70758_at, targetMob.field_70759_as);
        float netHeadYaw = headYaw - bodyYaw;
        float headPitch = MathHelper.func_219799_g(partialTicks, targetMob.field_70127_C, targetMob.field_70125_A);
        float limbSwingAmount = MathHelper.func_219799_g(partialTicks, targetMob.field_184618_aE, targetMob.field_70721_aZ);
        float limbSwing = targetMob.field_184619_aG - targetMob.field_70721_aZ * (1.0F - partialTicks);
        if (limbSwingAmount > 1.0F) {
            limbSwingAmount = 1.0F;
        }

        matrixStack.func_227860_a_();
        matrixStack.func_227863_a_(Vector3f.field_229181_d_.func_229187_a_(180.0F - bodyYaw));
        matrixStack.func_227862_a_(1.0F, -1.0F, 1.0F);
        matrixStack.func_227861_a_(0.0D, -1.5D, 0.0D);

        model.func_225597_a_(ownerSkinSource, limbSwing, limbSwingAmount, targetMob.field_70173_aa + partialTicks, netHeadYaw, headPitch);

        RenderSystem.disableCull();

        IVertexBuilder vertexBuilder = buffers.getBuffer(RenderType.func_228644_e_(ownerSkinSource.func_110306_p()));
        model.func_225598_a_(matrixStack, vertexBuilder, light, OverlayTexture.field_229196_a_, 1.0F, 1.0F, 1.0F, 1.0F);

        RenderSystem.enableCull();
        matrixStack.func_227865_b_();

        renderPlayerName(ownerSkinSource, matrixStack, buffers, light, targetMob);
    }

    private static void renderPlayerName(AbstractClientPlayerEntity ownerPlayer, MatrixStack matrixStack, IRenderTypeBuffer buffers, int light, LivingEntity targetMob) {
        Minecraft mc = Minecraft.func_71410_x();
        if (mc.field_71439_g == null) return;
        double distance = mc.field_71439_g.func_70068_e(targetMob);
        if (distance > 64 * 64) return;

        matrixStack.func_227860_a_();
        float playerModelHeight = 1.8F;
        matrixStack.func_227861_a_(0.0D, playerModelHeight + 0.5, 0.0D);
        matrixStack.func_227863_a_(mc.func_175598_ae().func_229098_b_());
        float scale = 0.025F;
        matrixStack.func_227862_a_(-scale, -scale, scale);

        net.minecraft.util.text.ITextComponent playerName = ownerPlayer.func_200200_C_();
        net.minecraft.client.gui.FontRenderer fontRenderer = mc.field_71466_p;
        float textWidth = (float)(-fontRenderer.func_238414_a_(playerName) / 2);

        Matrix4f matrix = matrixStack.func_227866_c_().func_227870_a_();
        int backgroundOpacity = (int)(0.25F * 255.0F) << 24;

        fontRenderer.func_243247_a(playerName, textWidth, 0.0F, 553648127, false, matrix, buffers, true, backgroundOpacity, light);
        fontRenderer.func_243247_a(playerName, textWidth, 0.0F, -1, false, matrix, buffers, false, 0, light);

        matrixStack.func_227865_b_();
    }
}
