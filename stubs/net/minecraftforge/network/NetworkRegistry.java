// Stand-in for Forge 47's NetworkRegistry: creates SimpleChannels (one process: both sides share the channel object).
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {

    private static final Map<String, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    /** Both sides run the same version here, so it must satisfy both predicates. */
    public static synchronized SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
                                                              Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        String version = networkProtocolVersion.get();
        // Forge tests versions only during the connection handshake, not at creation.
        if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
            throw new IllegalStateException("Channel " + name + " rejects its own protocol version " + version);
        if (CHANNELS.containsKey(name.toString())) throw new IllegalArgumentException("Network channel " + name + " already registered");
        SimpleChannel channel = new SimpleChannel(name);
        CHANNELS.put(name.toString(), channel);
        return channel;
    }
}
