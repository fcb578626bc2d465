// Stand-in for akumalib's GaugePassiveAbility: a passive holding a gauge value between 0 and a maximum (saved under a key).
package com.garrezo.akumalib.api.abilities;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;

public abstract class GaugePassiveAbility extends PassiveAbility {
    private final float maxValue;
    private final String key;
    private float value;

    @SuppressWarnings("rawtypes")
    public GaugePassiveAbility(AbilityCore core, float maxValue, float startValue, String key) {
        super(core);
        this.maxValue = maxValue;
        this.key = key;
        this.value = clamp(startValue, maxValue);
    }

    private static float clamp(float v, float max) {
        return Math.max(0.0F, Math.min(max, v));
    }

    public float getValue() {
        return this.value;
    }

    public void setValue(float value) {
        this.value = clamp(value, this.maxValue);
    }

    /** Adds {@code amount} (negative drains), kept within 0..max. */
    public void add(LivingEntity entity, float amount) {
        this.setValue(this.value + amount);
    }

    /** Empties the gauge; returns what it held. */
    public float drain(LivingEntity entity) {
        float held = this.value;
        this.value = 0.0F;
        return held;
    }

    /** Text shown on the gauge (client). */
    protected String gaugeText() {
        return Math.round(this.value) + "/" + Math.round(this.maxValue);
    }

    /** Gauge colour, ARGB (client). */
    protected int gaugeColour() {
        return 0xFFFFFFFF;
    }

    @Override
    public void saveAdditional(CompoundTag tag) {
        super.saveAdditional(tag);
        tag.m_128350_(this.key, this.value);
    }

    @Override
    public void loadAdditional(CompoundTag tag) {
        super.loadAdditional(tag);
        this.value = clamp(tag.m_128457_(this.key), this.maxValue);
    }
}
