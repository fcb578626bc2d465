/*
 * Sets up one versioned Forge channel, registers four packet types on it with ids counted from 0,
 * and offers helpers that send a message to one player or to all players. register must run before
 * any send.
 */
package com.garrezo.awakenawakennomi.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** The mod's own channel: every packet of {@code network/} goes from the server to the clients. */
public class ModNetwork
{
    /**
     * Client and server accept each other only when both report exactly this string.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("awakenawakennomi", "main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register()
    {
        // Ids follow the order of the calls, so both sides must register in the same order; adding
        // new packets at the end keeps the existing ids.
        int id = 0;
        CHANNEL.registerMessage(id++, SyncZoneOverlayPacket.class, SyncZoneOverlayPacket::encode, SyncZoneOverlayPacket::decode, SyncZoneOverlayPacket::handle);
        CHANNEL.registerMessage(id++, ToggleInvisiblePacket.class, ToggleInvisiblePacket::encode, ToggleInvisiblePacket::decode, ToggleInvisiblePacket::handle);
        CHANNEL.registerMessage(id++, SyncInvisibleBlocksPacket.class, SyncInvisibleBlocksPacket::encode, SyncInvisibleBlocksPacket::decode, SyncInvisibleBlocksPacket::handle);
        CHANNEL.registerMessage(id++, DisguiseEntityPacket.class, DisguiseEntityPacket::encode, DisguiseEntityPacket::decode, DisguiseEntityPacket::handle);
    }

    public static <MSG> void sendTo(MSG msg, ServerPlayer player)
    {
        // Reaches only the given player's connection.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static <MSG> void sendToAll(MSG msg)
    {
        // Reaches every connected player.
        CHANNEL.send(PacketDistributor.ALL.noArg(), msg);
    }
}
