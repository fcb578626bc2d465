// Stand-in for Minecraft 1.20.1's DynamicTexture: a texture backed by an in-memory NativeImage; upload only counts.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;
    private int uploads;

    public DynamicTexture(NativeImage pixels) {
        this.pixels = pixels;
        m_117985_();
    }

    /**
     * Only allocates the image, where Minecraft also reserves GPU texture storage here.
     */
    public DynamicTexture(int width, int height, boolean useCalloc) {
        this.pixels = new NativeImage(width, height, useCalloc);
    }

    /** upload() */
    public void m_117985_() {
        if (pixels != null) {
            m_117966_();
            uploads++;
        }
    }

    /** getPixels() */
    public NativeImage m_117991_() {
        return pixels;
    }

    @Override
    public void close() {
        if (pixels != null) {
            pixels.close();
            m_117964_();
            pixels = null;
        }
    }
}
