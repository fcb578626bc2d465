package com.garrezo.awakenawakennomi.common;

import com.garrezo.awakenawakennomi.network.ModNetwork;
import com.garrezo.awakenawakennomi.network.SyncInvisibleBlocksPacket;
import com.garrezo.awakenawakennomi.network.ToggleInvisiblePacket;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Blocks made invisible by Invisible Touch, keyed by packed position, with the UUID of the
 * player who made them so.
 *
 * <p>Server side: one map per dimension. Every change is sent to the players of that
 * dimension as a {@link ToggleInvisiblePacket}; a player who joins or changes dimension gets
 * the whole map of their dimension as a {@link SyncInvisibleBlocksPacket}. A block that is
 * broken (turned to air) stops being invisible.
 *
 * <p>Client side: the view the packets build, read by the block model wrapper.
 */
@Mod.EventBusSubscriber(modid = "awakenawakennomi")
public final class InvisibleBlockManager
{
    private static final int CLEANUP_INTERVAL = 20;

    private static final Map<ResourceKey<Level>, Long2ObjectOpenHashMap<UUID>> SERVER = new HashMap<>();
    private static final Long2ObjectOpenHashMap<UUID> CLIENT = new Long2ObjectOpenHashMap<>();

    private InvisibleBlockManager()
    {}

    // ---------------------------------------------------------------- both sides

    /** Whether the block is invisible in this level (the client view on a client level). */
    public static boolean isInvisible(Level level, BlockPos pos)
    {
        if (level.m_5776_())
            return isInvisibleClient(pos);
        synchronized (SERVER)
        {
            Long2ObjectOpenHashMap<UUID> blocks = SERVER.get(level.m_46472_());
            return blocks != null && blocks.containsKey(pos.m_121878_());
        }
    }

    // ---------------------------------------------------------------- server

    /** Makes the block invisible (owned by {@code owner}) or visible again; false when nothing changed. */
    public static boolean setInvisible(ServerLevel level, BlockPos pos, UUID owner, boolean invisible)
    {
        long key = pos.m_121878_();
        synchronized (SERVER)
        {
            Long2ObjectOpenHashMap<UUID> blocks = SERVER.computeIfAbsent(level.m_46472_(), k -> new Long2ObjectOpenHashMap<>());
            if (invisible)
            {
                if (owner.equals(blocks.put(key, owner)))
                    return false;
            }
            else if (blocks.remove(key) == null)
                return false;
        }
        broadcast(level, new ToggleInvisiblePacket(BlockPos.m_122022_(key), owner, invisible));
        return true;
    }

    /** Flips the block; returns whether it is invisible now. */
    public static boolean toggle(ServerLevel level, BlockPos pos, UUID owner)
    {
        boolean invisible = !isInvisible(level, pos);
        setInvisible(level, pos, owner, invisible);
        return invisible;
    }

    /** Makes every block the player turned invisible in this level visible again; returns how many. */
    public static int revealAll(ServerLevel level, UUID owner)
    {
        LongOpenHashSet removed = new LongOpenHashSet();
        synchronized (SERVER)
        {
            Long2ObjectOpenHashMap<UUID> blocks = SERVER.get(level.m_46472_());
            if (blocks == null)
                return 0;
            blocks.long2ObjectEntrySet().removeIf(e -> {
                if (!owner.equals(e.getValue()))
                    return false;
                removed.add(e.getLongKey());
                return true;
            });
        }
        for (long key : removed.toLongArray())
            broadcast(level, new ToggleInvisiblePacket(BlockPos.m_122022_(key), owner, false));
        return removed.size();
    }

    /** Sends the player the whole invisible-block map of the level they are in, replacing their view. */
    public static void syncTo(ServerPlayer player)
    {
        Map<Long, UUID> entries = new HashMap<>();
        synchronized (SERVER)
        {
            Long2ObjectOpenHashMap<UUID> blocks = SERVER.get(player.m_9236_().m_46472_());
            if (blocks != null)
                entries.putAll(blocks);
        }
        ModNetwork.sendTo(new SyncInvisibleBlocksPacket(entries, true), player);
    }

    private static void broadcast(ServerLevel level, Object packet)
    {
        for (ServerPlayer player : level.m_6907_())
            ModNetwork.sendTo(packet, player);
    }

    @SubscribeEvent
    public static void onLoggedIn(PlayerEvent.PlayerLoggedInEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player)
            syncTo(player);
    }

    @SubscribeEvent
    public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player)
            syncTo(player);
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event)
    {
        if (event.getEntity() instanceof ServerPlayer player)
            syncTo(player);
    }

    /** A block that was broken or replaced by air is no longer invisible. */
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event)
    {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)
                || level.m_46467_() % CLEANUP_INTERVAL != 0)
            return;
        Long2ObjectOpenHashMap<UUID> gone = new Long2ObjectOpenHashMap<>();
        synchronized (SERVER)
        {
            Long2ObjectOpenHashMap<UUID> blocks = SERVER.get(level.m_46472_());
            if (blocks == null || blocks.isEmpty())
                return;
            for (Long2ObjectMap.Entry<UUID> e : blocks.long2ObjectEntrySet())
                if (level.m_8055_(BlockPos.m_122022_(e.getLongKey())).m_60795_())
                    gone.put(e.getLongKey(), e.getValue());
            for (long key : gone.keySet().toLongArray())
                blocks.remove(key);
        }
        for (Long2ObjectMap.Entry<UUID> e : gone.long2ObjectEntrySet())
            broadcast(level, new ToggleInvisiblePacket(BlockPos.m_122022_(e.getLongKey()), e.getValue(), false));
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event)
    {
        synchronized (SERVER)
        {
            SERVER.clear();
        }
    }

    // ---------------------------------------------------------------- client view

    public static boolean isInvisibleClient(BlockPos pos)
    {
        synchronized (CLIENT)
        {
            return CLIENT.containsKey(pos.m_121878_());
        }
    }

    public static void setClient(BlockPos pos, UUID owner, boolean invisible)
    {
        synchronized (CLIENT)
        {
            if (invisible)
                CLIENT.put(pos.m_121878_(), owner);
            else
                CLIENT.remove(pos.m_121878_());
        }
    }

    /** A copy of the positions invisible on the client. */
    public static LongOpenHashSet getClientKeys()
    {
        synchronized (CLIENT)
        {
            return new LongOpenHashSet(CLIENT.keySet());
        }
    }

    /** Adds the entries to the client view; {@code replace} clears the view first. */
    public static void putAllClient(Map<Long, UUID> blocks, boolean replace)
    {
        synchronized (CLIENT)
        {
            if (replace)
                CLIENT.clear();
            CLIENT.putAll(blocks);
        }
    }

    /** Drops the player's blocks from the client view; returns their positions. */
    public static LongOpenHashSet removeAllForPlayerClient(UUID owner)
    {
        LongOpenHashSet removed = new LongOpenHashSet();
        synchronized (CLIENT)
        {
            CLIENT.long2ObjectEntrySet().removeIf(e -> {
                if (!owner.equals(e.getValue()))
                    return false;
                removed.add(e.getLongKey());
                return true;
            });
        }
        return removed;
    }

    public static void clearClient()
    {
        synchronized (CLIENT)
        {
            CLIENT.clear();
        }
    }
}
