// Stand-in for akumalib's MorphStats: a fluent bundle of attribute modifiers put on a form's ChangeStatsComponent
// (applied while the form is active; onlyWhile adds a condition the form checks every tick).
package com.garrezo.akumalib.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.ForgeMod;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.init.ModAttributes;

public class MorphStats {
    private static final Map<ChangeStatsComponent, MorphStats> BY_COMPONENT = new WeakHashMap<>();

    private final ChangeStatsComponent stats;
    private final Supplier<? extends AbilityCore<?>> core;
    private final String name;
    @Nullable
    private Predicate<LivingEntity> condition;
    private final java.util.Set<String> added = new java.util.HashSet<>();

    private MorphStats(ChangeStatsComponent stats, Supplier<? extends AbilityCore<?>> core, String name) {
        this.stats = stats;
        this.core = core;
        this.name = name;
    }

    /** Starts a bundle on {@code stats}; modifiers are named "{name} {stat}" and keep a fixed UUID per (name, stat). */
    public static MorphStats on(ChangeStatsComponent stats, Supplier<? extends AbilityCore<?>> core, String name) {
        MorphStats ms = new MorphStats(stats, core, name);
        synchronized (BY_COMPONENT) {
            BY_COMPONENT.put(stats, ms);
        }
        return ms;
    }

    public static MorphStats on(ChangeStatsComponent stats, AbilityCore<?> core, String name) {
        return on(stats, () -> core, name);
    }

    @Nullable
    public static MorphStats of(ChangeStatsComponent stats) {
        synchronized (BY_COMPONENT) {
            return BY_COMPONENT.get(stats);
        }
    }

    /** The modifiers only apply while {@code condition} holds (checked by the form each tick). */
    public MorphStats onlyWhile(Predicate<LivingEntity> condition) {
        this.condition = condition;
        return this;
    }

    @Nullable
    public Predicate<LivingEntity> getCondition() {
        return this.condition;
    }

    public boolean conditionHolds(LivingEntity entity) {
        return this.condition == null || this.condition.test(entity);
    }

    // Defaults: movementSpeed and health are shares of the base value (MULTIPLY_BASE); everything else is added.

    public MorphStats punch(double amount) { return this.add("punch", ModAttributes.PUNCH_DAMAGE, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats armor(double amount) { return this.add("armor", () -> Attributes.f_22284_, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats armorToughness(double amount) { return this.add("armor_toughness", () -> Attributes.f_22285_, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats toughness(double amount) { return this.add("toughness", ModAttributes.TOUGHNESS, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats movementSpeed(double amount) { return this.movementSpeed(amount, AttributeModifier.Operation.MULTIPLY_BASE); }
    public MorphStats movementSpeed(double amount, AttributeModifier.Operation op) { return this.add("movement_speed", () -> Attributes.f_22279_, amount, op); }
    public MorphStats attackSpeed(double amount) { return this.attackSpeed(amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats attackSpeed(double amount, AttributeModifier.Operation op) { return this.add("attack_speed", () -> Attributes.f_22283_, amount, op); }
    public MorphStats jump(double amount) { return this.jump(amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats jump(double amount, AttributeModifier.Operation op) { return this.add("jump", ModAttributes.JUMP_HEIGHT, amount, op); }
    public MorphStats health(double amount) { return this.health(amount, AttributeModifier.Operation.MULTIPLY_BASE); }
    public MorphStats health(double amount, AttributeModifier.Operation op) { return this.add("health", () -> Attributes.f_22276_, amount, op); }
    public MorphStats stepHeight(double amount) { return this.add("step_height", ForgeMod.STEP_HEIGHT_ADDITION, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats gravity(double amount) { return this.add("gravity", ForgeMod.ENTITY_GRAVITY, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats regenRate(double amount) { return this.add("regen_rate", ModAttributes.REGEN_RATE, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats fallResistance(double amount) { return this.add("fall_resistance", ModAttributes.FALL_RESISTANCE, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats knockbackResistance(double amount) { return this.add("knockback_resistance", () -> Attributes.f_22278_, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats entityReach(double amount) { return this.add("entity_reach", ForgeMod.ENTITY_REACH, amount, AttributeModifier.Operation.ADDITION); }
    public MorphStats blockReach(double amount) { return this.add("block_reach", ForgeMod.BLOCK_REACH, amount, AttributeModifier.Operation.ADDITION); }

    /** Adds (or replaces) one modifier of this bundle. */
    public MorphStats add(String stat, Supplier<? extends Attribute> attribute, double amount, AttributeModifier.Operation op) {
        if (!this.added.add(stat))
            this.stats.removeAttributeModifier(attribute);
        UUID id = UUID.nameUUIDFromBytes(("akumalib:morph_stats:" + this.name + ":" + stat).getBytes(StandardCharsets.UTF_8));
        this.stats.addAttributeModifier(attribute, new AbilityAttributeModifier(id, this.core, this.name + " " + stat, amount, op));
        return this;
    }
}
