// Stand-in for Minecraft 1.20.1's Scoreboard: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.scores;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/** The teams and which entry (a player's name, another entity's UUID) is on which team. */
public class Scoreboard {
    private final Map<String, PlayerTeam> teamsByEntry = new HashMap<>();

    /** addPlayerTeam(name) */
    public PlayerTeam m_83492_(String name) {
        return new PlayerTeam(this, name);
    }

    /** addPlayerToTeam(entry, team): the entry leaves its old team for this one */
    public boolean m_6546_(String entry, PlayerTeam team) {
        teamsByEntry.put(entry, team);
        return true;
    }

    /** getPlayersTeam(entry) */
    @Nullable
    public PlayerTeam m_83500_(String entry) {
        return teamsByEntry.get(entry);
    }
}
