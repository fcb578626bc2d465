// Stand-in for Minecraft 1.20.1's RangedAttribute: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

/**
 * NaN gives the minimum and other values clamp to the range, as in the game; a bad default throws
 * one merged message, where the game has two.
 */
public class RangedAttribute extends Attribute {
    private final double minValue;
    private final double maxValue;

    public RangedAttribute(String descriptionId, double defaultValue, double min, double max) {
        super(descriptionId, defaultValue);
        if (min > max) throw new IllegalArgumentException("Minimum value cannot be bigger than maximum value!");
        if (defaultValue < min || defaultValue > max) throw new IllegalArgumentException("Default value out of range");
        this.minValue = min;
        this.maxValue = max;
    }

    /** sanitizeValue(double): clamp to [min, max] */
    @Override
    public double m_6740_(double value) {
        if (Double.isNaN(value)) return minValue;
        return Math.max(minValue, Math.min(maxValue, value));
    }

    /** setSyncable(boolean) */
    @Override
    public RangedAttribute m_22084_(boolean syncable) {
        super.m_22084_(syncable);
        return this;
    }
}
