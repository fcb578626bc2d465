// Stand-in for Mine Mine no Mi's DevilFruitCapability: one IDevilFruit per entity (kept in a weak map).
package xyz.pixelatedw.mineminenomi.data.entity.devilfruit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

public class DevilFruitCapability {
    /**
     * Devil fruit data, including the fruit, the awakened, yomi and yami flags and the morphs,
     * lives only in this in-memory weak map keyed by the entity object and is never written to the
     * entity's saved data. Mine Mine no Mi instead keeps it as a Forge capability saved with the
     * entity.
     */
    private static final Map<Entity, IDevilFruit> DATA = new WeakHashMap<>();

    public static Optional<IDevilFruit> get(@Nullable Entity entity) {
        if (!(entity instanceof LivingEntity))
            return Optional.empty();
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, e -> new DevilFruitData()));
        }
    }

    public static boolean hasDevilFruit(@Nullable Entity entity, Supplier<? extends AkumaNoMiItem> fruit) {
        return get(entity).map(d -> d.hasDevilFruit(fruit)).orElse(false);
    }

    public static boolean hasDevilFruit(@Nullable Entity entity, @Nullable AkumaNoMiItem fruit) {
        return get(entity).map(d -> d.hasDevilFruit(fruit)).orElse(false);
    }

    static final class DevilFruitData implements IDevilFruit {
        @Nullable
        private AkumaNoMiItem fruit;
        private boolean awakened;
        private boolean yomi;
        private boolean yami;
        private final List<MorphInfo> morphs = new ArrayList<>();

        @Override
        public void setDevilFruit(@Nullable AkumaNoMiItem fruit) {
            this.fruit = fruit;
        }

        @Override
        @Nullable
        public AkumaNoMiItem getDevilFruitItem() {
            return this.fruit;
        }

        @Override
        public boolean hasDevilFruit(@Nullable AkumaNoMiItem fruit) {
            return fruit != null && this.fruit == fruit;
        }

        @Override
        public boolean hasDevilFruit(Supplier<? extends AkumaNoMiItem> fruit) {
            return fruit != null && this.fruit != null && this.fruit == fruit.get();
        }

        @Override
        public boolean hasAnyDevilFruit() {
            return this.fruit != null;
        }

        @Override
        public void setAwakenedFruit(boolean awakened) {
            this.awakened = awakened;
        }

        @Override
        public boolean hasAwakenedFruit() {
            return this.awakened;
        }

        @Override
        public void setYomiPower(boolean yomi) {
            this.yomi = yomi;
        }

        @Override
        public boolean hasYomiPower() {
            return this.yomi;
        }

        @Override
        public void setYamiPower(boolean yami) {
            this.yami = yami;
        }

        @Override
        public boolean hasYamiPower() {
            return this.yami;
        }

        @Override
        public void addMorph(MorphInfo morph) {
            if (morph != null && !this.morphs.contains(morph))
                this.morphs.add(morph);
        }

        @Override
        public void removeMorph(MorphInfo morph) {
            this.morphs.remove(morph);
        }

        @Override
        public boolean hasMorph(MorphInfo morph) {
            return this.morphs.contains(morph);
        }

        @Override
        public List<MorphInfo> getMorphs() {
            return new ArrayList<>(this.morphs);
        }

        @Override
        @Nullable
        public MorphInfo getActiveMorph() {
            return this.morphs.isEmpty() ? null : this.morphs.get(this.morphs.size() - 1);
        }
    }
}
