// Stand-in for Forge 47's PacketDistributor: resolves a send target to the server players that receive it.
// Tracking targets are approximated as "every player in the entity's level".
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.server.ServerLifecycleHooks;

public class PacketDistributor<T> {

    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>("PLAYER", NetworkDirection.PLAY_TO_CLIENT,
            p -> p == null ? List.of() : List.of(p));
    public static final PacketDistributor<ResourceKey<Level>> DIMENSION = new PacketDistributor<>("DIMENSION", NetworkDirection.PLAY_TO_CLIENT,
            dim -> {
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                return server == null ? List.of() : playersIn(server.m_129880_(dim));
            });
    public static final PacketDistributor<TargetPoint> NEAR = new PacketDistributor<>("NEAR", NetworkDirection.PLAY_TO_CLIENT,
            tp -> {
                MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                List<ServerPlayer> out = new ArrayList<>();
                if (server == null) return out;
                for (ServerPlayer p : playersIn(server.m_129880_(tp.dim))) {
                    if (p == tp.excluded) continue;
                    double dx = tp.x - p.m_20185_(), dy = tp.y - p.m_20186_(), dz = tp.z - p.m_20189_();
                    if (dx * dx + dy * dy + dz * dz < tp.r2) out.add(p);
                }
                return out;
            });
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>("ALL", NetworkDirection.PLAY_TO_CLIENT,
            v -> allPlayers());
    public static final PacketDistributor<Void> SERVER = new PacketDistributor<>("SERVER", NetworkDirection.PLAY_TO_SERVER,
            v -> List.of());
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>("TRACKING_ENTITY", NetworkDirection.PLAY_TO_CLIENT,
            e -> {
                List<ServerPlayer> out = new ArrayList<>(playersIn(e.m_9236_()));
                out.remove(e);
                return out;
            });
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>("TRACKING_ENTITY_AND_SELF", NetworkDirection.PLAY_TO_CLIENT,
            e -> {
                List<ServerPlayer> out = new ArrayList<>(playersIn(e.m_9236_()));
                if (e instanceof ServerPlayer sp) {
                    out.remove(sp);
                    out.add(0, sp);
                }
                return out;
            });

    private final String name;
    private final NetworkDirection direction;
    private final Function<T, List<ServerPlayer>> recipients;

    private PacketDistributor(String name, NetworkDirection direction, Function<T, List<ServerPlayer>> recipients) {
        this.name = name;
        this.direction = direction;
        this.recipients = recipients;
    }

    private static List<ServerPlayer> playersIn(Level level) {
        List<ServerPlayer> out = new ArrayList<>();
        if (level == null) return out;
        for (Player p : level.m_6907_())
            if (p instanceof ServerPlayer sp) out.add(sp);
        return out;
    }

    /** Harness: every server player of the running server. */
    public static List<ServerPlayer> allPlayers() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        List<ServerPlayer> out = new ArrayList<>();
        if (server == null) return out;
        for (ServerLevel level : server.m_129785_()) out.addAll(playersIn(level));
        return out;
    }

    public PacketTarget with(Supplier<T> input) {
        // The supplier is read once, here, while Forge reads it only when a packet is sent. The
        // recipient list itself is still worked out anew on each getRecipients call, so a player
        // who joins later is included.
        T value = input.get();
        return new PacketTarget(this, name + "(" + value + ")", () -> recipients.apply(value));
    }

    public PacketTarget noArg() {
        return new PacketTarget(this, name, () -> recipients.apply(null));
    }

    /**
     * Forge's PacketTarget sends packets itself; this one does not send and only reports its
     * direction and the server players it would reach.
     */
    public static final class PacketTarget {
        private final PacketDistributor<?> distributor;
        private final String description;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(PacketDistributor<?> distributor, String description, Supplier<List<ServerPlayer>> players) {
            this.distributor = distributor;
            this.description = description;
            this.players = players;
        }

        public NetworkDirection getDirection() {
            return distributor.direction;
        }

        /** Harness: the server players this target reaches now. */
        public List<ServerPlayer> getRecipients() {
            return Collections.unmodifiableList(players.get());
        }

        @Override
        public String toString() {
            return description;
        }
    }

    public static final class TargetPoint {
        private final ServerPlayer excluded;
        private final double x, y, z, r2;
        private final ResourceKey<Level> dim;

        public TargetPoint(ServerPlayer excluded, double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this.excluded = excluded;
            this.x = x;
            this.y = y;
            this.z = z;
            this.r2 = r2;
            this.dim = dim;
        }

        public TargetPoint(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            this(null, x, y, z, r2, dim);
        }

        public static Supplier<TargetPoint> p(double x, double y, double z, double r2, ResourceKey<Level> dim) {
            TargetPoint tp = new TargetPoint(x, y, z, r2, dim);
            return () -> tp;
        }

        @Override
        public String toString() {
            return "TargetPoint[" + x + ", " + y + ", " + z + " r2=" + r2 + " " + dim + "]";
        }
    }
}
