// Stand-in for Minecraft 1.20.1's SoundEvent: only what awakenawakennomi calls, under SRG names.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/** A sound id plus its hearing range (variable: 16 blocks scaled by volume, or fixed). */
public class SoundEvent {
    private final ResourceLocation location;
    private final float range;
    private final boolean newSystem;

    private SoundEvent(ResourceLocation location, float range, boolean newSystem) {
        this.location = location;
        this.range = range;
        this.newSystem = newSystem;
    }

    /** createVariableRangeEvent(location) */
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location, 16.0F, false); }

    /** getLocation() */
    public ResourceLocation m_11660_() { return location; }

    @Override public String toString() { return "SoundEvent[" + location + "]"; }
}
