// Stand-in for Minecraft 1.20.1's Team: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.scores;

import javax.annotation.Nullable;

public abstract class Team {
    /** isAlliedTo(Team): the same team */
    public boolean m_83536_(@Nullable Team other) {
        return other != null && this == other;
    }
}
