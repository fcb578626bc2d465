// Stand-in for Mine Mine no Mi's ITextureOverlayEffect: an effect that draws a texture over the body (client only).
package xyz.pixelatedw.mineminenomi.api.effects;

import net.minecraft.resources.ResourceLocation;

public interface ITextureOverlayEffect {
    ResourceLocation getBodyTexture(int duration, int amplifier);
}
