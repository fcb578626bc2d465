// Stand-in for Mine Mine no Mi's IDamageSourceHandler: MMnM's side data of a DamageSource (abilities, elements, types, flags, values).
package xyz.pixelatedw.mineminenomi.api.damagesources;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;

public interface IDamageSourceHandler {

    /** One damage share: its element, haki nature and attack types (the amount is the map value). */
    record NuDamageValue(SourceElement element, SourceHakiNature nature, List<SourceType> sourceTypes, boolean ability) {
    }

    /** The handler attached to this source (created on first request). */
    static IDamageSourceHandler getHandler(DamageSource source) {
        return Handler.HANDLERS.computeIfAbsent(source, s -> new Handler());
    }

    /** A damage source caused by owner (direct = the entity that hit), tagged with the core's element, nature and types. */
    static DamageSource abilitySource(Entity direct, @Nullable LivingEntity owner, @Nullable AbilityCore<?> core) {
        Entity cause = owner != null ? owner : direct;
        DamageSource source = direct.m_9236_().m_269111_().m_269104_(direct, cause);
        IDamageSourceHandler handler = getHandler(source);
        if (core != null) {
            handler.setAbility(core);
            if (core.getSourceElement() != null)
                handler.addElement(core.getSourceElement());
            if (core.getSourceHakiNature() != null)
                handler.setHakiNature(core.getSourceHakiNature());
            for (SourceType t : core.getSourceTypes())
                handler.addType(t);
        }
        return source;
    }

    // abilities
    void setAbility(AbilityCore<?> core);

    boolean hasAbility(AbilityCore<?> core);

    Set<AbilityCore<?>> getAbilities();

    void addAbilityPiercing(float piercing, AbilityCore<?> core);

    // element / type / nature
    void addElement(SourceElement element);

    boolean hasElement(SourceElement element);

    void addType(SourceType type);

    boolean hasType(SourceType type);

    void setHakiNature(SourceHakiNature nature);

    // damage values
    void addDamage(float value, @Nullable SourceElement element, @Nullable SourceHakiNature nature, SourceType... types);

    void addAbilityDamage(float value, @Nullable AbilityCore<?> core);

    Collection<Map.Entry<NuDamageValue, Float>> getDamageValues();

    float getTotalDamage();

    float getTotalBaseDamage();

    float getTotalAbilityDamage();

    // flags
    void bypassLogia();

    void bypassFriendly();

    void setUnavoidable();

    boolean isUnavoidable();

    final class Handler implements IDamageSourceHandler {
        /** Weak, identity-keyed: one handler per DamageSource object. */
        static final Map<DamageSource, IDamageSourceHandler> HANDLERS = new com.google.common.collect.MapMaker().weakKeys().makeMap();

        private final Set<AbilityCore<?>> abilities = new LinkedHashSet<>();
        private final Map<AbilityCore<?>, Float> piercing = new LinkedHashMap<>();
        private final Set<SourceElement> elements = EnumSet.noneOf(SourceElement.class);
        private final Set<SourceType> types = EnumSet.noneOf(SourceType.class);
        @Nullable
        private SourceHakiNature nature;
        private final Map<NuDamageValue, Float> values = new LinkedHashMap<>();
        private boolean bypassLogia;
        private boolean bypassFriendly;
        private boolean unavoidable;

        @Override
        public void setAbility(AbilityCore<?> core) {
            if (core != null)
                this.abilities.add(core);
        }

        @Override
        public boolean hasAbility(AbilityCore<?> core) {
            return core != null && this.abilities.contains(core);
        }

        @Override
        public Set<AbilityCore<?>> getAbilities() {
            return Collections.unmodifiableSet(this.abilities);
        }

        @Override
        public void addAbilityPiercing(float piercing, AbilityCore<?> core) {
            this.piercing.put(core, piercing);
        }

        @Override
        public void addElement(SourceElement element) {
            if (element != null)
                this.elements.add(element);
        }

        @Override
        public boolean hasElement(SourceElement element) {
            if (this.elements.contains(element))
                return true;
            for (NuDamageValue v : this.values.keySet())
                if (v.element() == element)
                    return true;
            return false;
        }

        @Override
        public void addType(SourceType type) {
            if (type != null)
                this.types.add(type);
        }

        @Override
        public boolean hasType(SourceType type) {
            if (this.types.contains(type))
                return true;
            for (NuDamageValue v : this.values.keySet())
                if (v.sourceTypes().contains(type))
                    return true;
            return false;
        }

        @Override
        public void setHakiNature(SourceHakiNature nature) {
            this.nature = nature;
        }

        @Override
        public void addDamage(float value, @Nullable SourceElement element, @Nullable SourceHakiNature nature, SourceType... types) {
            List<SourceType> list = new ArrayList<>();
            for (SourceType t : types)
                if (t != null)
                    list.add(t);
            this.values.merge(new NuDamageValue(element != null ? element : SourceElement.NONE, nature, List.copyOf(list), !this.abilities.isEmpty()), value, Float::sum);
        }

        @Override
        public void addAbilityDamage(float value, @Nullable AbilityCore<?> core) {
            SourceElement element = core != null && core.getSourceElement() != null ? core.getSourceElement() : SourceElement.NONE;
            SourceHakiNature nature = core != null ? core.getSourceHakiNature() : null;
            List<SourceType> types = core != null ? List.copyOf(core.getSourceTypes()) : List.of();
            this.values.merge(new NuDamageValue(element, nature, types, true), value, Float::sum);
        }

        @Override
        public Collection<Map.Entry<NuDamageValue, Float>> getDamageValues() {
            return Collections.unmodifiableCollection(new ArrayList<>(this.values.entrySet()));
        }

        @Override
        public float getTotalDamage() {
            float sum = 0;
            for (float f : this.values.values())
                sum += f;
            return sum;
        }

        @Override
        public float getTotalBaseDamage() {
            float sum = 0;
            for (Map.Entry<NuDamageValue, Float> e : this.values.entrySet())
                if (!e.getKey().ability())
                    sum += e.getValue();
            return sum;
        }

        @Override
        public float getTotalAbilityDamage() {
            float sum = 0;
            for (Map.Entry<NuDamageValue, Float> e : this.values.entrySet())
                if (e.getKey().ability())
                    sum += e.getValue();
            return sum;
        }

        @Override
        public void bypassLogia() {
            this.bypassLogia = true;
        }

        @Override
        public void bypassFriendly() {
            this.bypassFriendly = true;
        }

        @Override
        public void setUnavoidable() {
            this.unavoidable = true;
        }

        @Override
        public boolean isUnavoidable() {
            return this.unavoidable;
        }
    }
}
