// Stand-in for Mine Mine no Mi's ICommandReceiver: an NPC that follows commands (idle, follow, ...) from its owner.
package xyz.pixelatedw.mineminenomi.api.caps.command;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;

public interface ICommandReceiver {
    NPCCommand getCurrentCommand();

    @Nullable
    LivingEntity getLastCommandSender();
}
