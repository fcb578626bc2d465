// Stand-in for Minecraft 1.20.1's BufferBuilder: records the vertices written to it (no GPU); the harness can read them.
package com.mojang.blaze3d.vertex;

import it.unimi.dsi.fastutil.floats.FloatArrayList;
import it.unimi.dsi.fastutil.ints.IntArrayList;

public class BufferBuilder implements VertexConsumer {
    private final FloatArrayList positions = new FloatArrayList();
    private final IntArrayList colors = new IntArrayList();
    private VertexFormat.Mode mode = VertexFormat.Mode.QUADS;
    private VertexFormat format = DefaultVertexFormat.f_85812_;
    private boolean building;
    private double x, y, z;
    private int color = 0xFFFFFFFF;

    public BufferBuilder(int capacity) {
        positions.ensureCapacity(Math.max(0, capacity / 4));
    }

    /** begin(Mode, VertexFormat) */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (building) throw new IllegalStateException("Already building!");
        this.building = true;
        this.mode = mode;
        this.format = format;
        positions.clear();
        colors.clear();
    }

    /** end(): hands the written vertices over as a RenderedBuffer */
    public RenderedBuffer m_231175_() {
        if (!building) throw new IllegalStateException("Not building!");
        building = false;
        RenderedBuffer out = new RenderedBuffer(mode, format, positions.toFloatArray(), colors.toIntArray());
        positions.clear();
        colors.clear();
        return out;
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        this.color = (alpha & 255) << 24 | (red & 255) << 16 | (green & 255) << 8 | (blue & 255);
        return this;
    }

    /**
     * This method and the next three drop their values (texture, overlay, light, normal), unlike
     * Minecraft's BufferBuilder, which writes each into the vertex.
     */
    @Override
    public VertexConsumer m_7421_(float u, float v) { return this; }

    @Override
    public VertexConsumer m_7122_(int u, int v) { return this; }

    @Override
    public VertexConsumer m_7120_(int u, int v) { return this; }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) { return this; }

    /**
     * Stores position and colour with no check that every element of the format was filled, which
     * Minecraft's builder does check.
     */
    @Override
    public void m_5752_() {
        positions.add((float) x);
        positions.add((float) y);
        positions.add((float) z);
        colors.add(color);
    }

    /** Harness: vertices ended since begin() (or since creation when used as a plain sink). */
    public int vertexCount() {
        return colors.size();
    }

    public static final class RenderedBuffer {
        private final VertexFormat.Mode mode;
        private final VertexFormat format;
        private final float[] positions;
        private final int[] colors;

        RenderedBuffer(VertexFormat.Mode mode, VertexFormat format, float[] positions, int[] colors) {
            this.mode = mode;
            this.format = format;
            this.positions = positions;
            this.colors = colors;
        }

        public VertexFormat.Mode mode() { return mode; }

        public int vertexCount() { return colors.length; }
    }
}
