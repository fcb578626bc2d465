// Stand-in for akumalib's ServerScopedMap: a map that lives as long as the server (cleared when it stops); a per-player
// map also drops a player's entry when that player logs out.
package com.garrezo.akumalib.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.EventPriority;

public class ServerScopedMap<K, V> {
    private static final List<WeakReference<ServerScopedMap<?, ?>>> ALL = new ArrayList<>();

    static {
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, ServerStoppingEvent.class, e -> forEach(ServerScopedMap::clear));
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, PlayerEvent.PlayerLoggedOutEvent.class, e -> {
            UUID id = e.getEntity().m_20148_();
            forEach(m -> {
                if (m.perPlayer)
                    m.map.remove(id);
            });
        });
    }

    private final Map<K, V> map = new ConcurrentHashMap<>();
    private final boolean perPlayer;

    protected ServerScopedMap(boolean perPlayer) {
        this.perPlayer = perPlayer;
        synchronized (ALL) {
            ALL.add(new WeakReference<>(this));
        }
    }

    /** Keyed by player UUID: an entry goes when its player logs out. */
    public static <V> ServerScopedMap<UUID, V> perPlayer() {
        return new ServerScopedMap<>(true);
    }

    private static void forEach(java.util.function.Consumer<ServerScopedMap<?, ?>> action) {
        List<ServerScopedMap<?, ?>> live = new ArrayList<>();
        synchronized (ALL) {
            ALL.removeIf(r -> r.get() == null);
            for (WeakReference<ServerScopedMap<?, ?>> r : ALL) {
                ServerScopedMap<?, ?> m = r.get();
                if (m != null)
                    live.add(m);
            }
        }
        live.forEach(action);
    }

    public V get(K key) {
        return key == null ? null : this.map.get(key);
    }

    public V put(K key, V value) {
        return value == null ? this.map.remove(key) : this.map.put(key, value);
    }

    public V remove(K key) {
        return key == null ? null : this.map.remove(key);
    }

    public boolean containsKey(K key) {
        return key != null && this.map.containsKey(key);
    }

    public boolean isEmpty() {
        return this.map.isEmpty();
    }

    public int size() {
        return this.map.size();
    }

    public void clear() {
        this.map.clear();
    }
}
