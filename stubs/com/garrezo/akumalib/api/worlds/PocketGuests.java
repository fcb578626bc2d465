// Stand-in for akumalib's PocketGuests: per server and per pocket name, who was taken into a pocket dimension, by whom,
// and from where, so they can be brought back to where they came from.
package com.garrezo.akumalib.api.worlds;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import com.garrezo.akumalib.worldgen.AkumaDimensionTravel;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PocketGuests {
    private static final Map<MinecraftServer, Map<String, PocketGuests>> BY_SERVER = new WeakHashMap<>();

    /** One guest: who, whose guest it is, the pocket it went to and where it came from. */
    public static class Guest {
        public final UUID who;
        public final UUID holder;
        public final ResourceKey<Level> pocket;
        public final ResourceKey<Level> originLevel;
        public final Vec3 originPos;
        public final float originYaw;

        Guest(UUID who, UUID holder, ResourceKey<Level> pocket, ResourceKey<Level> originLevel, Vec3 originPos, float originYaw) {
            this.who = who;
            this.holder = holder;
            this.pocket = pocket;
            this.originLevel = originLevel;
            this.originPos = originPos;
            this.originYaw = originYaw;
        }
    }

    private final String name;
    private final Map<UUID, Guest> guests = new LinkedHashMap<>();

    private PocketGuests(String name) {
        this.name = name;
    }

    /** The guest book {@code name} of this server (made on first use). */
    public static PocketGuests of(MinecraftServer server, String name) {
        synchronized (BY_SERVER) {
            return BY_SERVER.computeIfAbsent(server, s -> new LinkedHashMap<>()).computeIfAbsent(name, PocketGuests::new);
        }
    }

    /**
     * Records {@code target} (where it stands now) as {@code holder}'s guest in {@code pocket}. Null when it is already in
     * that pocket, or already a guest and {@code replace} is false.
     */
    @Nullable
    public synchronized Guest take(Entity target, UUID holder, ResourceKey<Level> pocket, boolean replace) {
        if (target == null || holder == null || pocket == null)
            return null;
        ResourceKey<Level> here = target.m_9236_().m_46472_();
        if (pocket.equals(here))
            return null;
        UUID id = target.m_20148_();
        if (this.guests.containsKey(id) && !replace)
            return null;
        Guest g = new Guest(id, holder, pocket, here, target.m_20182_(), target.m_146908_());
        this.guests.put(id, g);
        return g;
    }

    @Nullable
    public synchronized Guest get(UUID who) {
        return who == null ? null : this.guests.get(who);
    }

    /** Every guest of {@code holder} (the holder's own record included). */
    public synchronized List<Guest> of(UUID holder) {
        List<Guest> out = new ArrayList<>();
        for (Guest g : this.guests.values())
            if (g.holder.equals(holder))
                out.add(g);
        return out;
    }

    /** Sends the guest back to its origin (if it can be found in the server) and drops its record. */
    public boolean bringBack(MinecraftServer server, Guest guest) {
        if (guest == null)
            return false;
        synchronized (this) {
            this.guests.remove(guest.who);
        }
        Entity entity = find(server, guest.who);
        ServerLevel origin = server.m_129880_(guest.originLevel);
        if (entity == null || origin == null)
            return false;
        return AkumaDimensionTravel.place(entity, origin, guest.originPos, guest.originYaw) != null;
    }

    /** Brings back every guest of {@code holder}; returns how many were moved. */
    public int bringBackAll(MinecraftServer server, UUID holder) {
        int n = 0;
        for (Guest g : this.of(holder))
            if (this.bringBack(server, g))
                n++;
        return n;
    }

    /** Drops the records of {@code holder}'s guests without moving anyone. */
    public synchronized void forget(UUID holder) {
        this.guests.values().removeIf(g -> g.holder.equals(holder));
    }

    @Nullable
    private static Entity find(MinecraftServer server, UUID id) {
        for (ServerLevel level : server.m_129785_()) {
            Entity e = level.m_8791_(id);
            if (e != null)
                return e;
        }
        return null;
    }
}
