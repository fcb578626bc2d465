// Stand-in for Mine Mine no Mi's ChangeStatsComponent: a list of (attribute, modifier) pairs applied to / removed from the user.
package xyz.pixelatedw.mineminenomi.api.abilities.components;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;

public class ChangeStatsComponent extends AbilityComponent<IAbility> {

    /** Condition of a modifier: applied only while it answers true. */
    @FunctionalInterface
    public interface IStatCheck {
        boolean check(LivingEntity entity);
    }

    private static final class Entry {
        final Supplier<? extends Attribute> attribute;
        final AttributeModifier modifier;
        @javax.annotation.Nullable
        final IStatCheck check;

        Entry(Supplier<? extends Attribute> attribute, AttributeModifier modifier, @javax.annotation.Nullable IStatCheck check) {
            this.attribute = attribute;
            this.modifier = modifier;
            this.check = check;
        }
    }

    private final List<Entry> modifiers = new ArrayList<>();
    private final List<LivingEntity> appliedTo = new ArrayList<>();

    public ChangeStatsComponent(IAbility ability) {
        super(ability);
    }

    public ChangeStatsComponent addAttributeModifier(Attribute attribute, AttributeModifier modifier) {
        this.modifiers.add(new Entry(() -> attribute, modifier, null));
        return this;
    }

    public ChangeStatsComponent addAttributeModifier(Supplier<? extends Attribute> attribute, AttributeModifier modifier) {
        this.modifiers.add(new Entry(attribute, modifier, null));
        return this;
    }

    /** A modifier present only while check passes (re-evaluated every tick once applied). */
    public ChangeStatsComponent addAttributeModifier(Attribute attribute, AttributeModifier modifier, IStatCheck check) {
        this.modifiers.add(new Entry(() -> attribute, modifier, check));
        return this;
    }

    public ChangeStatsComponent addAttributeModifier(Supplier<? extends Attribute> attribute, AttributeModifier modifier, IStatCheck check) {
        this.modifiers.add(new Entry(attribute, modifier, check));
        return this;
    }

    /** Forgets every modifier registered for this attribute (already applied ones stay until removeModifiers). */
    public void removeAttributeModifier(Attribute attribute) {
        this.modifiers.removeIf(e -> e.attribute.get() == attribute);
    }

    public void removeAttributeModifier(Supplier<? extends Attribute> attribute) {
        this.removeAttributeModifier(attribute.get());
    }

    public void applyModifiers(LivingEntity entity) {
        for (Entry e : this.modifiers)
            this.apply(entity, e);
        if (!this.appliedTo.contains(entity))
            this.appliedTo.add(entity);
    }

    private void apply(LivingEntity entity, Entry e) {
        AttributeInstance inst = entity.m_21051_(e.attribute.get());
        if (inst == null)
            return;
        boolean present = inst.m_22111_(e.modifier.m_22209_()) != null;
        boolean wanted = e.check == null || e.check.check(entity);
        if (present)
            inst.m_22120_(e.modifier.m_22209_());
        if (wanted)
            inst.m_22118_(e.modifier);
    }

    /** Conditional modifiers follow their checks while the stats are applied. */
    @Override
    public void tick(LivingEntity entity) {
        if (!this.appliedTo.contains(entity))
            return;
        for (Entry e : this.modifiers) {
            if (e.check == null)
                continue;
            AttributeInstance inst = entity.m_21051_(e.attribute.get());
            if (inst == null)
                continue;
            boolean present = inst.m_22111_(e.modifier.m_22209_()) != null;
            boolean wanted = e.check.check(entity);
            if (present && !wanted)
                inst.m_22120_(e.modifier.m_22209_());
            else if (!present && wanted)
                inst.m_22118_(e.modifier);
        }
    }

    public void removeModifiers(LivingEntity entity) {
        for (Entry e : this.modifiers) {
            AttributeInstance inst = entity.m_21051_(e.attribute.get());
            if (inst != null && inst.m_22111_(e.modifier.m_22209_()) != null)
                inst.m_22120_(e.modifier.m_22209_());
        }
        this.appliedTo.remove(entity);
    }

    @Override
    public void onRemove(LivingEntity entity) {
        this.removeModifiers(entity);
    }

    public static AbilityDescriptionLine.IDescriptionLine getTooltip() {
        return (e, a) -> {
            if (a instanceof xyz.pixelatedw.mineminenomi.api.abilities.Ability abl) {
                for (AbilityComponent<?> c : abl.getComponents()) {
                    if (c instanceof ChangeStatsComponent stats && !stats.modifiers.isEmpty()) {
                        return Component.m_237113_("Stats: " + stats.modifiers.size() + " attribute modifier(s) while active");
                    }
                }
            }
            return Component.m_237113_("Stats: changed while active");
        };
    }
}
