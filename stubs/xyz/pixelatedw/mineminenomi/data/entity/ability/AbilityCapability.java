// Stand-in for Mine Mine no Mi's AbilityCapability: one IAbilityData per entity (kept in a weak map).
package xyz.pixelatedw.mineminenomi.data.entity.ability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class AbilityCapability {
    /**
     * Ability data lives only in this in-memory weak map, keyed by the entity object, and is never
     * written to the entity's saved data. It is dropped once that object is no longer referenced,
     * whereas Mine Mine no Mi attaches it to the entity as a Forge capability that is saved with
     * the entity.
     */
    private static final Map<Entity, IAbilityData> DATA = new WeakHashMap<>();

    /** The entity's ability data (created on first request); empty for null or non-living entities. */
    public static Optional<IAbilityData> get(@Nullable Entity entity) {
        if (!(entity instanceof LivingEntity living))
            return Optional.empty();
        synchronized (DATA) {
            return Optional.of(DATA.computeIfAbsent(entity, e -> new AbilityData(living)));
        }
    }

    static final class AbilityData implements IAbilityData {
        private final WeakReference<LivingEntity> owner;
        private final List<AbilityCore<?>> unlocked = new ArrayList<>();
        private final List<Ability> equipped = new ArrayList<>();
        private final List<Ability> passives = new ArrayList<>();

        AbilityData(LivingEntity owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public boolean addUnlockedAbility(AbilityCore<?> core) {
            if (core == null || this.unlocked.contains(core))
                return false;
            return this.unlocked.add(core);
        }

        @Override
        public boolean hasUnlockedAbility(AbilityCore<?> core) {
            return this.unlocked.contains(core);
        }

        @Override
        public boolean removeUnlockedAbility(AbilityCore<?> core) {
            return this.unlocked.remove(core);
        }

        @Override
        public List<AbilityCore<?>> getUnlockedAbilities() {
            return new ArrayList<>(this.unlocked);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends IAbility> T equipAbility(AbilityCore<T> core) {
            T existing = core.getType() == AbilityType.PASSIVE ? this.getPassiveAbility(core) : this.getEquippedAbility(core);
            if (existing != null)
                return existing;
            T ability = core.createAbility();
            if (core.getType() == AbilityType.PASSIVE)
                this.addPassiveAbility(ability);
            else
                this.addEquippedAbility(ability);
            return ability;
        }

        @Override
        public boolean addEquippedAbility(IAbility ability) {
            return this.add(this.equipped, ability);
        }

        @Override
        @SuppressWarnings("unchecked")
        @Nullable
        public <T extends IAbility> T getEquippedAbility(AbilityCore<T> core) {
            Ability a = find(this.equipped, core);
            if (a == null)
                a = find(this.passives, core);
            return (T) a;
        }

        @Override
        public boolean removeEquippedAbility(AbilityCore<?> core) {
            return this.remove(this.equipped, core);
        }

        @Override
        public List<Ability> getEquippedAbilities() {
            return new ArrayList<>(this.equipped);
        }

        @Override
        public List<Ability> getEquippedAbilities(Predicate<IAbility> filter) {
            List<Ability> out = new ArrayList<>();
            for (Ability a : this.equipped)
                if (filter.test(a))
                    out.add(a);
            return out;
        }

        @Override
        public boolean addPassiveAbility(IAbility ability) {
            return this.add(this.passives, ability);
        }

        @Override
        @SuppressWarnings("unchecked")
        @Nullable
        public <T extends IAbility> T getPassiveAbility(AbilityCore<T> core) {
            Ability a = find(this.passives, core);
            if (a == null)
                a = find(this.equipped, core);
            return (T) a;
        }

        @Override
        public boolean removePassiveAbility(AbilityCore<?> core) {
            return this.remove(this.passives, core);
        }

        @Override
        public List<Ability> getPassiveAbilities() {
            return new ArrayList<>(this.passives);
        }

        /** Adds the ability to the list (once per core) and equips it on the owner. */
        private boolean add(List<Ability> list, IAbility ability) {
            if (!(ability instanceof Ability a) || find(list, a.getCore()) != null)
                return false;
            list.add(a);
            LivingEntity e = this.owner.get();
            if (e != null)
                a.onEquip(e);
            return true;
        }

        /** Removes the core's ability from the list and from the owner. */
        private boolean remove(List<Ability> list, AbilityCore<?> core) {
            Ability a = find(list, core);
            if (a == null)
                return false;
            list.remove(a);
            LivingEntity e = this.owner.get();
            if (e != null)
                a.onRemove(e);
            return true;
        }

        @Override
        public List<Ability> getAllActiveAbilities() {
            List<Ability> out = new ArrayList<>(this.equipped);
            out.addAll(this.passives);
            return out;
        }

        @Nullable
        private static Ability find(List<Ability> list, @Nullable AbilityCore<?> core) {
            if (core == null)
                return null;
            for (Ability a : list)
                if (a.getCore() == core)
                    return a;
            return null;
        }
    }
}
