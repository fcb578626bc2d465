// Stand-in for Mine Mine no Mi's NPCCommand: the commands an NPC can be given.
package xyz.pixelatedw.mineminenomi.api.enums;

public enum NPCCommand {
    IDLE, FOLLOW, STOP_MOVING, ATTACK
}
