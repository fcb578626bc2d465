// Stand-in for Minecraft 1.20.1's MapColor: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.material;

/** A map colour: an id and an RGB value (only kept and read back; the values here are placeholders). */
public class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0);          // NONE
    public static final MapColor f_283761_ = new MapColor(2, 0xF7E9A3);
    public static final MapColor f_283875_ = new MapColor(3, 0xC7C7C7);
    public static final MapColor f_283889_ = new MapColor(15, 0xD87F33);
    public static final MapColor f_283906_ = new MapColor(6, 0xA7A7A7);
    public static final MapColor f_283916_ = new MapColor(4, 0xFF0000);
    public static final MapColor f_283927_ = new MapColor(11, 0x707070);
    public static final MapColor f_283930_ = new MapColor(8, 0xFFFFFF);

    public final int f_283805_;   // id
    public final int f_283871_;   // col

    public MapColor(int id, int col) {
        this.f_283805_ = id;
        this.f_283871_ = col;
    }

    @Override
    public String toString() { return "MapColor{" + f_283805_ + "}"; }
}
