// Stand-in for Minecraft 1.20.1's ServerPlayer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import java.util.Set;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.RelativeMovement;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A player on the server; made at the level's spawn point (harness: new ServerPlayer(server, level, profile)). */
public class ServerPlayer extends Player {
    /** connection: records the packets sent to the player */
    public ServerGamePacketListenerImpl f_8906_;
    /** server */
    public final MinecraftServer f_8924_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0.0F, profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(server, this);
    }

    /** serverLevel() */
    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    /**
     * teleportTo(level, x, y, z, relativeMovements, yRot, xRot): the same player object moves (players are not
     * copied like other entities), changing level when the target is another one.
     */
    @Override
    public boolean m_264318_(ServerLevel target, double x, double y, double z, Set<RelativeMovement> relative, float yRot, float xRot) {
        double nx = relative.contains(RelativeMovement.X) ? m_20185_() + x : x;
        double ny = relative.contains(RelativeMovement.Y) ? m_20186_() + y : y;
        double nz = relative.contains(RelativeMovement.Z) ? m_20189_() + z : z;
        float ry = relative.contains(RelativeMovement.Y_ROT) ? m_146908_() + yRot : yRot;
        float rx = relative.contains(RelativeMovement.X_ROT) ? m_146909_() + xRot : xRot;
        Level current = m_9236_();
        if (target != current) {
            current.takeEntity(this);
            m_284535_(target);
            m_7678_(nx, ny, nz, ry, rx);
            target.m_8817_(this);
        } else {
            f_8906_.m_9774_(nx, ny, nz, ry, rx);
        }
        return true;
    }
}
