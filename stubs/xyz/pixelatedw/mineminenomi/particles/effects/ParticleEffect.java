// Stand-in for Mine Mine no Mi's ParticleEffect: a named burst of particles spawned at a point (spawn is overridable).
package xyz.pixelatedw.mineminenomi.particles.effects;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ParticleEffect<D extends ParticleEffect.Details> {
    private final Supplier<D> detailsFactory;
    private final ParticleOptions particle;
    private final int count;

    /** An effect whose default spawn sends `count` plain particles (cloud) around the point. */
    public ParticleEffect() {
        this(null, ParticleTypes.f_123796_, 8);
    }

    public ParticleEffect(@Nullable Supplier<D> detailsFactory) {
        this(detailsFactory, ParticleTypes.f_123796_, 8);
    }

    public ParticleEffect(@Nullable Supplier<D> detailsFactory, ParticleOptions particle, int count) {
        this.detailsFactory = detailsFactory;
        this.particle = particle;
        this.count = count;
    }

    /** Fresh default details (null when the effect has none). */
    @Nullable
    public D createDetails() {
        return this.detailsFactory == null ? null : this.detailsFactory.get();
    }

    /** Default: sends the effect's particles through the server level (which records them). */
    public void spawn(Entity entity, Level world, double posX, double posY, double posZ, @Nullable D details) {
        if (world instanceof ServerLevel level) {
            int n = this.count * (details == null ? 1 : Math.max(1, details.getScale()));
            level.m_8767_(this.particle, posX, posY, posZ, n, 0.5D, 0.5D, 0.5D, 0.05D);
        }
    }

    /** Untyped entry for callers holding a ParticleEffect<?> (e.g. WyHelper): missing or foreign details become the defaults. */
    @SuppressWarnings("unchecked")
    public void spawnWith(Entity entity, Level world, double posX, double posY, double posZ, @Nullable Details details) {
        D typed;
        try {
            typed = details != null ? (D) details : this.createDetails();
        } catch (ClassCastException e) {
            typed = this.createDetails();
        }
        this.spawn(entity, world, posX, posY, posZ, typed);
    }

    /** Extra parameters of one spawn; saved/loaded as NBT (for network sync in MMnM). */
    public static class Details {
        public void save(CompoundTag nbt) {
        }

        public void load(CompoundTag nbt) {
        }

        /** How many times the base burst is repeated (1 by default). */
        public int getScale() {
            return 1;
        }
    }
}
