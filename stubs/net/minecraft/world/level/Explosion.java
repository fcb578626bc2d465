// Stand-in for Minecraft 1.20.1's Explosion: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

/**
 * An explosion, worked out like the game does: explode() casts rays that lose power in resistant blocks
 * (collecting the blocks to blow) and hurts and pushes the entities in range; finalizeExplosion(...) then
 * breaks the collected blocks (onBlockExploded, drops when canDropFromExplosion) and may set fire.
 */
public class Explosion {
    public enum BlockInteraction {
        KEEP, DESTROY, DESTROY_WITH_DECAY;
    }

    private final Level level;
    @Nullable private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final boolean fire;
    private final BlockInteraction blockInteraction;
    @Nullable private final DamageSource damageSource;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this(level, source, null, x, y, z, radius, fire, interaction);
    }

    public Explosion(Level level, @Nullable Entity source, double x, double y, double z, float radius, List<BlockPos> toBlow) {
        this(level, source, x, y, z, radius, false, BlockInteraction.DESTROY);
        this.toBlow.addAll(toBlow);
    }

    public Explosion(Level level, @Nullable Entity source, @Nullable DamageSource damageSource, double x, double y, double z,
                     float radius, boolean fire, BlockInteraction interaction) {
        this.level = level;
        this.source = source;
        this.damageSource = damageSource;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.fire = fire;
        this.blockInteraction = interaction;
    }

    @Override
    public String toString() {
        return "Explosion[" + x + ", " + y + ", " + z + " r=" + radius + ", " + toBlow.size() + " blocks]";
    }
}
