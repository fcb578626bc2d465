package com.garrezo.awakenawakennomi.util;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkStatus;

/**
 * Helper commun pour les techs de teleport aleatoire dans un rayon.
 *
 * Algo :
 *   1. Pre-calcule maxCandidates (cx, cz) autour de l'origine dans
 *      [minDist, maxDist].
 *   2. Async task : attend CHUNK_LOAD_DELAY_MS puis repasse sur le thread
 *      serveur principal.
 *   3. Sur le thread serveur principal :
 *      - Pour chaque candidat, lit la NBT sauvegardee du chunk.
 *      - Lit les heightmaps MOTION_BLOCKING_NO_LEAVES + OCEAN_FLOOR.
 *      - Si egales -> accepte (pas de fluide recouvrant).
 *   4. Si trouve : charge le chunk et teleporte la cible au top + offset.
 *
 * Le caller passe un Runnable onComplete qui est appelle dans tous les cas
 * (succes ou rate), sauf si la cible n'est deja plus en vie au lancement.
 */
public final class RandomTeleportHelper {

    /** Delai avant la lecture des chunks candidats. */
    private static final long CHUNK_LOAD_DELAY_MS = 1000L;

    /**
     * Static methods only. No instances.
     */
    private RandomTeleportHelper() { }

    /**
     * Lance la recherche+teleport asynchrone.
     *
     * @param level            monde serveur
     * @param target           entite cible (joueur ou mob)
     * @param minDistance      distance min en blocs depuis origin
     * @param maxDistance      distance max en blocs depuis origin
     * @param maxCandidates    nombre de centres (cx, cz) a tenter
     * @param originX          x de reference
     * @param originZ          z de reference
     * @param teleportYOffset  ajout a la Y heightmap
     * @param onComplete       callback serveur au succes ou rate
     */
    public static void findAndTeleportAsync(ServerLevel level, LivingEntity target,
                                            int minDistance, int maxDistance, int maxCandidates,
                                            double originX, double originZ, int teleportYOffset,
                                            @Nullable Runnable onComplete) {
        // A target that is already dead returns here without running onComplete. Every later exit
        // runs it.
        if (!target.m_6084_())
            return;

        // Pre-pick de points aleatoires dans l'anneau.
        final double[] cx = new double[maxCandidates];
        final double[] cz = new double[maxCandidates];
        // The angle is uniform over 0..2π and the distance is uniform in [min, max]. With min 100,
        // max 300 and a draw of 0.5, the point is 200 blocks out. Points are therefore denser per
        // area near the inner edge. maxCandidates 0 ends in a plain failure. A negative value
        // throws here.
        for (int i = 0; i < maxCandidates; i++) {
            double a = level.f_46441_.m_188500_() * 2 * Math.PI;
            double d = minDistance + level.f_46441_.m_188500_() * (maxDistance - minDistance);
            cx[i] = originX + Math.cos(a) * d;
            cz[i] = originZ + Math.sin(a) * d;
        }

        // Async delay, puis retour sur le thread serveur.
        CompletableFuture.runAsync(() -> {
            // Re-envoi au main thread pour la lecture heightmap / teleport.
            level.m_7654_().execute(() -> startChunkReads(level, target, cx, cz,
                    maxCandidates, teleportYOffset, onComplete));
        }, CompletableFuture.delayedExecutor(CHUNK_LOAD_DELAY_MS, TimeUnit.MILLISECONDS));
    }

    /**
     * Phase 2 (main thread) : lance la lecture async de la NBT sauvegardee
     * de chaque chunk candidat.
     */
    private static void startChunkReads(ServerLevel level, LivingEntity target,
                                         double[] cx, double[] cz,
                                         int maxCandidates, int teleportYOffset,
                                         @Nullable Runnable onComplete) {
        // The target may have died during the delay.
        if (!target.m_6084_()) {
            if (onComplete != null) onComplete.run();
            return;
        }

        // Java cannot create generic arrays, so a raw array is cast.
        @SuppressWarnings({"rawtypes", "unchecked"})
        CompletableFuture<Optional<CompoundTag>>[] futures = new CompletableFuture[maxCandidates];
        ServerChunkCache chunkSource = level.m_7726_();
        for (int i = 0; i < maxCandidates; i++) {
            ChunkPos cp = new ChunkPos(BlockPos.m_274561_(cx[i], 0, cz[i]));
            // Lecture async de la NBT du chunk.
            futures[i] = chunkSource.f_8325_.m_223454_(cp);
        }

        // Waits for every read, then returns to the server thread. Whether each read failed is not
        // checked here.
        CompletableFuture.allOf(futures).whenComplete((v, t) ->
                level.m_7654_().execute(() -> selectAndTeleport(level, target,
                        cx, cz, futures, maxCandidates, teleportYOffset, onComplete)));
    }

    /** Phase 3 : arbitre + teleport. */
    private static void selectAndTeleport(ServerLevel level, LivingEntity target,
                                          double[] cx, double[] cz,
                                          CompletableFuture<Optional<CompoundTag>>[] futures,
                                          int maxCandidates, int teleportYOffset,
                                          @Nullable Runnable onComplete) {
        if (!target.m_6084_()) {
            if (onComplete != null) onComplete.run();
            return;
        }

        // Bits par entree dans une heightmap = ceil(log2(worldHeight+1)).
        int bits = Mth.m_14163_(level.m_151558_() - level.m_141937_() + 1);
        int yMin = level.m_141937_();

        int chosenIdx = -1;
        int chosenY = level.m_5736_();
        for (int i = 0; i < maxCandidates; i++) {
            // All futures are complete at this point, so getNow only reads the result. An empty
            // result means the chunk is skipped.
            Optional<CompoundTag> opt = futures[i].getNow(Optional.empty());
            if (opt.isEmpty()) continue;
            CompoundTag nbt = opt.get();

            // Position locale dans le chunk (0..15, 0..15).
            BlockPos bp = BlockPos.m_274561_(cx[i], 0, cz[i]);
            // The low four bits give the column inside the chunk, negative coordinates included: x
            // = -1 gives 15.
            int tileX = bp.m_123341_() & 0xF;
            int tileZ = bp.m_123343_() & 0xF;

            int motion = readHeightmapValue(nbt, tileX, tileZ, "MOTION_BLOCKING_NO_LEAVES", bits);
            int floor  = readHeightmapValue(nbt, tileX, tileZ, "OCEAN_FLOOR", bits);
            // Chunk safe : motion == floor (pas d'eau recouvrante)
            // Absolu min : motion >= 0 (readHeightmapValue renvoie -1 si la
            // heightmap est absente).
            if (motion < 0 || floor < 0) continue;
            if (motion != floor) continue;

            chosenIdx = i;
            // Heightmap entries count from the world bottom. Entry 70 with yMin -64 gives Y 6.
            chosenY = motion + yMin;
            // The first acceptable candidate in generation order wins. The rest are not checked.
            break;
        }

        if (chosenIdx < 0) {
            // Aucun candidat propre -> on echoue silencieusement, le caller
            // gere le fallback.
            if (onComplete != null) onComplete.run();
            return;
        }

        // Force-load le chunk choisi (no-op si deja charge).
        ServerChunkCache chunkSource = level.m_7726_();
        ChunkPos cp = new ChunkPos(BlockPos.m_274561_(cx[chosenIdx], 0, cz[chosenIdx]));
        final int finalChosenIdx = chosenIdx;
        final int finalChosenY = chosenY;
        // The callback ignores any load failure and still attempts the teleport.
        chunkSource.m_8431_(cp.f_45578_, cp.f_45579_, ChunkStatus.f_62326_, true)
                .whenComplete((vv, tt) -> level.m_7654_().execute(() -> {
                    if (!target.m_6084_()) {
                        if (onComplete != null) onComplete.run();
                        return;
                    }
                    // The landing Y is never below m_5736_().
                    int finalY = Math.max(finalChosenY, level.m_5736_());

                    // Teleport puis remise a zero de la distance de chute.
                    target.f_19794_ = false;
                    target.m_6021_(cx[finalChosenIdx], finalY + teleportYOffset, cz[finalChosenIdx]);
                    target.f_19789_ = 0F;
                    if (onComplete != null) onComplete.run();
                }));
    }

    /** Lit l'entree (tileX, tileZ) de la heightmap demandee depuis le NBT du chunk. */
    private static int readHeightmapValue(CompoundTag chunkData,
                                            int tileX, int tileZ, String key, int bits) {
        CompoundTag heightmaps = chunkData.m_128469_("Heightmaps");
        // A missing Heightmaps tag, missing key or short array gives -1, and the caller rejects
        // that candidate.
        if (heightmaps.m_128456_()) return -1;
        long[] longs = heightmaps.m_128467_(key);
        if (longs.length == 0) return -1;
        // Index local : map(tileX, tileZ) -> index dans la grille 16x16.
        // index = tileZ * 16 + tileX.
        int idx = tileZ * 16 + tileX;
        // Entries never span two longs. A world 384 high needs ceil(log2(385)) = 9 bits, so 7
        // entries fit per long and 1 bit is unused. Index 20 is in long 2 at shift 54.
        int perLong = 64 / bits;
        int li = idx / perLong;
        int shift = (idx % perLong) * bits;
        if (li >= longs.length) return -1;
        long mask = (1L << bits) - 1L;
        // The unsigned shift keeps the long's sign bit out of the entry.
        return (int) ((longs[li] >>> shift) & mask);
    }
}
