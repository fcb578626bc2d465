// Stand-in for Minecraft 1.20.1's DamageScaling: the "scaling" field of a damage type.
package net.minecraft.world.damagesource;

public enum DamageScaling {
    NEVER("never"), WHEN_CAUSED_BY_LIVING_NON_PLAYER("when_caused_by_living_non_player"), ALWAYS("always");

    private final String id;

    DamageScaling(String id) {
        this.id = id;
    }

    /** The scaling named in a damage-type json ("scaling"), NEVER when unknown. */
    public static DamageScaling byName(String name) {
        for (DamageScaling s : values()) if (s.id.equals(name)) return s;
        return NEVER;
    }
}
