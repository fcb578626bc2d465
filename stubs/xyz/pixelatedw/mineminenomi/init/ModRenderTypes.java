// Stand-in for Mine Mine no Mi's ModRenderTypes (client): plain RenderType holders.
package xyz.pixelatedw.mineminenomi.init;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public class ModRenderTypes {
    public static final RenderType TRANSPARENT_COLOR = RenderType.m_110473_(new ResourceLocation(ModRegistry.MODID, "textures/misc/blank.png"));
}
