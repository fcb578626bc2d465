// Stand-in for Forge 47's MobSpawnEvent (+FinalizeSpawn). MC's ServerLevelAccessor/DifficultyInstance/MobSpawnType are not in the
// stand-ins, so FinalizeSpawn takes (Mob, LevelAccessor, x, y, z) only.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.Cancelable;

public abstract class MobSpawnEvent extends EntityEvent {
    private final LevelAccessor level;
    private final double x, y, z;

    protected MobSpawnEvent(Mob mob, LevelAccessor level, double x, double y, double z) {
        super(mob);
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public Mob getEntity() {
        return (Mob) super.getEntity();
    }

    /** Before a mob's finalizeSpawn; cancel to skip it, setSpawnCancelled(true) to keep the mob out of the level. */
    @Cancelable
    public static class FinalizeSpawn extends MobSpawnEvent {
        /**
         * Nothing reads this flag here; Forge also exposes isSpawnCancelled.
         */
        private boolean spawnCancelled;

        public FinalizeSpawn(Mob entity, LevelAccessor level, double x, double y, double z) {
            super(entity, level, x, y, z);
        }

        public void setSpawnCancelled(boolean cancel) {
            this.spawnCancelled = cancel;
        }
    }
}
