/*
 * Draws a clone entity with a player model and its owner's skin. Each render picks the slim or
 * wide arm model from the owner's skin model and swaps it into the inherited model field before
 * the parent draws. The texture comes from the owner's player-list entry when present, otherwise
 * from a profile lookup. Owner-less clones fall back to a default skin and the wide model.
 */
package com.garrezo.awakenawakennomi.renderers.entities;

import com.garrezo.awakenawakennomi.entities.mobs.ability.hana.DiosaFleurCloneEntity;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

/**
 * Renders Diosa Fleur clones with their owner's skin, using a model that matches the owner's arm size.
 */
public class DiosaFleurCloneRenderer extends MobRenderer<DiosaFleurCloneEntity, PlayerModel<DiosaFleurCloneEntity>> {

    /**
     * This is matched against the model name reported by the owner's player info or default skin.
     */
    private static final String SLIM_MODEL_NAME = "slim";

    /**
     * Both models are built once. The active one is picked per frame by reassigning f_115290_
     * rather than by keeping separate renderers.
     */
    private final PlayerModel<DiosaFleurCloneEntity> wideModel;
    private final PlayerModel<DiosaFleurCloneEntity> slimModel;

    public DiosaFleurCloneRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171162_), false), 3.0F);
        // The model handed to the parent constructor is kept as the wide variant, so it can be
        // restored after a slim frame.
        this.wideModel = (PlayerModel<DiosaFleurCloneEntity>) f_115290_;
        this.slimModel = new PlayerModel<>(ctx.m_174023_(ModelLayers.f_171166_), true);
    }

    @Override
    public void m_7392_(DiosaFleurCloneEntity entity, float entityYaw, float partialTicks, PoseStack stack,
                       MultiBufferSource buffer, int packedLight) {
        // The swap must happen before the parent render reads the field. It stays in place until
        // the next call reassigns it.
        this.f_115290_ = usesSlimModel(entity) ? this.slimModel : this.wideModel;
        super.m_7392_(entity, entityYaw, partialTicks, stack, buffer, packedLight);
    }

    @Override
    @Nonnull
    public ResourceLocation m_5478_(DiosaFleurCloneEntity entity) {
        GameProfile profile = entity.getOwnerProfile();
        // Without an owner id, the default skin is derived from the clone's own m_20148_(), so it
        // stays the same from frame to frame.
        if (profile == null || profile.getId() == null) {
            return DefaultPlayerSkin.m_118627_(entity.m_20148_());
        }

        PlayerInfo info = getPlayerInfo(profile.getId());
        if (info != null) {
            return info.m_105337_();
        }

        // If the owner is not in the connection's player list, the skin is looked up from the
        // profile itself.
        return Minecraft.m_91087_().m_91109_().m_240306_(profile);
    }

    private boolean usesSlimModel(DiosaFleurCloneEntity entity) {
        GameProfile profile = entity.getOwnerProfile();
        UUID ownerId = profile == null ? null : profile.getId();
        if (ownerId == null) {
            return false;
        }

        PlayerInfo info = getPlayerInfo(ownerId);
        // Owners outside the player list take the model name of their default skin for that UUID.
        String modelName = info != null ? info.m_105336_() : DefaultPlayerSkin.m_118629_(ownerId);
        return SLIM_MODEL_NAME.equals(modelName);
    }

    @Nullable
    private static PlayerInfo getPlayerInfo(UUID ownerId) {
        ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
        // With no active connection there is no player list to query, so null is returned.
        return connection == null ? null : connection.m_104949_(ownerId);
    }

    @Override
    protected void m_7546_(DiosaFleurCloneEntity entity, PoseStack stack, float partialTickTime) {
        // Scale is clamped to 0.1..20, so a size of 25 draws at 20. It is applied before the
        // parent's scaling and multiplies with it.
        float scale = Mth.m_14036_(entity.getScaleSize(), 0.1F, 20.0F);
        stack.m_85841_(scale, scale, scale);
        super.m_7546_(entity, stack, partialTickTime);
    }
}
