// Stand-in for Forge 47's SimpleChannel: messages registered by index; send() encodes each message to a FriendlyByteBuf,
// decodes it and runs the handler once per receiving player with a Context of the receiving side. Every send is recorded.
package net.minecraftforge.network.simple;

import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {

    /** One delivered (or undeliverable) packet: channel, target, the message sent, the decoded copy handled, the receiving player. */
    public record SentPacket(ResourceLocation channel, String target, NetworkDirection direction, Object message,
                             Object decoded, ServerPlayer player, boolean handled) {
    }

    private static final List<SentPacket> SENT = Collections.synchronizedList(new ArrayList<>());

    /** Harness: the player whose client sends sendToServer() packets (default: the first player on the server). */
    public static ServerPlayer clientPlayer;

    private record Registration<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                   Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                   Optional<NetworkDirection> direction) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Registration<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Registration<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /** Harness: every packet sent on any channel so far. */
    public static List<SentPacket> sentPackets() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    public <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                      Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public synchronized <MSG> void registerMessage(int index, Class<MSG> messageType, BiConsumer<MSG, FriendlyByteBuf> encoder,
                                                   Function<FriendlyByteBuf, MSG> decoder, BiConsumer<MSG, Supplier<NetworkEvent.Context>> messageConsumer,
                                                   Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Duplicate message index " + index + " on channel " + name);
        if (byType.containsKey(messageType)) throw new IllegalArgumentException("Duplicate message type " + messageType.getName() + " on channel " + name);
        Registration<MSG> reg = new Registration<>(index, messageType, encoder, decoder, messageConsumer, networkDirection);
        byIndex.put(index, reg);
        byType.put(messageType, reg);
    }

    public <MSG> void send(PacketDistributor.PacketTarget target, MSG message) {
        List<ServerPlayer> players = target.getRecipients();
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) {
            // Server-bound packets go through no connection in this stub: they are decoded and
            // handled at once, with the sending player taken from clientPlayer or else the first
            // player on the server, while in Forge they travel over the client's connection.
            deliver(target.toString(), message, NetworkDirection.PLAY_TO_SERVER, localSender());
        } else if (players.isEmpty()) {
            SENT.add(new SentPacket(name, target.toString(), target.getDirection(), message, null, null, false));
        } else {
            for (ServerPlayer p : players) deliver(target.toString(), message, NetworkDirection.PLAY_TO_CLIENT, p);
        }
    }

    private static ServerPlayer localSender() {
        if (clientPlayer != null) return clientPlayer;
        List<ServerPlayer> all = PacketDistributor.allPlayers();
        return all.isEmpty() ? null : all.get(0);
    }

    @SuppressWarnings("unchecked")
    private <MSG> void deliver(String target, MSG message, NetworkDirection direction, ServerPlayer player) {
        Registration<MSG> reg;
        synchronized (this) {
            reg = (Registration<MSG>) byType.get(message.getClass());
        }
        if (reg == null) throw new IllegalArgumentException("Unregistered message type " + message.getClass().getName() + " on channel " + name);
        if (reg.direction().isPresent() && reg.direction().get() != direction)
            throw new IllegalStateException("Message " + reg.type().getName() + " may only be sent " + reg.direction().get());
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte((byte) reg.index());
        reg.encoder().accept(message, buf);
        // receiving side: read the discriminator, decode, handle
        int index = buf.readByte() & 0xFF;
        Registration<Object> in;
        synchronized (this) {
            in = (Registration<Object>) byIndex.get(index);
        }
        Object decoded = in.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, direction == NetworkDirection.PLAY_TO_SERVER ? player : null);
        // The handler runs at once on the thread that called send(), unlike Forge, where it runs
        // on the receiving side's network thread once the packet arrives.
        in.handler().accept(decoded, () -> ctx);
        SENT.add(new SentPacket(name, target, direction, message, decoded, player, ctx.getPacketHandled()));
    }

    public static class MessageBuilder<MSG> {
        private final SimpleChannel channel;
        private final Class<MSG> type;
        private final int id;
        private final Optional<NetworkDirection> direction;
        private BiConsumer<MSG, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, MSG> decoder;
        private BiConsumer<MSG, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<MSG> type, int id, Optional<NetworkDirection> direction) {
            this.channel = channel;
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public void add() {
            // This stub's builder has no encoder, decoder or consumer setters, so those fields
            // stay null and add() registers with a no-op encoder and null decoder and handler,
            // unlike Forge's builder, which offers methods to set each of them.
            channel.registerMessage(id, type, encoder != null ? encoder : (m, b) -> { }, decoder, consumer, direction);
        }
    }
}
