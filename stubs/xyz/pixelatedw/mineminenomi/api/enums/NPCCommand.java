// Stand-in for Mine Mine no Mi's NPCCommand: only what awakenawakennomi calls.
package xyz.pixelatedw.mineminenomi.api.enums;

public enum NPCCommand {
    IDLE;
}
