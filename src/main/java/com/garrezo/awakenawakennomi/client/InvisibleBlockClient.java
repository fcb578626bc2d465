package com.garrezo.awakenawakennomi.client;

import com.garrezo.awakenawakennomi.common.InvisibleBlockManager;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Façade client des blocs invisibles. Met à jour l'état client de
 * {@link com.garrezo.awakenawakennomi.common.InvisibleBlockManager} et déclenche les rebuilds de
 * chunks nécessaires.
 */
@OnlyIn(Dist.CLIENT)
public final class InvisibleBlockClient {

    private InvisibleBlockClient() {}

    /** Pose ou retire l'invisibilité d'un bloc. */
    public static void set(BlockPos pos, UUID owner, boolean invisible) {
        InvisibleBlockManager.setClient(pos, owner, invisible);
        // Rebuilt only after the state is updated, so the new mesh reflects the change.
        rerender(pos.m_121878_());
    }

    /** Applique un lot de blocs ; {@code replace} efface d'abord la vue actuelle. */
    public static void putAll(Map<Long, UUID> blocks, boolean replace) {
        if (replace) {
            // Read before the replace so that blocks which drop out of the set are rebuilt too and
            // become visible again.
            LongOpenHashSet previous = InvisibleBlockManager.getClientKeys();
            InvisibleBlockManager.putAllClient(blocks, true);
            previous.forEach(InvisibleBlockClient::rerender);
        } else {
            InvisibleBlockManager.putAllClient(blocks, false);
        }
        // In both modes, every block in the batch is rebuilt.
        blocks.keySet().forEach(InvisibleBlockClient::rerender);
    }

    /** Révèle tous les blocs d'un joueur. */
    public static void removeOwner(UUID owner) {
        InvisibleBlockManager.removeAllForPlayerClient(owner).forEach(InvisibleBlockClient::rerender);
    }

    /** Oublie tous les blocs invisibles côté client. */
    public static void clear() {
        // Unlike the other methods, this triggers no chunk rebuild.
        InvisibleBlockManager.clearClient();
    }

    private static void rerender(long packed) {
        Minecraft mc = Minecraft.m_91087_();
        // With no world or level renderer there is nothing to rebuild. The manager state has
        // already been changed by the caller.
        if (mc.f_91073_ == null || mc.f_91060_ == null) {
            return;
        }
        int x = BlockPos.m_121983_(packed);
        int y = BlockPos.m_122008_(packed);
        int z = BlockPos.m_122015_(packed);
        // Rebuild du bloc et de ses voisins immédiats.
        mc.f_91060_.m_109494_(x - 1, y - 1, z - 1, x + 1, y + 1, z + 1);
    }
}
