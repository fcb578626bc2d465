// Stand-in for Minecraft 1.20.1's PlayerRenderer: the player model (wide or slim) textured with the player's skin.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraftforge.client.event.RenderArmEvent;
import net.minecraftforge.common.MinecraftForge;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.m_174023_(slim ? ModelLayers.f_171166_ : ModelLayers.f_171162_), slim), 0.5F);
    }

    @Override
    public ResourceLocation m_5478_(AbstractClientPlayer player) {
        return player.m_108560_();
    }

    /** renderRightHand(poseStack, buffer, light, player): first-person arm, after Forge's RenderArmEvent */
    public void m_117770_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player) {
        renderHand(poseStack, buffer, packedLight, player, HumanoidArm.RIGHT);
    }

    /** renderLeftHand(poseStack, buffer, light, player) */
    public void m_117813_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player) {
        renderHand(poseStack, buffer, packedLight, player, HumanoidArm.LEFT);
    }

    private void renderHand(PoseStack poseStack, MultiBufferSource buffer, int packedLight, AbstractClientPlayer player, HumanoidArm side) {
        if (MinecraftForge.EVENT_BUS.post(new RenderArmEvent(poseStack, buffer, packedLight, player, side))) return;
        PlayerModel<AbstractClientPlayer> model = m_7200_();
        model.f_102608_ = 0.0F;
        model.f_102817_ = false;
        model.f_102818_ = 0.0F;
        model.m_6973_(player, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
        ModelPart arm = side == HumanoidArm.RIGHT ? model.f_102811_ : model.f_102812_;
        ModelPart sleeve = side == HumanoidArm.RIGHT ? model.f_103375_ : model.f_103374_;
        arm.f_104203_ = 0.0F;
        arm.m_104301_(poseStack, buffer.m_6299_(RenderType.m_110446_(player.m_108560_())), packedLight, OverlayTexture.f_118083_);
        sleeve.f_104203_ = 0.0F;
        sleeve.m_104301_(poseStack, buffer.m_6299_(RenderType.m_110473_(player.m_108560_())), packedLight, OverlayTexture.f_118083_);
    }
}
