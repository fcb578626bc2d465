// Stand-in for Minecraft 1.20.1's AbstractClientPlayer: a player on the client, with its skin from the connection's PlayerInfo.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import javax.annotation.Nullable;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

/**
 * A client player whose skin and arm model come from its tab-list entry. It starts at the origin
 * with angle 0, not at the level's shared spawn as in Minecraft.
 */
public abstract class AbstractClientPlayer extends net.minecraft.world.entity.player.Player {
    /** clientLevel */
    public final ClientLevel f_108545_;
    @Nullable
    private PlayerInfo playerInfo;

    public AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, BlockPos.f_121853_, 0.0F, profile);
        this.f_108545_ = level;
    }

    /** getPlayerInfo(): looked up once on the current connection */
    @Nullable
    protected PlayerInfo m_108558_() {
        if (playerInfo == null) {
            ClientPacketListener connection = Minecraft.m_91087_().m_91403_();
            if (connection != null) playerInfo = connection.m_104949_(m_20148_());
        }
        return playerInfo;
    }

    /** getSkinTextureLocation() */
    public ResourceLocation m_108560_() {
        PlayerInfo info = m_108558_();
        return info == null ? DefaultPlayerSkin.m_118627_(m_20148_()) : info.m_105337_();
    }

    /** getModelName(): "default" or "slim" */
    public String m_108564_() {
        PlayerInfo info = m_108558_();
        return info == null ? DefaultPlayerSkin.m_118629_(m_20148_()) : info.m_105336_();
    }
}
