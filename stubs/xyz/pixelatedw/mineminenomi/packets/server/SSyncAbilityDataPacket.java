// Stand-in for Mine Mine no Mi's SSyncAbilityDataPacket: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.packets.server;

public class SSyncAbilityDataPacket {
}
