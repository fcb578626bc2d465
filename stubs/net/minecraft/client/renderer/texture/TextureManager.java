// Stand-in for Minecraft 1.20.1's TextureManager: textures by location (register, get-or-load, release).
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    /** register(location, texture): replaces (and closes) a previous one */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        AbstractTexture previous = byPath.put(location, texture);
        if (previous != null && previous != texture) previous.close();
    }

    /** getTexture(location): a SimpleTexture is created for an unknown location, like MC loading it */
    public AbstractTexture m_118506_(ResourceLocation location) {
        return byPath.computeIfAbsent(location, SimpleTexture::new);
    }

    /** release(location) */
    public void m_118513_(ResourceLocation location) {
        AbstractTexture texture = byPath.remove(location);
        if (texture != null) texture.close();
    }
}
