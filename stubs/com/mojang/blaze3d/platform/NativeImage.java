// Stand-in for Minecraft 1.20.1's NativeImage: an in-memory RGBA image (pixels packed ABGR like MC); no native memory.
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** getWidth() */
    public int m_84982_() {
        return width;
    }

    /** getHeight() */
    public int m_85084_() {
        return height;
    }

    /** getPixelRGBA(x, y): ABGR packed */
    public int m_84985_(int x, int y) {
        return pixels()[index(x, y)];
    }

    /** setPixelRGBA(x, y, abgr) */
    public void m_84988_(int x, int y, int abgr) {
        pixels()[index(x, y)] = abgr;
    }

    /** copyFrom(NativeImage): same size required */
    public void m_85054_(NativeImage other) {
        if (other.width != width || other.height != height) throw new UnsupportedOperationException("Image size mismatch while copying");
        System.arraycopy(other.pixels(), 0, pixels(), 0, pixels.length);
    }

    /** downloadTexture(level, opaque): reads the bound GL texture; without GL nothing is bound, so pixels stay as they are. */
    public void m_85045_(int level, boolean opaque) {
        pixels();
        if (opaque) {
            for (int i = 0; i < pixels.length; i++) pixels[i] |= 0xFF000000;
        }
    }

    @Override
    public void close() {
        pixels = null;
    }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException(String.format("(%s, %s) outside of image bounds (%s, %s)", x, y, width, height));
        return x + y * width;
    }
}
