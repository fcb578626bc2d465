// Stand-in for akumalib's ConditionalStatPassiveAbility: a passive whose stat bonuses scale with a tier the subclass
// computes each tick (getCurrentTier, 0..getMaxTier); the bonuses are attribute modifiers, re-applied when the tier changes.
package com.garrezo.akumalib.api.abilities;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

public abstract class ConditionalStatPassiveAbility extends PassiveAbility {

    /** One bonus: at tier t it is amount * t / maxTier (or the whole amount when unscaled); nothing below its fromTier. */
    public static class StatBonus {
        private final Supplier<? extends Attribute> attribute;
        private final UUID id;
        private final String name;
        private final double amount;
        private final AttributeModifier.Operation operation;
        private boolean scaled = true;
        private int minTier = 1;

        private StatBonus(Supplier<? extends Attribute> attribute, UUID id, String name, double amount, AttributeModifier.Operation operation) {
            this.attribute = attribute;
            this.id = id;
            this.name = name;
            this.amount = amount;
            this.operation = operation;
        }

        public static StatBonus of(Attribute attribute, UUID id, String name, double amount, AttributeModifier.Operation operation) {
            return new StatBonus(() -> attribute, id, name, amount, operation);
        }

        public static StatBonus of(Supplier<? extends Attribute> attribute, UUID id, String name, double amount, AttributeModifier.Operation operation) {
            return new StatBonus(attribute, id, name, amount, operation);
        }

        /** The bonus is zero below {@code tier}. */
        public StatBonus fromTier(int tier) {
            this.minTier = Math.max(1, tier);
            return this;
        }

        public StatBonus unscaled() {
            this.scaled = false;
            return this;
        }

        public Attribute getAttribute() {
            return this.attribute.get();
        }
    }

    private final List<StatBonus> bonuses = new ArrayList<>();
    private int appliedTier = 0;

    @SuppressWarnings("rawtypes")
    public ConditionalStatPassiveAbility(AbilityCore core) {
        super(core);
        this.addDuringPassiveEvent(this::updateTier);
        this.addRemoveEvent((entity, ability) -> this.clearBonuses(entity));
        this.disableComponent.addStartEvent((entity, ability) -> this.clearBonuses(entity));
    }

    public void addStatBonus(StatBonus bonus) {
        this.bonuses.add(bonus);
    }

    /** Highest tier (full bonus). */
    protected int getMaxTier() {
        return 1;
    }

    /** The tier the entity is in right now (0 = no bonus). */
    protected abstract int getCurrentTier(LivingEntity entity);

    /** tier / maxTier. */
    protected float getTierShare(int tier) {
        int max = Math.max(1, this.getMaxTier());
        return Math.max(0, Math.min(tier, max)) / (float) max;
    }

    /** Each passive tick while a tier > 0 is active. */
    protected void onActiveTick(LivingEntity user, int tier) {
    }

    /** Each passive tick while no tier is active. */
    protected void onInactiveTick(LivingEntity user) {
    }

    /** Whether the passive spares the user fall damage right now (read by fall handlers). */
    public boolean negatesFallDamage(LivingEntity user) {
        return false;
    }

    private void updateTier(LivingEntity entity) {
        int tier = this.canUse(entity).isFail() ? 0 : Math.max(0, Math.min(this.getCurrentTier(entity), this.getMaxTier()));
        if (tier != this.appliedTier) {
            this.removeModifiers(entity);
            if (tier > 0)
                this.applyModifiers(entity, tier);
            this.appliedTier = tier;
        }
        if (tier > 0)
            this.onActiveTick(entity, tier);
        else
            this.onInactiveTick(entity);
    }

    private void applyModifiers(LivingEntity entity, int tier) {
        float share = this.getTierShare(tier);
        for (StatBonus b : this.bonuses) {
            if (tier < b.minTier)
                continue;
            AttributeInstance inst = entity.m_21051_(b.getAttribute());
            if (inst == null)
                continue;
            double amount = b.scaled ? b.amount * share : b.amount;
            if (inst.m_22111_(b.id) != null)
                inst.m_22120_(b.id);
            inst.m_22118_(new AbilityAttributeModifier(b.id, this.getCore(), b.name, amount, b.operation));
        }
    }

    private void removeModifiers(LivingEntity entity) {
        for (StatBonus b : this.bonuses) {
            AttributeInstance inst = entity.m_21051_(b.getAttribute());
            if (inst != null && inst.m_22111_(b.id) != null)
                inst.m_22120_(b.id);
        }
    }

    private void clearBonuses(LivingEntity entity) {
        this.removeModifiers(entity);
        this.appliedTier = 0;
    }

    /** "{name}: {state}" with the state in {@code color}, for description lines. */
    protected static Component describeState(Component name, String state, ChatFormatting color) {
        return name.m_6881_().m_130946_(": ").m_7220_(Component.m_237113_(state).m_130940_(color));
    }
}
