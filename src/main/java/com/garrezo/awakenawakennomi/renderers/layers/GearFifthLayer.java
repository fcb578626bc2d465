package com.garrezo.awakenawakennomi.renderers.layers;

import com.garrezo.awakenawakennomi.abilities.gomugomunomi.GomuAwakenHelper;
import com.garrezo.awakenawakennomi.client.gomu.GearFifthSkins;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * While the awaken (Gear Fifth) transformation is active, re-paints the entire player model's skin
 * in the "whitened" variant supplied by {@link GearFifthSkins}.
 */
@OnlyIn(Dist.CLIENT)
public class GearFifthLayer<T extends LivingEntity, M extends EntityModel<T>> extends RenderLayer<T, M> {

    public GearFifthLayer(RenderLayerParent<T, M> renderer) {
        super(renderer);
    }

    /** Registers this layer on all player renderers; call from {@code EntityRenderersEvent.AddLayers}. */
    public static void addToSkins(EntityRenderersEvent.AddLayers event) {
        // This runs once per skin type, so each player renderer gets its own layer instance.
        for (String skin : event.getSkins()) {
            LivingEntityRenderer<Player, PlayerModel<Player>> renderer = event.getSkin(skin);
            // Skin types without a player renderer are skipped.
            if (renderer == null) continue;

            // Insert at the front of the renderer's private layer list.
            @SuppressWarnings({"rawtypes", "unchecked"})
            List<RenderLayer<Player, PlayerModel<Player>>> layers = (List) ObfuscationReflectionHelper
                    .getPrivateValue(LivingEntityRenderer.class, renderer, "f_115291_");
            // Index 0 places this layer ahead of every layer already on the renderer, so it draws
            // before them.
            layers.add(0, new GearFifthLayer<>(renderer));
        }
    }

    /**
     * Draws a second full-model pass with the whitened texture over the normal skin, but only
     * while the player is in Gear Fifth.
     */
    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks,
            float netHeadYaw, float headPitch) {
        // Only client players have a skin to compare against. The layer also returns whenever
        // m_20145_ is true.
        if (!(entity instanceof AbstractClientPlayer player) || entity.m_20145_()) return;
        if (!GomuAwakenHelper.isInGearFifth(entity)) return;

        // The result is compared against the player's own skin below, so it must not be null.
        ResourceLocation whitened = GearFifthSkins.textureFor(player);
        // No whitened variant available for this player -> keep their normal skin.
        if (whitened.equals(player.m_108560_())) return;

        // Sync the parent model's poses so the overlay matches the body/arm animation.
        this.m_117386_().m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);

        // Redraw the model with the whitened texture at full white vertex colour.
        VertexConsumer vertex = buffer.m_6299_(RenderType.m_110473_(whitened));
        this.m_117386_().m_7695_(poseStack, vertex, packedLight,
                LivingEntityRenderer.m_115338_(entity, 0.0F), 1.0F, 1.0F, 1.0F, 1.0F);
    }
}
