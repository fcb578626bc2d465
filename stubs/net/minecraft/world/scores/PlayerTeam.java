// Stand-in for Minecraft 1.20.1's PlayerTeam: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.scores;

/** A named scoreboard team; the scoreboard keeps which entry is on which team. */
public class PlayerTeam extends Team {
    public PlayerTeam(Scoreboard scoreboard, String name) {
    }
}
