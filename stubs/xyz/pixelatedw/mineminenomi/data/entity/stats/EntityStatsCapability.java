// Stand-in for Mine Mine no Mi's EntityStatsCapability: one IEntityStats per entity (kept in a weak map).
package xyz.pixelatedw.mineminenomi.data.entity.stats;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class EntityStatsCapability {
    /**
     * Stats kept here live only in this in-memory weak map, so they vanish with the entity object
     * and are never saved, unlike the mod, which stores doriki, faction and the other stats with
     * the entity so they persist.
     */
    private static final Map<Entity, IEntityStats> DATA = new WeakHashMap<>();

    public static Optional<IEntityStats> get(@Nullable Entity entity) {
        if (!(entity instanceof LivingEntity))
            return Optional.empty();
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, e -> new Stats()));
        }
    }

    static final class Stats implements IEntityStats {
        private double doriki;
        private boolean shadow = true;
        private boolean heart = true;
        private boolean strawDoll = true;
        @Nullable
        private String faction;

        @Override
        public double getDoriki() {
            return this.doriki;
        }

        @Override
        public void setDoriki(double doriki) {
            this.doriki = doriki;
        }

        @Override
        public boolean hasShadow() {
            return this.shadow;
        }

        @Override
        public void setShadow(boolean shadow) {
            this.shadow = shadow;
        }

        @Override
        public boolean hasHeart() {
            return this.heart;
        }

        @Override
        public void setHeart(boolean heart) {
            this.heart = heart;
        }

        @Override
        public boolean hasStrawDoll() {
            return this.strawDoll;
        }

        @Override
        public void setStrawDoll(boolean strawDoll) {
            this.strawDoll = strawDoll;
        }

        @Override
        public Optional<String> getFaction() {
            return Optional.ofNullable(this.faction);
        }

        @Override
        public void setFaction(@Nullable String faction) {
            this.faction = faction;
        }
    }
}
