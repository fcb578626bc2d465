// Stand-in for Mine Mine no Mi's SUpdateAbilityNBTPacket: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.packets.server.ability;

public class SUpdateAbilityNBTPacket {
}
