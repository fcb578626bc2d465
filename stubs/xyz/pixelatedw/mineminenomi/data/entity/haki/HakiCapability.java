// Stand-in for Mine Mine no Mi's HakiCapability: one IHakiData per entity (kept in a weak map).
package xyz.pixelatedw.mineminenomi.data.entity.haki;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class HakiCapability {
    /**
     * Data kept here lives only in this in-memory weak map, so it is lost once the entity object
     * is gone and is never written to disk, unlike the mod, which stores each entity's haki data
     * with that entity.
     */
    private static final Map<Entity, IHakiData> DATA = new WeakHashMap<>();

    public static Optional<IHakiData> get(@Nullable Entity entity) {
        if (!(entity instanceof LivingEntity))
            return Optional.empty();
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, e -> new HakiData()));
        }
    }

    static final class HakiData implements IHakiData {
        private float busoshoku;
        private float kenbunshoku;

        @Override
        public float getBusoshokuHakiExp() {
            return this.busoshoku;
        }

        @Override
        public void setBusoshokuHakiExp(float exp) {
            this.busoshoku = exp;
        }

        @Override
        public float getKenbunshokuHakiExp() {
            return this.kenbunshoku;
        }

        @Override
        public void setKenbunshokuHakiExp(float exp) {
            this.kenbunshoku = exp;
        }
    }
}
