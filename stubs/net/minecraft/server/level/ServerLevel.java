// Stand-in for Minecraft 1.20.1's ServerLevel: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.ServerLevelData;

/**
 * The server side of a level: the block map, entities and recorders of Level, plus ticking (weather, time,
 * scheduled block ticks, entities), sendParticles and the harness constructor.
 * The seed of the level's random is fixed per dimension so runs repeat.
 */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource;

    /** Harness constructor: a server-side level of the given dimension. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, dimension.m_135782_().toString().hashCode() * 31L + 1234L);
        this.server = server;
        this.chunkSource = new ServerChunkCache(this);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getChunkSource() */
    public ServerChunkCache m_7726_() {
        return chunkSource;
    }

    /** getSharedSpawnPos(): on the surface at 0, 0 */
    public BlockPos m_220360_() {
        return new BlockPos(0, m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, 0, 0), 0);
    }

    /** players() */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof ServerPlayer p && !e.m_213877_()) out.add(p);
        return out;
    }

    /** addNewPlayer(ServerPlayer) */
    public void m_8845_(ServerPlayer player) {
        m_7967_(player);
    }

    /** addDuringCommandTeleport(ServerPlayer): puts a player moved from another level into this one */
    public void m_8817_(ServerPlayer player) {
        m_7967_(player);
    }

    /** setWeatherParameters(clearTime, weatherTime, raining, thundering) */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        ServerLevelData d = (ServerLevelData) levelData;
        d.m_6393_(clearTime);
        d.m_6399_(weatherTime);
        d.m_6398_(weatherTime);
        d.m_5565_(raining);
        d.m_5557_(thundering);
    }

    /** sendParticles(type, x, y, z, count, xDist, yDist, zDist, speed): recorded; returns the players in range */
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticle(type, x, y, z, count, dx, dy, dz, speed));
        int n = 0;
        for (ServerPlayer p : m_6907_()) {
            double ox = p.m_20185_() - x, oy = p.m_20186_() - y, oz = p.m_20189_() - z;
            if (ox * ox + oy * oy + oz * oz <= 32 * 32) n++;
        }
        return n;
    }

    /** sendParticles(player, type, longDistance, x, y, z, count, xDist, yDist, zDist, speed): recorded */
    public <T extends ParticleOptions> boolean m_8624_(ServerPlayer player, T type, boolean longDistance, double x, double y, double z,
                                                      int count, double dx, double dy, double dz, double speed) {
        sentParticles.add(new SentParticle(type, x, y, z, count, dx, dy, dz, speed));
        double ox = player.m_20185_() - x, oy = player.m_20186_() - y, oz = player.m_20189_() - z;
        double d = ox * ox + oy * oy + oz * oz;
        return d <= (longDistance ? 512 * 512 : 32 * 32);
    }

    /**
     * tick(haveTime): weather, time (game time and day time +1), due scheduled block ticks, random ticks,
     * then every entity (see Level.tickEntities).
     */
    public void m_8793_(BooleanSupplier haveTime) {
        advanceWeatherCycle();
        ServerLevelData d = (ServerLevelData) levelData;
        d.m_6253_(d.m_6793_() + 1L);
        d.m_6247_(d.m_6792_() + 1L);
        runScheduledTicks();
        runRandomTicks();
        tickEntities();
    }

    /** Harness: one level tick without the server's events. */
    public void tick() {
        m_8793_(() -> true);
    }

    private void advanceWeatherCycle() {
        ServerLevelData d = (ServerLevelData) levelData;
        int clear = d.m_6537_(), thunderTime = d.m_6558_(), rainTime = d.m_6531_();
        boolean thundering = d.m_6534_(), raining = d.m_6533_();
        if (clear > 0) {
            clear--;
            thunderTime = thundering ? 0 : 1;
            rainTime = raining ? 0 : 1;
            thundering = false;
            raining = false;
        } else {
            if (thunderTime > 0) {
                if (--thunderTime == 0) thundering = !thundering;
            } else {
                thunderTime = thundering ? 3600 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(168000);
            }
            if (rainTime > 0) {
                if (--rainTime == 0) raining = !raining;
            } else {
                rainTime = raining ? 12000 + f_46441_.m_188503_(12000) : 12000 + f_46441_.m_188503_(168000);
            }
        }
        d.m_6393_(clear);
        d.m_6398_(thunderTime);
        d.m_6399_(rainTime);
        d.m_5557_(thundering);
        d.m_5565_(raining);
        f_46439_ = f_46440_;
        f_46440_ = Math.max(0.0F, Math.min(1.0F, f_46440_ + (thundering ? 0.01F : -0.01F)));
        f_46437_ = f_46438_;
        f_46438_ = Math.max(0.0F, Math.min(1.0F, f_46438_ + (raining ? 0.01F : -0.01F)));
    }
}
