// Stand-in for Minecraft 1.20.1's Fluids: only what awakenawakennomi calls, under SRG names.
package net.minecraft.world.level.material;

public class Fluids {
    public static final Fluid f_76191_ = new Fluid("empty", "empty", false);          // EMPTY
    public static final Fluid f_76193_ = new Fluid("water", "water", true);           // WATER
    public static final Fluid f_76195_ = new Fluid("lava", "lava", true);             // LAVA
}
