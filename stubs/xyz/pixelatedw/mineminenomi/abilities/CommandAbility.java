// Stand-in for Mine Mine no Mi's CommandAbility: only addCommandGoals, which makes an NPC obey its owner's FOLLOW/STOP_MOVING commands.
package xyz.pixelatedw.mineminenomi.abilities;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.caps.command.ICommandReceiver;
import xyz.pixelatedw.mineminenomi.api.enums.NPCCommand;

public class CommandAbility extends Ability {

    public CommandAbility(AbilityCore<CommandAbility> core) {
        super(core);
    }

    /** Adds the command-following goal (priority 0) to the mob's goal selector. */
    public static void addCommandGoals(Mob entity, ICommandReceiver receiver) {
        entity.f_21345_.m_25352_(0, new CommandGoal(entity, receiver));
    }

    /** Walks to the last command sender while the command is FOLLOW; stands still on STOP_MOVING. */
    public static class CommandGoal extends Goal {
        private final Mob entity;
        private final ICommandReceiver receiver;

        public CommandGoal(Mob entity, ICommandReceiver receiver) {
            this.entity = entity;
            this.receiver = receiver;
        }

        @Override
        public boolean m_8036_() {
            NPCCommand command = this.receiver.getCurrentCommand();
            if (command == NPCCommand.STOP_MOVING)
                return true;
            LivingEntity sender = this.receiver.getLastCommandSender();
            return command == NPCCommand.FOLLOW && sender != null && sender.m_6084_() && this.entity.m_20280_(sender) > 9.0D;
        }

        @Override
        public void m_8037_() {
            if (this.receiver.getCurrentCommand() == NPCCommand.STOP_MOVING) {
                this.entity.m_21573_().m_26573_();
                return;
            }
            LivingEntity sender = this.receiver.getLastCommandSender();
            if (sender != null)
                this.entity.m_21573_().m_5624_(sender, 1.0D);
        }
    }
}
