// Stand-in for Minecraft 1.20.1's ClientLevel: the client-side level (isClientSide true) and its players.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    /** A client-side overworld. */
    public ClientLevel() {
        super();
    }

    public ClientLevel(ResourceKey<Level> dimension, long seed) {
        super(dimension, true, seed);
    }

    /** players() */
    @Override
    public List<AbstractClientPlayer> m_6907_() {
        // The list is rebuilt on every call, while Minecraft returns the level's own live player
        // list.
        List<AbstractClientPlayer> out = new ArrayList<>();
        for (Entity e : entities) if (e instanceof AbstractClientPlayer p && !e.m_213877_()) out.add(p);
        return out;
    }
}
