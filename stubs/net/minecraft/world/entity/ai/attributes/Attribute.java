// Stand-in for Minecraft 1.20.1's Attribute: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
    private final double defaultValue;
    private final String descriptionId;
    private boolean syncable;

    protected Attribute(String descriptionId, double defaultValue) {
        this.defaultValue = defaultValue;
        this.descriptionId = descriptionId;
    }

    /** getDefaultValue() */
    public double m_22082_() { return defaultValue; }

    /** setSyncable(boolean) */
    public Attribute m_22084_(boolean syncable) {
        this.syncable = syncable;
        return this;
    }

    /** sanitizeValue(double): plain attributes accept any value */
    public double m_6740_(double value) { return value; }

    @Override
    public String toString() { return descriptionId; }
}
