// Stand-in for akumalib's AkumaDimensionTravel: moves an entity to a position in another (or the same) level.
package com.garrezo.akumalib.worldgen;

import java.util.Set;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.util.ITeleporter;

public class AkumaDimensionTravel {
    /**
     * Puts {@code entity} at {@code pos} in {@code dest} facing {@code yaw}. Players are teleported; other entities change
     * dimension (the entity in the destination may be a new instance, which is returned). Null when it failed.
     */
    @Nullable
    public static Entity place(Entity entity, ServerLevel dest, Vec3 pos, float yaw) {
        if (entity == null || dest == null || pos == null)
            return null;
        if (entity.m_9236_() == dest) {
            entity.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            entity.m_146922_(yaw);
            return entity;
        }
        if (entity instanceof ServerPlayer player) {
            player.m_264318_(dest, pos.f_82479_, pos.f_82480_, pos.f_82481_, Set.of(), yaw, player.m_146909_());
            return player;
        }
        return entity.changeDimension(dest, new ITeleporter() {
            @Override
            public Entity placeEntity(Entity ent, ServerLevel currentWorld, ServerLevel destWorld, float y, Function<Boolean, Entity> repositionEntity) {
                Entity placed = repositionEntity.apply(false);
                if (placed != null) {
                    placed.m_6021_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
                    placed.m_146922_(yaw);
                }
                return placed;
            }
        });
    }
}
