// Stand-in for Minecraft 1.20.1's SoundType: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.block;

/** A block's sound set; only its name, volume and pitch are kept (sounds are not played here). */
public class SoundType {
    public static final SoundType f_56739_ = new SoundType("gravel", 1.0F, 1.0F);
    public static final SoundType f_56740_ = new SoundType("grass", 1.0F, 1.0F);
    public static final SoundType f_56742_ = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType f_56743_ = new SoundType("metal", 1.0F, 1.5F);
    public static final SoundType f_56744_ = new SoundType("glass", 1.0F, 1.0F);
    public static final SoundType f_56746_ = new SoundType("sand", 1.0F, 1.0F);
    public static final SoundType f_56747_ = new SoundType("snow", 1.0F, 1.0F);
    public static final SoundType f_56750_ = new SoundType("slime_block", 1.0F, 1.0F);
    public static final SoundType f_56751_ = new SoundType("honey_block", 1.0F, 1.0F);
    public static final SoundType f_56724_ = new SoundType("f_56724_", 1.0F, 1.0F);
    public static final SoundType f_56728_ = new SoundType("f_56728_", 1.0F, 1.0F);

    /**
     * Minecraft's SoundType has no name and holds five sound events; here only toString reads the
     * name.
     */
    private final String name;
    private final float volume;
    private final float pitch;

    public SoundType(String name, float volume, float pitch) {
        this.name = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    @Override
    public String toString() { return "SoundType{" + name + "}"; }
}
