// Stand-in for Minecraft 1.20.1's ParticleTypes: only what awakenawakennomi calls, under SRG names.
package net.minecraft.core.particles;

/** Vanilla particle types the mod spawns; distinct objects named after their vanilla ids (read from the SRG order). */
public class ParticleTypes {
    public static final SimpleParticleType f_123744_ = simple("flame");
    public static final SimpleParticleType f_123745_ = simple("soul_fire_flame");
    public static final SimpleParticleType f_123746_ = simple("soul");
    public static final SimpleParticleType f_123748_ = simple("happy_villager");
    public static final SimpleParticleType f_123750_ = simple("heart");
    public static final SimpleParticleType f_123754_ = simple("item_snowball");
    public static final SimpleParticleType f_123755_ = simple("large_smoke");
    public static final SimpleParticleType f_123756_ = simple("lava");
    public static final SimpleParticleType f_123758_ = simple("note");
    public static final SimpleParticleType f_123759_ = simple("poof");
    public static final SimpleParticleType f_123760_ = simple("portal");
    public static final SimpleParticleType f_123762_ = simple("smoke");
    public static final SimpleParticleType f_123763_ = simple("sneeze");
    public static final SimpleParticleType f_123765_ = simple("squid_ink");
    public static final SimpleParticleType f_123766_ = simple("sweep_attack");
    public static final SimpleParticleType f_123769_ = simple("splash");
    public static final SimpleParticleType f_123771_ = simple("witch");
    public static final SimpleParticleType f_123777_ = simple("campfire_cosy_smoke");
    public static final SimpleParticleType f_123790_ = simple("white_ash");
    public static final SimpleParticleType f_123792_ = simple("angry_villager");
    /** block (used with BlockParticleOption) */
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>(false, "minecraft:block");
    public static final SimpleParticleType f_123795_ = simple("bubble");
    public static final SimpleParticleType f_123796_ = simple("cloud");
    public static final SimpleParticleType f_123797_ = simple("crit");
    public static final SimpleParticleType f_123798_ = simple("damage_indicator");
    public static final SimpleParticleType f_123799_ = simple("dragon_breath");
    public static final SimpleParticleType f_123803_ = simple("dripping_water");
    public static final SimpleParticleType f_123804_ = simple("falling_water");
    public static final SimpleParticleType f_123810_ = simple("end_rod");
    /**
     * Made with overrideLimiter false like every entry here, where Minecraft registers
     * explosion_emitter and explosion with true.
     */
    public static final SimpleParticleType f_123812_ = simple("explosion_emitter");
    public static final SimpleParticleType f_123813_ = simple("explosion");
    public static final SimpleParticleType f_175821_ = simple("snowflake");
    public static final SimpleParticleType f_175823_ = simple("falling_dripstone_lava");
    public static final SimpleParticleType f_175825_ = simple("falling_dripstone_water");
    public static final SimpleParticleType f_175830_ = simple("electric_spark");
    public static final SimpleParticleType f_235902_ = simple("sonic_boom");

    /**
     * Built without registering anywhere, unlike Minecraft, which adds each type to the particle
     * type registry; the id given here only feeds toString.
     */
    private static SimpleParticleType simple(String name) {
        return new SimpleParticleType(false, "minecraft:" + name);
    }
}
