// Stand-in for Minecraft 1.20.1's MinecraftServer: only what awakenawakennomi calls, under SRG names.
package net.minecraft.server;

import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.JarData;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageScaling;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.level.Level;
import net.minecraft.world.scores.Scoreboard;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.fml.LogicalSide;

/**
 * The harness server: start() makes it with the overworld and posts the start events; tick() runs one
 * server tick; stop() posts the stop events. Other dimensions are made when first asked for (getLevel).
 * Runnables handed over from other threads (execute) and TickTasks (tell) run early in the next tick.
 */
public class MinecraftServer implements Executor {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList;
    private final RegistryAccess registryAccess;
    private final Scoreboard scoreboard = new Scoreboard();
    private final Queue<TickTask> pendingTasks = new ConcurrentLinkedQueue<>();
    private Thread serverThread;
    private int tickCount;
    private boolean running;

    protected MinecraftServer() {
        this.serverThread = Thread.currentThread();
        this.registryAccess = createRegistryAccess();
        this.playerList = new PlayerList(this);
    }

    /**
     * Registries of a server: the damage-type registry holds the vanilla types and reads any other key from
     * data/ns/damage_type/name.json on the classpath the first time it is asked for.
     */
    @SuppressWarnings("unchecked")
    public static RegistryAccess createRegistryAccess() {
        RegistryAccess access = new RegistryAccess.ImmutableRegistryAccess();
        MappedRegistry<DamageType> types = (MappedRegistry<DamageType>) access.<DamageType>m_175515_(Registries.f_268580_);
        DamageTypes.VANILLA.forEach(types::m_255290_);
        types.setDefaultFactory(key -> {
            String ns = key.m_135782_().m_135827_(), path = key.m_135782_().m_135815_();
            JarData.DamageTypeData d = JarData.damageType(ns, path);
            return d == null ? null : new DamageType(d.msgId(), DamageScaling.byName(d.scaling()), d.exhaustion());
        });
        return access;
    }

    /** Harness: makes the server with the overworld, posts ServerStartingEvent then ServerStartedEvent. */
    public static MinecraftServer start() {
        MinecraftServer server = new MinecraftServer();
        server.m_129880_(Level.f_46428_);
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        server.running = true;
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        return server;
    }

    /**
     * Harness: one server tick: ServerTickEvent START, tick count +1, the tasks handed over since the last
     * tick, each level ticked between LevelTickEvent START and END, then ServerTickEvent END.
     */
    public void tick() {
        serverThread = Thread.currentThread();
        BooleanSupplier haveTime = () -> true;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        tickCount++;
        runPendingTasks();
        for (ServerLevel level : new ArrayList<>(levels.values())) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.START, level, haveTime));
            level.m_8793_(haveTime);
            MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(LogicalSide.SERVER, TickEvent.Phase.END, level, haveTime));
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    /** Harness: n server ticks. */
    public void tick(int n) {
        for (int i = 0; i < n; i++) tick();
    }

    /** Runs the tasks handed over so far (also those they hand over in turn, up to a limit). */
    public void runPendingTasks() {
        for (int i = 0; i < 10000 && !pendingTasks.isEmpty(); i++) {
            TickTask t = pendingTasks.poll();
            if (t != null) t.run();
        }
    }

    /** Harness: ServerStoppingEvent, every player leaves, each level unloads, ServerStoppedEvent. */
    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
        playerList.m_11302_();
        for (ServerLevel level : new ArrayList<>(levels.values())) MinecraftForge.EVENT_BUS.post(new LevelEvent.Unload(level));
        running = false;
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    /** execute(Runnable): at once on the server thread, otherwise in the next tick */
    @Override
    public void execute(Runnable task) {
        if (Thread.currentThread() == serverThread) task.run();
        else pendingTasks.add(new TickTask(tickCount, task));
    }

    /** tell(TickTask): runs in the next tick */
    public void m_6937_(TickTask task) {
        pendingTasks.add(task);
    }

    /** getTickCount() */
    public int m_129921_() {
        return tickCount;
    }

    /** getLevel(ResourceKey): the level of that dimension, made (and LevelEvent.Load posted) on first request */
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        ServerLevel level = levels.get(dimension);
        if (level == null) {
            level = new ServerLevel(this, dimension);
            levels.put(dimension, level);
            MinecraftForge.EVENT_BUS.post(new LevelEvent.Load(level));
        }
        return level;
    }

    /** overworld() */
    public ServerLevel m_129783_() {
        return m_129880_(Level.f_46428_);
    }

    /** getAllLevels() */
    public Iterable<ServerLevel> m_129785_() {
        return new ArrayList<>(levels.values());
    }

    /** getScoreboard() */
    public Scoreboard m_129896_() {
        return scoreboard;
    }

    /** getPlayerList() */
    public PlayerList m_6846_() {
        return playerList;
    }

    /** registryAccess() */
    public RegistryAccess m_206579_() {
        return registryAccess;
    }
}
