// Stand-in for Mine Mine no Mi's SRemoveShadowEventsPacket: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.packets.server.ability;

public class SRemoveShadowEventsPacket {
}
