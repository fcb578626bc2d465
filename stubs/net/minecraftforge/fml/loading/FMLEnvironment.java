// Stand-in for Forge 47's FMLEnvironment: the dist is set by the stand-in ModLoader.load(dist, ...).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    /** Not final here: ModLoader.load sets it. DEDICATED_SERVER until then. */
    public static Dist dist = Dist.DEDICATED_SERVER;
}
