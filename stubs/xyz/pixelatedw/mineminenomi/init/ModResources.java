// Stand-in for Mine Mine no Mi's ModResources: texture locations the project names.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.resources.ResourceLocation;

public class ModResources {
    public static final ResourceLocation BUDDHA_COATING = new ResourceLocation(ModRegistry.MODID, "textures/models/buddha_coating.png");
    public static final ResourceLocation DOKU_COATING = new ResourceLocation(ModRegistry.MODID, "textures/models/doku_coating.png");
    public static final ResourceLocation WIDGETS = new ResourceLocation(ModRegistry.MODID, "textures/gui/widgets.png");
}
