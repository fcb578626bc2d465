// Stand-in for Forge 47's NetworkRegistry: creates SimpleChannels (one process: both sides share the channel object).
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
    public static final String ABSENT = "ABSENT \uD83E\uDD14";
    public static final String ACCEPTVANILLA = "ALLOWVANILLA \uD83D\uDC4D";

    private static final Map<String, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    /** Both sides run the same version here, so it must satisfy both predicates. */
    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                              Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String version = networkProtocolVersion.get();
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
            throw new IllegalStateException("Channel " + name + " rejects its own protocol version " + version);
        if (CHANNELS.containsKey(name.toString())) throw new IllegalArgumentException("Network channel " + name + " already registered");
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.put(name.toString(), channel);
        return channel;
    }

    public static Predicate<String> acceptMissingOr(String protocolVersion) {
        return v -> ABSENT.equals(v) || protocolVersion.equals(v);
    }

    public static class ChannelBuilder {
        private ResourceLocation channelName;
        private Supplier<String> networkProtocolVersion;
        private Predicate<String> clientAcceptedVersions;
        private Predicate<String> serverAcceptedVersions;

        public static ChannelBuilder named(ResourceLocation channelName) {
            ChannelBuilder b = new ChannelBuilder();
            b.channelName = channelName;
            return b;
        }

        public ChannelBuilder networkProtocolVersion(Supplier<String> networkProtocolVersion) {
            this.networkProtocolVersion = networkProtocolVersion;
            return this;
        }

        public ChannelBuilder clientAcceptedVersions(Predicate<String> clientAcceptedVersions) {
            this.clientAcceptedVersions = clientAcceptedVersions;
            return this;
        }

        public ChannelBuilder serverAcceptedVersions(Predicate<String> serverAcceptedVersions) {
            this.serverAcceptedVersions = serverAcceptedVersions;
            return this;
        }

        public SimpleChannel simpleChannel() {
            return newSimpleChannel(channelName, networkProtocolVersion, clientAcceptedVersions, serverAcceptedVersions);
        }
    }
}
