// Stand-in for Mine Mine no Mi's ICommandReceiver: an NPC that follows commands (idle, follow, ...) from its owner.
package xyz.pixelatedw.mineminenomi.api.caps.command;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;

public interface ICommandReceiver {
    NPCCommand getCurrentCommand();

    void setCurrentCommand(@Nullable LivingEntity commandSender, NPCCommand command);

    @Nullable
    LivingEntity getLastCommandSender();

    long getLastCommandTime();

    boolean canReceiveCommandFrom(LivingEntity commandSender);
}
