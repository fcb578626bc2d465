// Stand-in for Minecraft 1.20.1's ModelLayers: the vanilla layer locations the project names.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    /** PLAYER */
    public static final ModelLayerLocation f_171162_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player"), "main");
    /** PLAYER_SLIM */
    public static final ModelLayerLocation f_171166_ = new ModelLayerLocation(new ResourceLocation("minecraft", "player_slim"), "main");
}
